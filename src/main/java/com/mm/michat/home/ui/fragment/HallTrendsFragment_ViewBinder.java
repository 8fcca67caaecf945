/*
 * Butter Knife binder for HallTrendsFragment: a stateless bind that creates
 * HallTrendsFragment_ViewBinding anew per call and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HallTrendsFragment_ViewBinder implements ViewBinder<HallTrendsFragment> {
  @Override public Unbinder bind(Finder finder, HallTrendsFragment target, Object source) {
    return new HallTrendsFragment_ViewBinding<>(target, finder, source);
  }
}
