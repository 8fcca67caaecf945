/*
 * Connects OtherUserGiftsActivity2 to Butter Knife: bind creates a fresh
 * OtherUserGiftsActivity2_ViewBinding per call and hands it back as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserGiftsActivity2_ViewBinder implements ViewBinder<OtherUserGiftsActivity2> {
  @Override public Unbinder bind(Finder finder, OtherUserGiftsActivity2 target, Object source) {
    return new OtherUserGiftsActivity2_ViewBinding<>(target, finder, source);
  }
}
