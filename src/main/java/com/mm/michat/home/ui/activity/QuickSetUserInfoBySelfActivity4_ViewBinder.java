/*
 * Butter Knife binder for QuickSetUserInfoBySelfActivity4; bind does nothing beyond building
 * QuickSetUserInfoBySelfActivity4_ViewBinding and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickSetUserInfoBySelfActivity4_ViewBinder implements ViewBinder<QuickSetUserInfoBySelfActivity4> {
  @Override public Unbinder bind(Finder finder, QuickSetUserInfoBySelfActivity4 target, Object source) {
    return new QuickSetUserInfoBySelfActivity4_ViewBinding<>(target, finder, source);
  }
}
