/*
 * Creates the AddComeActivity binding for a given finder and source and returns it as the Unbinder
 * that later clears it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddComeActivity_ViewBinder implements ViewBinder<AddComeActivity> {
  @Override
  public Unbinder bind(Finder finder, AddComeActivity target, Object source) {
    return new AddComeActivity_ViewBinding<>(target, finder, source);
  }
}
