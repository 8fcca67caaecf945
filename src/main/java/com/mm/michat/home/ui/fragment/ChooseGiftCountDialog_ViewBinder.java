/*
 * Butter Knife binder for ChooseGiftCountDialog.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseGiftCountDialog_ViewBinder implements ViewBinder<ChooseGiftCountDialog> {
  @Override public Unbinder bind(Finder finder, ChooseGiftCountDialog target, Object source) {
    // Target goes first here, ahead of finder and source, as the binding's constructor orders
    // them.
    return new ChooseGiftCountDialog_ViewBinding<>(target, finder, source);
  }
}
