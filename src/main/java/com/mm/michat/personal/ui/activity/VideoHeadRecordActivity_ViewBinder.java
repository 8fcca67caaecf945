/*
 * Builds the view binding for a VideoHeadRecordActivity by passing target, finder and source to
 * VideoHeadRecordActivity_ViewBinding and returning that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoHeadRecordActivity_ViewBinder implements ViewBinder<VideoHeadRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoHeadRecordActivity target, Object source) {
    return new VideoHeadRecordActivity_ViewBinding<>(target, finder, source);
  }
}
