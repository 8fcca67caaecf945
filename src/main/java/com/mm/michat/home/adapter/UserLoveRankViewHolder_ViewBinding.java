/*
 * A ButterKnife binder for UserLoveRankViewHolder: the constructor fills the holder's eleven view
 * fields from source, and unbind sets them back to null.
 */
package com.mm.michat.home.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.shinebutton.PorterShapeImageView;
import com.mm.michat.R;

public class UserLoveRankViewHolder_ViewBinding<T extends UserLoveRankViewHolder> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already cleared.
   */
  protected T target;

  public UserLoveRankViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has a different type. Binding stops at the first such view, so fields listed after it stay
    // unassigned.
    target.cirladyheadpho = finder.findRequiredViewAsType(source, R.id.cirladyheadpho, "field 'cirladyheadpho'", PorterShapeImageView.class);
    target.cirmanheadpho = finder.findRequiredViewAsType(source, R.id.cirmanheadpho, "field 'cirmanheadpho'", PorterShapeImageView.class);
    target.tvMannickname = finder.findRequiredViewAsType(source, R.id.tv_mannickname, "field 'tvMannickname'", TextView.class);
    target.tvLadynickname = finder.findRequiredViewAsType(source, R.id.tv_ladynickname, "field 'tvLadynickname'", TextView.class);
    target.rlManpho = finder.findRequiredViewAsType(source, R.id.rl_manpho, "field 'rlManpho'", RelativeLayout.class);
    target.rlLadypho = finder.findRequiredViewAsType(source, R.id.rl_ladypho, "field 'rlLadypho'", RelativeLayout.class);
    target.ivPaiming = finder.findRequiredViewAsType(source, R.id.iv_paiming, "field 'ivPaiming'", ImageView.class);
    target.atvPaimingno = finder.findRequiredViewAsType(source, R.id.atv_paiming, "field 'atvPaimingno'", TextView.class);
    target.rlPaiming = finder.findRequiredViewAsType(source, R.id.rl_paiming, "field 'rlPaiming'", RelativeLayout.class);
    target.tvFristrankcharmtitle = finder.findRequiredViewAsType(source, R.id.tv_fristrankcharmtitle, "field 'tvFristrankcharmtitle'", TextView.class);
    target.tvFristrankcharmvalue = finder.findRequiredViewAsType(source, R.id.tv_fristrankcharmvalue, "field 'tvFristrankcharmvalue'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once per binding; a second call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here, which drops the holder's references
    // to its views.
    target.cirladyheadpho = null;
    target.cirmanheadpho = null;
    target.tvMannickname = null;
    target.tvLadynickname = null;
    target.rlManpho = null;
    target.rlLadypho = null;
    target.ivPaiming = null;
    target.atvPaimingno = null;
    target.rlPaiming = null;
    target.tvFristrankcharmtitle = null;
    target.tvFristrankcharmvalue = null;

    this.target = null;
  }
}
