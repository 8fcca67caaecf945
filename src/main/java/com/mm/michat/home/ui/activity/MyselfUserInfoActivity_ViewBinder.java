/*
 * Butter Knife binder for MyselfUserInfoActivity.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyselfUserInfoActivity_ViewBinder implements ViewBinder<MyselfUserInfoActivity> {
  @Override public Unbinder bind(Finder finder, MyselfUserInfoActivity target, Object source) {
    // The binding takes the target first, then finder and source, unlike the parameter order of
    // bind.
    return new MyselfUserInfoActivity_ViewBinding<>(target, finder, source);
  }
}
