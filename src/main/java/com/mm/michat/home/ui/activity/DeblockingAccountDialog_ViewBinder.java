/*
 * Butter Knife binder for DeblockingAccountDialog: bind passes the target, finder and source to a
 * new DeblockingAccountDialog_ViewBinding and returns that as its Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeblockingAccountDialog_ViewBinder implements ViewBinder<DeblockingAccountDialog> {
  @Override public Unbinder bind(Finder finder, DeblockingAccountDialog target, Object source) {
    return new DeblockingAccountDialog_ViewBinding<>(target, finder, source);
  }
}
