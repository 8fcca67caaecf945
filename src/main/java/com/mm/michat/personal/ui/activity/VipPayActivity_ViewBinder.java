/*
 * ButterKnife's binder for VipPayActivity, which hands every bind to a new
 * VipPayActivity_ViewBinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipPayActivity_ViewBinder implements ViewBinder<VipPayActivity> {
  /**
   * Finder and source decide where views are looked up; the target only receives them.
   */
  @Override public Unbinder bind(Finder finder, VipPayActivity target, Object source) {
    return new VipPayActivity_ViewBinding<>(target, finder, source);
  }
}
