/*
 * Lets ButterKnife bind a NewPayActivity by returning a new NewPayActivity_ViewBinding for the
 * given finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewPayActivity_ViewBinder implements ViewBinder<NewPayActivity> {
  @Override
  public Unbinder bind(Finder finder, NewPayActivity target, Object source) {
    return new NewPayActivity_ViewBinding<>(target, finder, source);
  }
}
