/*
 * Hands a HallFragmentV and a view source to HallFragmentV_ViewBinding, which does the actual
 * binding.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HallFragmentV_ViewBinder implements ViewBinder<HallFragmentV> {
  @Override
  public Unbinder bind(Finder finder, final HallFragmentV target, Object source) {
    return new HallFragmentV_ViewBinding<>(target, finder, source);
  }
}
