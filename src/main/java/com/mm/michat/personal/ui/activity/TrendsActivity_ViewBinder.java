/*
 * ButterKnife's binder for TrendsActivity: each bind is handed to a new
 * TrendsActivity_ViewBinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendsActivity_ViewBinder implements ViewBinder<TrendsActivity> {
  /**
   * The returned Unbinder belongs to the caller, which releases it when the activity's views go
   * away.
   */
  @Override public Unbinder bind(Finder finder, TrendsActivity target, Object source) {
    return new TrendsActivity_ViewBinding<>(target, finder, source);
  }
}
