/*
 * Lets ButterKnife's finder-based binding create a HallTrendsFragmentV_ViewBinding for a fragment
 * and its source view.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HallTrendsFragmentV_ViewBinder implements ViewBinder<HallTrendsFragmentV> {
  @Override
  public Unbinder bind(Finder finder, HallTrendsFragmentV target, Object source) {
    return new HallTrendsFragmentV_ViewBinding<>(target, finder, source);
  }
}
