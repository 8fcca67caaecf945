/*
 * Hands Butter Knife a ResetPwdActivity_ViewBinding for the activity, and that binding does the
 * actual view lookups and unbinding.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetPwdActivity_ViewBinder implements ViewBinder<ResetPwdActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ResetPwdActivity target, Object source) {
    return new ResetPwdActivity_ViewBinding<>(target, finder, source);
  }
}
