/*
 * Lets ButterKnife bind a VipActivity by passing the target, finder and source to
 * VipActivity_ViewBinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipActivity_ViewBinder implements ViewBinder<VipActivity> {
  /**
   * No binding is cached; every call returns a new Unbinder.
   */
  @Override public Unbinder bind(Finder finder, VipActivity target, Object source) {
    return new VipActivity_ViewBinding<>(target, finder, source);
  }
}
