/*
 * Lets Butter Knife bind a VideoPlayer2 by passing the target, finder and source to a new
 * VideoPlayer2_ViewBinding, also the returned Unbinder.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPlayer2_ViewBinder implements ViewBinder<VideoPlayer2> {
  @Override public Unbinder bind(Finder finder, VideoPlayer2 target, Object source) {
    return new VideoPlayer2_ViewBinding<>(target, finder, source);
  }
}
