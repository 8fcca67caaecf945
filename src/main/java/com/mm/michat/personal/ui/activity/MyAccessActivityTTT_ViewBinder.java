/*
 * ButterKnife factory that builds a MyAccessActivityTTT_ViewBinding, which assigns and later
 * clears the activity's six bound view fields.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAccessActivityTTT_ViewBinder implements ViewBinder<MyAccessActivityTTT> {
  @Override
  public Unbinder bind(Finder finder, MyAccessActivityTTT target, Object source) {
    return new MyAccessActivityTTT_ViewBinding<>(target, finder, source);
  }
}
