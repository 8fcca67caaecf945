/*
 * ButterKnife factory that creates a MyAccessActivityTT_ViewBinding, which assigns and later
 * clears that activity's six bound view fields.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAccessActivityTT_ViewBinder implements ViewBinder<MyAccessActivityTT> {
  @Override
  public Unbinder bind(Finder finder, MyAccessActivityTT target, Object source) {
    return new MyAccessActivityTT_ViewBinding<>(target, finder, source);
  }
}
