/*
 * Butter Knife binder for OtherUserInfoActivity: bind forwards the target, finder and source to
 * OtherUserInfoActivity_ViewBinding and returns that binding as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoActivity_ViewBinder implements ViewBinder<OtherUserInfoActivity> {
  @Override public Unbinder bind(Finder finder, OtherUserInfoActivity target, Object source) {
    return new OtherUserInfoActivity_ViewBinding<>(target, finder, source);
  }
}
