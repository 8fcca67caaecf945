/*
 * Lets Butter Knife bind a RecordVideo by passing the target, finder and source to a new
 * RecordVideo_ViewBinding, also the returned Unbinder.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordVideo_ViewBinder implements ViewBinder<RecordVideo> {
  @Override public Unbinder bind(Finder finder, RecordVideo target, Object source) {
    return new RecordVideo_ViewBinding<>(target, finder, source);
  }
}
