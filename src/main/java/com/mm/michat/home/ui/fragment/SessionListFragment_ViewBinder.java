/*
 * Butter Knife binder for SessionListFragment.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SessionListFragment_ViewBinder implements ViewBinder<SessionListFragment> {
  @Override public Unbinder bind(Finder finder, SessionListFragment target, Object source) {
    // No state is held here, so every bind call builds and returns a separate binding.
    return new SessionListFragment_ViewBinding<>(target, finder, source);
  }
}
