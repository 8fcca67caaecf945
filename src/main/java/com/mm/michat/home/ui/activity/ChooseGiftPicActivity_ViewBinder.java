/*
 * Butter Knife binder for ChooseGiftPicActivity: bind passes the target, finder and source to a
 * new ChooseGiftPicActivity_ViewBinding and returns that as its Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseGiftPicActivity_ViewBinder implements ViewBinder<ChooseGiftPicActivity> {
  @Override public Unbinder bind(Finder finder, ChooseGiftPicActivity target, Object source) {
    return new ChooseGiftPicActivity_ViewBinding<>(target, finder, source);
  }
}
