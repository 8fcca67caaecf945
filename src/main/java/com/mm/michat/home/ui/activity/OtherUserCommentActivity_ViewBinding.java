/*
 * Binds the single EasyRecyclerView of OtherUserCommentActivity into the activity's field when it
 * is constructed, and clears that field on unbind. After that, the target reference is null, so
 * calling unbind again throws.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class OtherUserCommentActivity_ViewBinding<T extends OtherUserCommentActivity> implements Unbinder {
  protected T target;

  public OtherUserCommentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewHonors = null;

    this.target = null;
  }
}
