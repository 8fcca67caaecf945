/*
 * Factory for ButterKnife's ViewBinder contract: bind creates a UserInfoDialog_ViewBinding that
 * wires the given target to views found in source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInfoDialog_ViewBinder implements ViewBinder<UserInfoDialog> {
  @Override public Unbinder bind(Finder finder, UserInfoDialog target, Object source) {
    return new UserInfoDialog_ViewBinding<>(target, finder, source);
  }
}
