/*
 * Hands a HallMatchFragment and its view source to HallMatchFragment_ViewBinding, which performs
 * the binding.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HallMatchFragment_ViewBinder implements ViewBinder<HallMatchFragment> {
  @Override
  public Unbinder bind(Finder finder, final HallMatchFragment target, Object source) {
    return new HallMatchFragment_ViewBinding<>(target, finder, source);
  }
}
