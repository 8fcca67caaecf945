/*
 * ButterKnife's binder for SystemSettingMessageActivity, which delegates each bind to a new
 * SystemSettingMessageActivity_ViewBinding instance.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingMessageActivity_ViewBinder implements ViewBinder<SystemSettingMessageActivity> {
  /**
   * The target and source are passed unchanged, so views resolve within source and land on target.
   */
  @Override public Unbinder bind(Finder finder, SystemSettingMessageActivity target, Object source) {
    return new SystemSettingMessageActivity_ViewBinding<>(target, finder, source);
  }
}
