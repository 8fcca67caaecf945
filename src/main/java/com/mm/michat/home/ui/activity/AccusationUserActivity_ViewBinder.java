/*
 * Butter Knife binder for AccusationUserActivity: bind passes the target, finder and source to a
 * new AccusationUserActivity_ViewBinding and returns that as its Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccusationUserActivity_ViewBinder implements ViewBinder<AccusationUserActivity> {
  @Override public Unbinder bind(Finder finder, AccusationUserActivity target, Object source) {
    return new AccusationUserActivity_ViewBinding<>(target, finder, source);
  }
}
