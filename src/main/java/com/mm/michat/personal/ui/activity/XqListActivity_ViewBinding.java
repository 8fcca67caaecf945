/*
 * Assigns easyrectclerview from R.id.easyrectclerview through a required, type-checked lookup when
 * constructed, and sets it back to null on unbind.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class XqListActivity_ViewBinding<T extends XqListActivity> implements Unbinder {
  protected T target;

  public XqListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;

    this.target = null;
  }
}
