/*
 * ButterKnife's binder for SetUserLikeLabelActivity, which delegates every bind to a new
 * SetUserLikeLabelActivity_ViewBinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserLikeLabelActivity_ViewBinder implements ViewBinder<SetUserLikeLabelActivity> {
  /**
   * Returns that binding as the Unbinder, so calling unbind on it undoes this one bind only.
   */
  @Override public Unbinder bind(Finder finder, SetUserLikeLabelActivity target, Object source) {
    return new SetUserLikeLabelActivity_ViewBinding<>(target, finder, source);
  }
}
