/*
 * Butter Knife binder for QuickSetUserInfoBySelfActivity, separate from the binder of the class
 * with suffix 4.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickSetUserInfoBySelfActivity_ViewBinder implements ViewBinder<QuickSetUserInfoBySelfActivity> {
  @Override public Unbinder bind(Finder finder, QuickSetUserInfoBySelfActivity target, Object source) {
    // Returns the binding itself as the Unbinder.
    return new QuickSetUserInfoBySelfActivity_ViewBinding<>(target, finder, source);
  }
}
