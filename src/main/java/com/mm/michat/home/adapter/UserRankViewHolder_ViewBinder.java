/*
 * Butter Knife binder for UserRankViewHolder: bind hands target, finder and source to a new
 * UserRankViewHolder_ViewBinding, returned as the Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserRankViewHolder_ViewBinder implements ViewBinder<UserRankViewHolder> {
  @Override public Unbinder bind(Finder finder, UserRankViewHolder target, Object source) {
    return new UserRankViewHolder_ViewBinding<>(target, finder, source);
  }
}
