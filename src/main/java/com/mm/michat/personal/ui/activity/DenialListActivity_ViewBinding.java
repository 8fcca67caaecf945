/*
 * Binds DenialListActivity's single EasyRecyclerView field by id and clears it on unbind. The
 * constructor throws if the layout lacks easyrectclerview or it has another type, and a second
 * unbind() call is rejected because target is already null.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class DenialListActivity_ViewBinding<T extends DenialListActivity> implements Unbinder {
  protected T target;

  public DenialListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;

    this.target = null;
  }
}
