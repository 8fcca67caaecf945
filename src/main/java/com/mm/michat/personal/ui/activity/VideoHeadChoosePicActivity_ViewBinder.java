/*
 * Butter Knife entry point: binds a VideoHeadChoosePicActivity by creating its
 * VideoHeadChoosePicActivity_ViewBinding, whose constructor does every view lookup.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class VideoHeadChoosePicActivity_ViewBinder implements ViewBinder<VideoHeadChoosePicActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoHeadChoosePicActivity target, Object source) {
    return new VideoHeadChoosePicActivity_ViewBinding<>(target, finder, source);
  }
}
