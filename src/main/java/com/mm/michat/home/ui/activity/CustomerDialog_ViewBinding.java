/*
 * Fills CustomerDialog's five TextView fields from views found in source, and routes clicks on
 * four of them to the activity's onViewClicked. For each clickable view the constructor looks it
 * up, casts it and keeps it in a private field, so that unbind can later remove its listener.
 * unbind clears the activity's fields, then the listeners, then target. It works only once: a
 * second call throws IllegalStateException.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class CustomerDialog_ViewBinding<T extends CustomerDialog> implements Unbinder {
  /**
   * Held until unbind, where null marks that the bindings were already cleared.
   */
  protected T target;

  private View view2131232956;

  private View view2131232731;

  private View view2131232767;

  private View view2131232934;

  public CustomerDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field and the method, so the error says which binding broke.
    view = finder.findRequiredView(source, R.id.tv_online, "field 'tvOnline' and method 'onViewClicked'");
    target.tvOnline = finder.castView(view, R.id.tv_online, "field 'tvOnline'", TextView.class);
    view2131232934 = view;
    // DebouncingOnClickListener merges rapid repeated taps into one doClick, so onViewClicked is
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onViewClicked'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
    view2131232956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvWechat gets no click listener, so it is not kept in a private field and unbind only nulls
    // the activity's reference to it.
    target.tvWechat = finder.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    view2131232767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131232731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the listener fields that
    // were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOnline = null;
    target.tvQq = null;
    target.tvWechat = null;
    target.tvCopy = null;
    target.tvBack = null;

    // Removing each listener drops the anonymous listener's hold on target, so the views no longer
    // keep the activity reachable.
    view2131232956.setOnClickListener(null);
    view2131232956 = null;
    view2131232731.setOnClickListener(null);
    view2131232731 = null;
    view2131232767.setOnClickListener(null);
    view2131232767 = null;
    view2131232934.setOnClickListener(null);
    view2131232934 = null;

    this.target = null;
  }
}
