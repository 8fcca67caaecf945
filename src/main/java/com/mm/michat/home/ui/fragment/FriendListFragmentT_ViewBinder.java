/*
 * Builds the binding that finds and assigns a FriendListFragmentT's three views from the given
 * source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendListFragmentT_ViewBinder
implements ViewBinder<FriendListFragmentT>{
  @Override
  public Unbinder bind(Finder finder, final FriendListFragmentT target, Object source) {
    return new FriendListFragmentT_ViewBinding<>(target, finder, source);
  }
}
