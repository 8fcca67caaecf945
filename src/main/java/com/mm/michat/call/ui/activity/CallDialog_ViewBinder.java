/*
 * Creates the Butter Knife binding that wires a CallDialog's views and its two click handlers from
 * the given source.
 */
package com.mm.michat.call.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CallDialog_ViewBinder implements ViewBinder<CallDialog> {
  @Override
  public Unbinder bind(Finder finder, CallDialog target, Object source) {
    return new CallDialog_ViewBinding<>(target, finder, source);
  }
}
