/*
 * Lets ButterKnife bind a NewPayActivity.ProductsViewHolder by passing the finder, the holder and
 * its source view to a new NewPayActivity$ProductsViewHolder_ViewBinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewPayActivity$ProductsViewHolder_ViewBinder implements ViewBinder<NewPayActivity.ProductsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, NewPayActivity.ProductsViewHolder target, Object source) {
    return new NewPayActivity$ProductsViewHolder_ViewBinding<>(target, finder, source);
  }
}
