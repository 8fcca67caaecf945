/*
 * Hands a friend-list row holder and its view source to the matching binding class, whose
 * constructor does all the view lookups and returns the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowFragment$FriendInfoViewHolder_ViewBinder implements ViewBinder<FollowFragment.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FollowFragment.FriendInfoViewHolder target, Object source) {
    return new FollowFragment$FriendInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
