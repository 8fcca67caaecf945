/*
 * Assigns the required recyclerView and iv_addtrends views from the source to a
 * TrendsListFragmentT, with iv_addtrends typed as an ImageView. unbind nulls both fields and the
 * stored target, so calling it a second time throws IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class TrendsListFragmentT_ViewBinding<T extends TrendsListFragmentT> implements Unbinder {
  protected T target;

  public TrendsListFragmentT_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.ivAddtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivAddtrends = null;
  }
}
