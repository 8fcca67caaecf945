/*
 * Gives ButterKnife a ViewBinding for the holder; that binding assigns the holder's view fields
 * from source and is returned as its Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTrendsVideoViewHolder2T_ViewBinder implements ViewBinder<UserTrendsVideoViewHolder2T> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsVideoViewHolder2T target, Object source) {
    return new UserTrendsVideoViewHolder2T_ViewBinding<>(target, finder, source);
  }
}
