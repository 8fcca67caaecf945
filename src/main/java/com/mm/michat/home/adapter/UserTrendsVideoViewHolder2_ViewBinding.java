/*
 * Binds the views of a user-trends video list item onto the matching fields of a
 * UserTrendsVideoViewHolder2, and later releases them. The constructor looks up each view by
 * resource id through the ButterKnife Finder, casts it to the field's widget type and stores it on
 * the target. unbind nulls those same fields and then the stored target. The intended order is one
 * construction followed by one unbind; a second unbind throws.
 */
package com.mm.michat.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.home.ui.widget.DrawableCenterButton;

public class UserTrendsVideoViewHolder2_ViewBinding<T extends UserTrendsVideoViewHolder2> implements Unbinder {
  /**
   * Holder whose fields are filled; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
   * type there, fails during binding. The quoted field description goes into that error message so
   * the failing field can be found.
   */
  public UserTrendsVideoViewHolder2_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.cirheadpho = (CircleImageView) finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.tvNickname = (TextView) finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSeecount = (TextView) finder.findRequiredViewAsType(source, R.id.tv_seecount, "field 'tvSeecount'", TextView.class);
    target.ivDelete = (ImageView) finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ll_follow = (RoundButton) finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'll_follow'", RoundButton.class);
    target.ivIconfollow = (ImageView) finder.findRequiredViewAsType(source, R.id.iv_icon_follow, "field 'ivIconfollow'", ImageView.class);
    target.tvFollow = (TextView) finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvTitle = (TextView) finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.videoimage = (VideoImage) finder.findRequiredViewAsType(source, R.id.videoimage, "field 'videoimage'", VideoImage.class);
    target.llReason = (LinearLayout) finder.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.tvReson = (TextView) finder.findRequiredViewAsType(source, R.id.tv_reson, "field 'tvReson'", TextView.class);
    target.llUseroperation = (LinearLayout) finder.findRequiredViewAsType(source, R.id.ll_useroperation, "field 'llUseroperation'", LinearLayout.class);
    target.dcbSayhellow = (DrawableCenterButton) finder.findRequiredViewAsType(source, R.id.dcb_sayhellow, "field 'dcbSayhellow'", DrawableCenterButton.class);
    target.layoutEvaluationok = (RelativeLayout) finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    target.sbEvaluationok = (ShineButton) finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
    target.tvEvaluationok = (TextView) finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
    target.llShare = (LinearLayout) finder.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.tvShare = (TextView) finder.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tv_address = (TextView) finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ivShare = (ImageView) finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ll_sex_age = (LinearLayout) finder.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
  }
  
  /**
   * Clears every field the constructor set, so the holder no longer references the inflated view
   * tree. The local copy lets the null check and the clearing use one reference.
   */
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which is reached once the target has been nulled below.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    target.cirheadpho = null;
    target.tvNickname = null;
    target.tvSeecount = null;
    target.ivDelete = null;
    target.ll_follow = null;
    target.ivIconfollow = null;
    target.tvFollow = null;
    target.tvTitle = null;
    target.videoimage = null;
    target.llReason = null;
    target.tvReson = null;
    target.llUseroperation = null;
    target.dcbSayhellow = null;
    target.layoutEvaluationok = null;
    target.sbEvaluationok = null;
    target.tvEvaluationok = null;
    target.llShare = null;
    target.tvShare = null;
    target.tv_address = null;
    target.ivShare = null;
    target.ll_sex_age = null;
    // Cleared last, after all fields, so any later unbind call hits the exception above.
    this.target = null;
  }
}
