/*
 * Butter Knife binder for GuardDialog; bind builds a GuardDialog_ViewBinding per call and returns
 * it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuardDialog_ViewBinder implements ViewBinder<GuardDialog> {
  @Override public Unbinder bind(Finder finder, GuardDialog target, Object source) {
    return new GuardDialog_ViewBinding<>(target, finder, source);
  }
}
