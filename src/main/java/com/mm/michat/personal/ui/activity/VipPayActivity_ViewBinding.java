/*
 * Binds the VipPayActivity views for ButterKnife. The constructor looks up each view by id in the
 * source and writes it into the matching target field. A required view that is missing makes
 * ButterKnife throw, and the field description string names that field in the error. unbind clears
 * every bound field and then the target reference.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;

public class VipPayActivity_ViewBinding<T extends VipPayActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  protected T target;

  public VipPayActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivVipimg = finder.findRequiredViewAsType(source, R.id.iv_vipimg, "field 'ivVipimg'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvNamenext = finder.findRequiredViewAsType(source, R.id.tv_namenext, "field 'tvNamenext'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.stvZhifubao = finder.findRequiredViewAsType(source, R.id.stv_zhifubao, "field 'stvZhifubao'", SuperTextView.class);
    target.stvWeixin = finder.findRequiredViewAsType(source, R.id.stv_weixin, "field 'stvWeixin'", SuperTextView.class);
    target.stvYinhangka = finder.findRequiredViewAsType(source, R.id.stv_yinhangka, "field 'stvYinhangka'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivVipimg = null;
    target.tvName = null;
    target.tvTitle = null;
    target.divider = null;
    target.tvNamenext = null;
    target.tvHint = null;
    target.stvZhifubao = null;
    target.stvWeixin = null;
    target.stvYinhangka = null;

    // Clearing the reference lets the activity be collected, and it marks this binding as used up.
    this.target = null;
  }
}
