/*
 * Looks up the YaoqingDialog views in the source, assigns them to the activity's fields and routes
 * both button clicks to onViewClicked; unbind reverses all of it.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class YaoqingDialog_ViewBinding<T extends YaoqingDialog> implements Unbinder {
  protected T target;

  /**
   * The cancel and confirm views are kept here so that unbind can detach their click listeners
   * after the target's fields are cleared.
   */
  private View view2131231050;

  private View view2131231052;

  public YaoqingDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup throws if the view is missing or has the wrong type, so the layout ids
    // must match these fields.
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_address = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = finder.findRequiredView(source, R.id.choosepage_cancel, "field 'choosepage_cancel' and method 'onViewClicked'");
    target.choosepage_cancel = finder.castView(view, R.id.choosepage_cancel, "field 'choosepage_cancel'", ImageView.class);
    view2131231050 = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choosepage_sure, "field 'choosepage_sure' and method 'onViewClicked'");
    target.choosepage_sure = finder.castView(view, R.id.choosepage_sure, "field 'choosepage_sure'", ImageView.class);
    view2131231052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_age = null;
    target.tv_address = null;
    target.choosepage_cancel = null;
    target.choosepage_sure = null;
    target.iv = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131231052.setOnClickListener(null);
    view2131231052 = null;

    this.target = null;
  }
}
