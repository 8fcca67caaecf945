/*
 * Looks up each of the thirteen row views of a FriendInfoViewHolder by resource id in the given
 * source and stores it in the matching holder field. unbind sets those same thirteen fields back
 * to null. The binding keeps the holder in target between the two calls, so each binding can be
 * unbound only once.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class MyAccessActivityTT$FriendInfoViewHolder_ViewBinding<T extends MyAccessActivityTT.FriendInfoViewHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails when an id is absent from source or its view is of another type.
   * The quoted string names the field in that error, so a changed layout id shows up here, not
   * later as a null field.
   */
  public MyAccessActivityTT$FriendInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.layoutHeadpho = finder.findRequiredViewAsType(source, R.id.layout_headpho, "field 'layoutHeadpho'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.tvFaceAuth = finder.findRequiredViewAsType(source, R.id.tv_face_auth, "field 'tvFaceAuth'", RoundButton.class);
    target.txtSignature = finder.findRequiredViewAsType(source, R.id.txt_signature, "field 'txtSignature'", TextView.class);
    target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
    target.ivIconFollow = finder.findRequiredViewAsType(source, R.id.iv_icon_follow, "field 'ivIconFollow'", ImageView.class);
    target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.llFollow = finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    target.xingbie = finder.findRequiredViewAsType(source, R.id.xingbie, "field 'xingbie'", RelativeLayout.class);
    target.xingbier = finder.findRequiredViewAsType(source, R.id.xingbier, "field 'xingbier'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local lets one value serve both the null check and the clearing. A
    // second unbind finds null and throws instead of passing silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivHeadpho = null;
    target.layoutHeadpho = null;
    target.nickname = null;
    target.tvLady = null;
    target.tvMan = null;
    target.tvFaceAuth = null;
    target.txtSignature = null;
    target.layoutItme = null;
    target.ivIconFollow = null;
    target.tvFollow = null;
    target.llFollow = null;
    target.xingbie = null;
    target.xingbier = null;

    // Clearing target last is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
