/*
 * Lets Butter Knife bind a CommonPermissionDialog by passing the target, finder and source to a
 * new CommonPermissionDialog_ViewBinding.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonPermissionDialog_ViewBinder implements ViewBinder<CommonPermissionDialog> {
  @Override public Unbinder bind(Finder finder, CommonPermissionDialog target, Object source) {
    // That binding is also the Unbinder handed back.
    return new CommonPermissionDialog_ViewBinding<>(target, finder, source);
  }
}
