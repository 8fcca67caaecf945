/*
 * Lets ButterKnife bind the activity by returning a SetUserInfoActivity1_ViewBinding that fills
 * its view fields from the source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserInfoActivity1_ViewBinder implements ViewBinder<SetUserInfoActivity1> {
  @Override
  public Unbinder bind(Finder finder, SetUserInfoActivity1 target,
      Object source) {
    return new SetUserInfoActivity1_ViewBinding<>(target, finder, source);
  }
}
