/*
 * Lets Butter Knife bind PayOrderInfoActivity: bind builds a PayOrderInfoActivity_ViewBinding from
 * target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayOrderInfoActivity_ViewBinder implements ViewBinder<PayOrderInfoActivity> {
  /**
   * That binding comes back as the Unbinder.
   */
  @Override public Unbinder bind(Finder finder, PayOrderInfoActivity target, Object source) {
    return new PayOrderInfoActivity_ViewBinding<>(target, finder, source);
  }
}
