/*
 * Creates a YaoqingDialog_ViewBinding for the target and source and returns it, so the caller can
 * later unbind.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YaoqingDialog_ViewBinder
        implements ViewBinder<YaoqingDialog> {
  @Override
  public Unbinder bind(Finder finder, YaoqingDialog target, Object source) {
    return new YaoqingDialog_ViewBinding<>(target, finder, source);
  }
}
