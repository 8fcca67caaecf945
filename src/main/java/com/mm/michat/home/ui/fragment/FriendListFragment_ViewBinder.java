/*
 * Butter Knife binder for FriendListFragment.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendListFragment_ViewBinder implements ViewBinder<FriendListFragment> {
  @Override public Unbinder bind(Finder finder, FriendListFragment target, Object source) {
    // Nothing is cached; each call builds a separate binding to return as the Unbinder.
    return new FriendListFragment_ViewBinding<>(target, finder, source);
  }
}
