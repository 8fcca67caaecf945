/*
 * Builds the view binding for a VideoHeadPreviewActivity by passing the target, finder and source
 * to VideoHeadPreviewActivity_ViewBinding and returning that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoHeadPreviewActivity_ViewBinder implements ViewBinder<VideoHeadPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoHeadPreviewActivity target, Object source) {
    return new VideoHeadPreviewActivity_ViewBinding<>(target, finder, source);
  }
}
