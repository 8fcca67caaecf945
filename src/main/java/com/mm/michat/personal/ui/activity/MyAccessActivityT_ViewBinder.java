/*
 * ButterKnife factory returning a MyAccessActivityT_ViewBinding, which sets and later clears the
 * six view fields of that activity.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAccessActivityT_ViewBinder implements ViewBinder<MyAccessActivityT> {
  @Override
  public Unbinder bind(Finder finder, MyAccessActivityT target, Object source) {
    return new MyAccessActivityT_ViewBinding<>(target, finder, source);
  }
}
