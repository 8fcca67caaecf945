/*
 * Creates the XqListActivity_ViewBinding that assigns the activity's bound view when ButterKnife
 * binds the target.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XqListActivity_ViewBinder implements ViewBinder<XqListActivity> {
  @Override public Unbinder bind(Finder finder, XqListActivity target, Object source) {
    return new XqListActivity_ViewBinding<>(target, finder, source);
  }
}
