/*
 * Binds each annotated view field of a UserRankViewHolder, or a subclass, to the view with the
 * matching id inside source, and clears those fields again on unbind. The constructor does all
 * lookups at once and keeps the target so that unbind can reach it. unbind may run only once: it
 * nulls the stored target, so a second call finds it null and throws.
 */
package com.mm.michat.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.AutofitTextView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class UserRankViewHolder_ViewBinding<T extends UserRankViewHolder> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  public UserRankViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class. The quoted field name is used in that error. Every annotated field is bound
    // here, ll_Info included.
    target.rbKaitong = finder.findRequiredViewAsType(source, R.id.rb_kaitong, "field 'rbKaitong'", AutofitTextView.class);
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.ll_Info = finder.findRequiredViewAsType(source, R.id.ll_info, "field 'll_Info'", LinearLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.layoutLadyUserInfo = finder.findRequiredViewAsType(source, R.id.layout_ladyUserInfo, "field 'layoutLadyUserInfo'", LinearLayout.class);
    target.rbLadyAge = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyAge'", RoundButton.class);
    target.rbLadyWc = finder.findRequiredViewAsType(source, R.id.rb_ladyWc, "field 'rbLadyWc'", RoundButton.class);
    target.layoutManUserInfo = finder.findRequiredViewAsType(source, R.id.layout_ManUserInfo, "field 'layoutManUserInfo'", LinearLayout.class);
    target.rbManAge = finder.findRequiredViewAsType(source, R.id.rb_manAge, "field 'rbManAge'", RoundButton.class);
    target.rbManaa = finder.findRequiredViewAsType(source, R.id.rb_manaa, "field 'rbManaa'", RoundButton.class);
    target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
    target.tvRankcharmtitle = finder.findRequiredViewAsType(source, R.id.tv_rankcharmtitle, "field 'tvRankcharmtitle'", TextView.class);
    target.tvRankcharmvalue = finder.findRequiredViewAsType(source, R.id.tv_rankcharmvalue, "field 'tvRankcharmvalue'", TextView.class);
    target.ivRankupdown = finder.findRequiredViewAsType(source, R.id.iv_rankupdown, "field 'ivRankupdown'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because the first one clears this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Sets every field bound in the constructor back to null, in the same order.
    target.rbKaitong = null;
    target.cirheadpho = null;
    target.ll_Info = null;
    target.nickname = null;
    target.layoutLadyUserInfo = null;
    target.rbLadyAge = null;
    target.rbLadyWc = null;
    target.layoutManUserInfo = null;
    target.rbManAge = null;
    target.rbManaa = null;
    target.tvMemotext = null;
    target.tvRankcharmtitle = null;
    target.tvRankcharmvalue = null;
    target.ivRankupdown = null;

    // Cleared last, after the fields, so the guard above rejects any later call.
    this.target = null;
  }
}
