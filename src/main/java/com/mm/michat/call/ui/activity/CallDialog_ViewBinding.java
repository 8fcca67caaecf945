/*
 * Binds a CallDialog to its layout for Butter Knife. The constructor looks up the five display
 * views and attaches debounced click handlers to the hang-up and answer areas, and both handlers
 * route to onViewClicked. unbind reverses all of it, which is why the two clickable views are
 * kept.
 */
package com.mm.michat.call.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class CallDialog_ViewBinding<T extends CallDialog> implements Unbinder {
  protected T target;

  private View viewHang;

  private View viewAnswer;

  public CallDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when an id is missing from the
    // layout or refers to a view of another type.
    target.civFriendhead = finder.findRequiredViewAsType(source, R.id.img_head1, "field 'civFriendhead'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_label = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_hang, "method 'onViewClicked'");
    viewHang = view;
    // Butter Knife's debouncing ignores a second tap delivered before the main thread has handled
    // the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_answer, "method 'onViewClicked'");
    viewAnswer = view;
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
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civFriendhead = null;
    target.tv_name = null;
    target.tv_label = null;
    target.tv_title = null;
    target.tv_price = null;

    viewHang.setOnClickListener(null);
    viewHang = null;
    viewAnswer.setOnClickListener(null);
    viewAnswer = null;

    this.target = null;
  }
}
