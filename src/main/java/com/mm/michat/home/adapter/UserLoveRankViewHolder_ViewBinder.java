/*
 * Butter Knife binder for UserLoveRankViewHolder: each bind call passes target, finder and source
 * to a new UserLoveRankViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserLoveRankViewHolder_ViewBinder implements ViewBinder<UserLoveRankViewHolder> {
  @Override public Unbinder bind(Finder finder, UserLoveRankViewHolder target, Object source) {
    return new UserLoveRankViewHolder_ViewBinding<>(target, finder, source);
  }
}
