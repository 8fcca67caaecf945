/*
 * Butter Knife binder for FastActivity; each bind call returns a new FastActivity_ViewBinding as
 * the Unbinder that undoes it.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FastActivity_ViewBinder implements ViewBinder<FastActivity> {
  @Override public Unbinder bind(Finder finder, FastActivity target, Object source) {
    return new FastActivity_ViewBinding<>(target, finder, source);
  }
}
