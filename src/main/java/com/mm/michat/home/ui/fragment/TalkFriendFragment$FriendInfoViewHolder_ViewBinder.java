/*
 * Butter Knife entry point for the friend-list row holder: bind creates the binding object, which
 * looks up every view and is returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TalkFriendFragment$FriendInfoViewHolder_ViewBinder implements ViewBinder<TalkFriendFragment.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TalkFriendFragment.FriendInfoViewHolder target, Object source) {
    return new TalkFriendFragment$FriendInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
