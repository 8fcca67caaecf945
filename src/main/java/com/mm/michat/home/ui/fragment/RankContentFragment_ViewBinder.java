/*
 * Butter Knife binder for RankContentFragment; bind hands target, finder and source to a new
 * RankContentFragment_ViewBinding and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankContentFragment_ViewBinder implements ViewBinder<RankContentFragment> {
  @Override public Unbinder bind(Finder finder, RankContentFragment target, Object source) {
    return new RankContentFragment_ViewBinding<>(target, finder, source);
  }
}
