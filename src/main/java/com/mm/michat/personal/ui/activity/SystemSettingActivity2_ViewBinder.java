/*
 * Lets ButterKnife bind a SystemSettingActivity2 by passing the target, finder and source to
 * SystemSettingActivity2_ViewBinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingActivity2_ViewBinder implements ViewBinder<SystemSettingActivity2> {
  /**
   * Binding again builds a second, separate binding; each returned Unbinder must be released on
   * its own.
   */
  @Override public Unbinder bind(Finder finder, SystemSettingActivity2 target, Object source) {
    return new SystemSettingActivity2_ViewBinding<>(target, finder, source);
  }
}
