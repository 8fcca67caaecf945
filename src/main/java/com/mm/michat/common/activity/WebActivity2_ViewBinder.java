/*
 * Adapter the binding library calls with a target activity; it only builds a
 * WebActivity2_ViewBinding, which does all lookups.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebActivity2_ViewBinder implements ViewBinder<WebActivity2> {
  @Override
  public Unbinder bind(Finder finder, WebActivity2 target, Object source) {
    return new WebActivity2_ViewBinding<>(target, finder, source);
  }
}
