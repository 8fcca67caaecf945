/*
 * Lets Butter Knife bind MyPhotoActivity: bind creates a MyPhotoActivity_ViewBinding for target,
 * finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPhotoActivity_ViewBinder implements ViewBinder<MyPhotoActivity> {
  /**
   * The result serves as the Unbinder.
   */
  @Override public Unbinder bind(Finder finder, MyPhotoActivity target, Object source) {
    return new MyPhotoActivity_ViewBinding<>(target, finder, source);
  }
}
