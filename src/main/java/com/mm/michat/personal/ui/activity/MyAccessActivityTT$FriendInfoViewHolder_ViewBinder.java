/*
 * Gives ButterKnife a factory for FriendInfoViewHolder. Its bind method creates the matching
 * ViewBinding, which looks up the row views in source and serves as their Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAccessActivityTT$FriendInfoViewHolder_ViewBinder implements ViewBinder<MyAccessActivityTT.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyAccessActivityTT.FriendInfoViewHolder target, Object source) {
    return new MyAccessActivityTT$FriendInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
