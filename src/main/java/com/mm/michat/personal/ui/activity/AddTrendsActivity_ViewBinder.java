/*
 * Lets Butter Knife bind AddTrendsActivity: bind builds an AddTrendsActivity_ViewBinding from the
 * target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddTrendsActivity_ViewBinder implements ViewBinder<AddTrendsActivity> {
  /**
   * The caller keeps the returned binding as the Unbinder.
   */
  @Override public Unbinder bind(Finder finder, AddTrendsActivity target, Object source) {
    return new AddTrendsActivity_ViewBinding<>(target, finder, source);
  }
}
