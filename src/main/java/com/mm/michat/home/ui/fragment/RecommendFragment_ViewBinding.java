/*
 * Binds RecommendFragment's views for ButterKnife: the constructor finds the recycler, header
 * layout and radar view by id, typed and required, and stores them in the target's fields, and
 * unbind sets those fields to null again.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RadarView;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  protected T target;

  public RecommendFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.ll_header = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.radarView = finder.findRequiredViewAsType(source, R.id.radar, "field 'radarView'", RadarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ll_header = null;
    target.radarView = null;

    this.target = null;
  }
}
