/*
 * Butter Knife binder for RandSendUserActivity: per bind call a fresh
 * RandSendUserActivity_ViewBinding is built and returned as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RandSendUserActivity_ViewBinder implements ViewBinder<RandSendUserActivity> {
  @Override public Unbinder bind(Finder finder, RandSendUserActivity target, Object source) {
    return new RandSendUserActivity_ViewBinding<>(target, finder, source);
  }
}
