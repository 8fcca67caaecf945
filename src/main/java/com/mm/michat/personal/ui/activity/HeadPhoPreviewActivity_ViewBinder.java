/*
 * Lets Butter Knife bind HeadPhoPreviewActivity: each bind call builds a new
 * HeadPhoPreviewActivity_ViewBinding from target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HeadPhoPreviewActivity_ViewBinder implements ViewBinder<HeadPhoPreviewActivity> {
  /**
   * That binding is returned as the Unbinder.
   */
  @Override public Unbinder bind(Finder finder, HeadPhoPreviewActivity target, Object source) {
    return new HeadPhoPreviewActivity_ViewBinding<>(target, finder, source);
  }
}
