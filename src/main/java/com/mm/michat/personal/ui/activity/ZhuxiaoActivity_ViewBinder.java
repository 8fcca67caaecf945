/*
 * Creates the ZhuxiaoActivity_ViewBinding that assigns the activity's bound views when ButterKnife
 * binds the target.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZhuxiaoActivity_ViewBinder implements ViewBinder<ZhuxiaoActivity> {
  @Override public Unbinder bind(Finder finder, ZhuxiaoActivity target, Object source) {
    return new ZhuxiaoActivity_ViewBinding<>(target, finder, source);
  }
}
