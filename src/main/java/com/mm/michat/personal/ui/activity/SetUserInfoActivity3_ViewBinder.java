/*
 * Lets ButterKnife bind a SetUserInfoActivity3 by handing the target, view finder and source to
 * SetUserInfoActivity3_ViewBinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserInfoActivity3_ViewBinder implements ViewBinder<SetUserInfoActivity3> {
  @Override public Unbinder bind(Finder finder, SetUserInfoActivity3 target, Object source) {
    // Each call builds a fresh binding; the caller keeps the returned Unbinder to release it
    // later.
    return new SetUserInfoActivity3_ViewBinding<>(target, finder, source);
  }
}
