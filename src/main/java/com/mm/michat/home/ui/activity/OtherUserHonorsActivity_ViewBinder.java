/*
 * Butter Knife binder for OtherUserHonorsActivity, holding no state of its own.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserHonorsActivity_ViewBinder implements ViewBinder<OtherUserHonorsActivity> {
  @Override public Unbinder bind(Finder finder, OtherUserHonorsActivity target, Object source) {
    // A new object per call; no binding is cached or shared here.
    return new OtherUserHonorsActivity_ViewBinding<>(target, finder, source);
  }
}
