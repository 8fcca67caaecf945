/*
 * Fills the 17 view fields of a DenialIntoViewHolder from a row layout and clears them again on
 * unbind. The constructor looks up each id in source and casts it to the field's widget type.
 * RoundButton is used for the age, sex, bust, verification and value badges, and the plain layouts
 * and TextViews for the rest. Any id missing from the layout, or a view of the wrong type, makes
 * the constructor throw, so the item layout and these ids must change together. unbind() nulls
 * every field in the same set and fails if it is called a second time.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;

public class DenialListActivity$DenialIntoViewHolder_ViewBinding<T extends DenialListActivity.DenialIntoViewHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType does lookup and cast in one step. The string is only the text of the
   * error raised on a missing or mistyped view. No listeners are attached here; the holder's
   * setData installs its own click handlers.
   */
  public DenialListActivity$DenialIntoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", RoundImageView.class);
    // The id is spelled layout_itme in the layout resource, while the field is layoutItem; both
    // names must stay as they are for the lookup to match.
    target.layoutItem = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItem'", RelativeLayout.class);
    target.tvLadyAge = finder.findRequiredViewAsType(source, R.id.tv_ladyAge, "field 'tvLadyAge'", RoundButton.class);
    target.tvLadySex = finder.findRequiredViewAsType(source, R.id.tv_ladySex, "field 'tvLadySex'", RoundButton.class);
    target.tvLadyWc = finder.findRequiredViewAsType(source, R.id.tv_ladyWc, "field 'tvLadyWc'", RoundButton.class);
    target.tvLadyVerify = finder.findRequiredViewAsType(source, R.id.tv_ladyVerify, "field 'tvLadyVerify'", RoundButton.class);
    target.tvLadyCharmValue = finder.findRequiredViewAsType(source, R.id.tv_ladyCharmValue, "field 'tvLadyCharmValue'", RoundButton.class);
    target.layoutLadyUserInfo = finder.findRequiredViewAsType(source, R.id.layout_ladyUserInfo, "field 'layoutLadyUserInfo'", LinearLayout.class);
    target.tvManAge = finder.findRequiredViewAsType(source, R.id.tv_manAge, "field 'tvManAge'", RoundButton.class);
    target.tvManSex = finder.findRequiredViewAsType(source, R.id.tv_manSex, "field 'tvManSex'", RoundButton.class);
    target.tvManPluteValue = finder.findRequiredViewAsType(source, R.id.tv_manPluteValue, "field 'tvManPluteValue'", RoundButton.class);
    target.layoutManUserInfo = finder.findRequiredViewAsType(source, R.id.layout_ManUserInfo, "field 'layoutManUserInfo'", LinearLayout.class);
    target.layoutUserInfo = finder.findRequiredViewAsType(source, R.id.layout_userInfo, "field 'layoutUserInfo'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
    target.tvDateline = finder.findRequiredViewAsType(source, R.id.tv_dateline, "field 'tvDateline'", TextView.class);
    target.revertDenial = finder.findRequiredViewAsType(source, R.id.revert_denial, "field 'revertDenial'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the "still bound" flag; it becomes null at the end of unbind(), so a
    // repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivHeadpho = null;
    target.layoutItem = null;
    target.tvLadyAge = null;
    target.tvLadySex = null;
    target.tvLadyWc = null;
    target.tvLadyVerify = null;
    target.tvLadyCharmValue = null;
    target.layoutLadyUserInfo = null;
    target.tvManAge = null;
    target.tvManSex = null;
    target.tvManPluteValue = null;
    target.layoutManUserInfo = null;
    target.layoutUserInfo = null;
    target.nickname = null;
    target.tvMemotext = null;
    target.tvDateline = null;
    target.revertDenial = null;

    this.target = null;
  }
}
