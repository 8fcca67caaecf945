/*
 * Creates a TrendsListFragmentTT_ViewBinding for the given target, finder and source and returns
 * it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendsListFragmentTT_ViewBinder implements ViewBinder<TrendsListFragmentTT> {
  @Override
  public Unbinder bind(Finder finder, TrendsListFragmentTT target, Object source) {
    return new TrendsListFragmentTT_ViewBinding<>(target, finder, source);
  }
}
