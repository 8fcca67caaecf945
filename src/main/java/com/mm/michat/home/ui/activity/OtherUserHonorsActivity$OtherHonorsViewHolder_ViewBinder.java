/*
 * ButterKnife factory for the honors-list row holder: bind wraps the target and source in a new
 * binding.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding that fills the target's views from source.
 */
public final class OtherUserHonorsActivity$OtherHonorsViewHolder_ViewBinder implements ViewBinder<OtherUserHonorsActivity.OtherHonorsViewHolder> {
  /**
   * The Finder looks views up in source, and callers keep the returned Unbinder to release them.
   */
  @Override public Unbinder bind(Finder finder, OtherUserHonorsActivity.OtherHonorsViewHolder target, Object source) {
    return new OtherUserHonorsActivity$OtherHonorsViewHolder_ViewBinding<>(target, finder, source);
  }
}
