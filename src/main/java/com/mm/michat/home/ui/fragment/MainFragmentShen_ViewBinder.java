/*
 * Binds a MainFragmentShen by returning a new MainFragmentShen_ViewBinding, which looks up the
 * views when it is built and serves as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragmentShen_ViewBinder implements ViewBinder<MainFragmentShen> {
  @Override
  public Unbinder bind(Finder finder, MainFragmentShen target, Object source) {
    return new MainFragmentShen_ViewBinding<>(target, finder, source);
  }
}
