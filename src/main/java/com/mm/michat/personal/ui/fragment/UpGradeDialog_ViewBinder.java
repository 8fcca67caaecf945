/*
 * ButterKnife's binder for the UpGradeDialog fragment, which delegates each bind to
 * UpGradeDialog_ViewBinding.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpGradeDialog_ViewBinder implements ViewBinder<UpGradeDialog> {
  /**
   * Source is where views are searched, for example the fragment's root view; the target receives
   * them.
   */
  @Override public Unbinder bind(Finder finder, UpGradeDialog target, Object source) {
    return new UpGradeDialog_ViewBinding<>(target, finder, source);
  }
}
