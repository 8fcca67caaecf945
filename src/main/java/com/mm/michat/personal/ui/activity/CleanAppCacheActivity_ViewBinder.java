/*
 * Lets Butter Knife bind CleanAppCacheActivity: bind passes target, finder and source to a new
 * CleanAppCacheActivity_ViewBinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CleanAppCacheActivity_ViewBinder implements ViewBinder<CleanAppCacheActivity> {
  /**
   * The new binding is handed back as the Unbinder.
   */
  @Override public Unbinder bind(Finder finder, CleanAppCacheActivity target, Object source) {
    return new CleanAppCacheActivity_ViewBinding<>(target, finder, source);
  }
}
