/*
 * Lets Butter Knife bind MyAccessActivity: bind builds a MyAccessActivity_ViewBinding from target,
 * finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAccessActivity_ViewBinder implements ViewBinder<MyAccessActivity> {
  /**
   * It is returned as the Unbinder.
   */
  @Override public Unbinder bind(Finder finder, MyAccessActivity target, Object source) {
    return new MyAccessActivity_ViewBinding<>(target, finder, source);
  }
}
