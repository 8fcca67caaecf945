/*
 * Butter Knife ViewBinder for the list row holder: each bind call builds a ViewBinding that fills
 * the holder's view fields from source and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAccessActivityT$FriendInfoViewHolder_ViewBinder implements ViewBinder<MyAccessActivityT.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyAccessActivityT.FriendInfoViewHolder target,
      Object source) {
    return new MyAccessActivityT$FriendInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
