/*
 * ButterKnife binding for UserInfoDialog. The constructor looks up each annotated view in source,
 * assigns it to the target's fields, and sends clicks on the cancel, sure and rl views to
 * onViewClicked. unbind reverses this and can run only once.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class UserInfoDialog_ViewBinding<T extends UserInfoDialog> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; rl has no target
   * field, so this is its only reference.
   */
  private View viewChoosepageCancel;

  private View viewChoosepageSure;

  private View viewRl;

  public UserInfoDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // These are required lookups: ButterKnife throws if the id is missing from the layout or has
    // the wrong type, naming the field in the message.
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_condition = finder.findRequiredViewAsType(source, R.id.tv_condition, "field 'tv_condition'", TextView.class);
    target.tv_a_l_h = finder.findRequiredViewAsType(source, R.id.tv_a_l_h, "field 'tv_a_l_h'", TextView.class);
    target.tv_address = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = finder.findRequiredView(source, R.id.choosepage_cancel, "field 'choosepage_cancel' and method 'onViewClicked'");
    target.choosepage_cancel = finder.castView(view, R.id.choosepage_cancel, "field 'choosepage_cancel'", TextView.class);
    viewChoosepageCancel = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choosepage_sure, "field 'choosepage_sure' and method 'onViewClicked'");
    target.choosepage_sure = finder.castView(view, R.id.choosepage_sure, "field 'choosepage_sure'", TextView.class);
    viewChoosepageSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl, "method 'onViewClicked'");
    viewRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_condition = null;
    target.tv_a_l_h = null;
    target.tv_address = null;
    target.choosepage_cancel = null;
    target.choosepage_sure = null;
    target.iv = null;

    // Listeners are removed so the views no longer hold the activity through them.
    viewChoosepageCancel.setOnClickListener(null);
    viewChoosepageCancel = null;
    viewChoosepageSure.setOnClickListener(null);
    viewChoosepageSure = null;
    viewRl.setOnClickListener(null);
    viewRl = null;

    this.target = null;
  }
}
