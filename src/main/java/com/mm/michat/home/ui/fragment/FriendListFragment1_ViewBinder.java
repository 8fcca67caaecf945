/*
 * Creates the binding that looks up and assigns a FriendListFragment1's three views from the given
 * source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendListFragment1_ViewBinder
implements ViewBinder<FriendListFragment1>{
  @Override
  public Unbinder bind(Finder finder, final FriendListFragment1 target, Object source) {
    return new FriendListFragment1_ViewBinding<>(target, finder, source);
  }
}
