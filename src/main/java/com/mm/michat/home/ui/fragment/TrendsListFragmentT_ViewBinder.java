/*
 * Creates a TrendsListFragmentT_ViewBinding for the given target, finder and source and returns it
 * as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendsListFragmentT_ViewBinder implements ViewBinder<TrendsListFragmentT> {
  @Override
  public Unbinder bind(Finder finder, TrendsListFragmentT target, Object source) {
    return new TrendsListFragmentT_ViewBinding<>(target, finder, source);
  }
}
