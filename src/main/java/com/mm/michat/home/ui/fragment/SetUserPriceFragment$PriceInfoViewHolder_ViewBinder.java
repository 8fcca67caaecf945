/*
 * Gives ButterKnife a factory for the price row holder: bind wraps the target, finder and source
 * in the matching _ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding that fills the target's views from source.
 */
public final class SetUserPriceFragment$PriceInfoViewHolder_ViewBinder implements ViewBinder<SetUserPriceFragment.PriceInfoViewHolder> {
  @Override public Unbinder bind(Finder finder, SetUserPriceFragment.PriceInfoViewHolder target, Object source) {
    return new SetUserPriceFragment$PriceInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
