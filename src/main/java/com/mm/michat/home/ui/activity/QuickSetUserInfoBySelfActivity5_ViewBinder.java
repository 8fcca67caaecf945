/*
 * Builds a QuickSetUserInfoBySelfActivity5_ViewBinding for the given target, which performs all
 * lookups at construction and serves as the returned Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickSetUserInfoBySelfActivity5_ViewBinder implements ViewBinder<QuickSetUserInfoBySelfActivity5> {
  @Override
  public Unbinder bind(Finder finder, QuickSetUserInfoBySelfActivity5 target, Object source) {
    return new QuickSetUserInfoBySelfActivity5_ViewBinding<>(target, finder, source);
  }
}
