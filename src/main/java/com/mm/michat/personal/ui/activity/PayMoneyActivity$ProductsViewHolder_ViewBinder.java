/*
 * Lets ButterKnife bind a ProductsViewHolder by building the matching ViewBinding from the given
 * finder and source, and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayMoneyActivity$ProductsViewHolder_ViewBinder implements ViewBinder<PayMoneyActivity.ProductsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PayMoneyActivity.ProductsViewHolder target, Object source) {
    return new PayMoneyActivity$ProductsViewHolder_ViewBinding<>(target, finder, source);
  }
}
