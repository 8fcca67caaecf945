/*
 * Butter Knife binder for UserTrendsVideoViewHolder2: every bind call builds a fresh
 * UserTrendsVideoViewHolder2_ViewBinding from target, finder and source and returns it as the
 * Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTrendsVideoViewHolder2_ViewBinder implements ViewBinder<UserTrendsVideoViewHolder2> {
  @Override public Unbinder bind(Finder finder, UserTrendsVideoViewHolder2 target, Object source) {
    return new UserTrendsVideoViewHolder2_ViewBinding<>(target, finder, source);
  }
}
