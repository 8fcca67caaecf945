/*
 * Butter Knife binder for RecommendFragment.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendFragment_ViewBinder implements ViewBinder<RecommendFragment> {
  @Override public Unbinder bind(Finder finder, RecommendFragment target, Object source) {
    // Returns the fresh binding itself as the Unbinder, with target ahead of finder.
    return new RecommendFragment_ViewBinding<>(target, finder, source);
  }
}
