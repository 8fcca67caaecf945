/*
 * ButterKnife's binder for SetUserLikeLabelActivity2, which passes the target, finder and source
 * on to SetUserLikeLabelActivity2_ViewBinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserLikeLabelActivity2_ViewBinder implements ViewBinder<SetUserLikeLabelActivity2> {
  /**
   * Finder tells how views are looked up in source, for example from an activity window or a view.
   */
  @Override public Unbinder bind(Finder finder, SetUserLikeLabelActivity2 target, Object source) {
    return new SetUserLikeLabelActivity2_ViewBinding<>(target, finder, source);
  }
}
