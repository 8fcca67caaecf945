/*
 * Butter Knife entry for AccessViewHolder: bind passes the finder, holder and source view to a new
 * binding, which does every lookup and is returned as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAccessActivity$AccessViewHolder_ViewBinder implements ViewBinder<MyAccessActivity.AccessViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final MyAccessActivity.AccessViewHolder target, Object source) {
    return new MyAccessActivity$AccessViewHolder_ViewBinding<>(target, finder, source);
  }
}
