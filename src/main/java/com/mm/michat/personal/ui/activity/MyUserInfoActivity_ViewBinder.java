/*
 * Builds the Unbinder for MyUserInfoActivity: the returned binding assigns its two row views now
 * and clears them on unbind.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyUserInfoActivity_ViewBinder implements ViewBinder<MyUserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, MyUserInfoActivity target, Object source) {
    return new MyUserInfoActivity_ViewBinding<>(target, finder, source);
  }
}
