/*
 * Wires AddComeActivity's three image fields and its back, commit and right-text click handlers to
 * views found in a layout source. Each click view gets a DebouncingOnClickListener that forwards
 * to onViewClicked. The binding keeps those views so unbind can detach the listeners. unbind
 * clears the fields, the listeners and the target in turn, and a second call throws.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class AddComeActivity_ViewBinding<T extends AddComeActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on it; the same holds for commitView and
   * tvRightView.
   */
  private View ivTopbackView;

  private View commitView;

  private View tvRightView;

  public AddComeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_image = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", CircleImageView.class);
    target.iv_id_b = finder.findRequiredViewAsType(source, R.id.iv_id_b, "field 'iv_id_b'", ImageView.class);
    target.iv_id_f = finder.findRequiredViewAsType(source, R.id.iv_id_f, "field 'iv_id_f'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_topback, "method 'onViewClicked'");
    ivTopbackView = view;
    // The debouncing listener calls doClick, which passes the view to onViewClicked, where the
    // view id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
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
    // A null target means unbind already ran, so a repeat call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_image = null;
    target.iv_id_b = null;
    target.iv_id_f = null;

    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
