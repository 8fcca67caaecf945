/*
 * Connects GuardDialog2's annotated fields to the views of its layout and routes both button
 * clicks to onViewClicked. The constructor must run against the inflated view before the dialog
 * touches its fields, and unbind clears them again. Calling unbind twice throws
 * IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;

/**
 * <p>密友</p>
 ***/

public class GuardDialog2_ViewBinding<T extends GuardDialog2> implements Unbinder {
  protected T target;

  /**
   * Keeps the rb_giveup view so that unbind can remove its click listener.
   */
  private View view2131232169;

  /**
   * Keeps the rb_sendgift view for the same reason.
   */
  private View view2131232220;

  public GuardDialog2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.llGuard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AlxUrlTextView.class);
    target.tvFriendtips = finder.findRequiredViewAsType(source, R.id.tv_friendtips, "field 'tvFriendtips'", AlxUrlTextView.class);
    // findRequiredView fails with this description string in its message when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.rb_sendgift, "field 'rbSendgift' and method 'onViewClicked'");
    target.rbSendgift = finder.castView(view, R.id.rb_sendgift, "field 'rbSendgift'", RoundButton.class);
    view2131232220 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // let through again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_giveup, "field 'rbGiveup' and method 'onViewClicked'");
    target.rbGiveup = finder.castView(view, R.id.rb_giveup, "field 'rbGiveup'", RoundButton.class);
    view2131232169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civFriendhead = finder.findRequiredViewAsType(source, R.id.civ_friendhead, "field 'civFriendhead'", CircleImageView.class);
    target.civOtherfriendhead = finder.findRequiredViewAsType(source, R.id.civ_otherfriendhead, "field 'civOtherfriendhead'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llGuard = null;
    target.tvName = null;
    target.tvFriendtips = null;
    target.rbSendgift = null;
    target.rbGiveup = null;
    target.civFriendhead = null;
    target.civOtherfriendhead = null;

    // Removing the listeners means the kept views no longer hold a reference to the dialog.
    view2131232220.setOnClickListener(null);
    view2131232220 = null;
    view2131232169.setOnClickListener(null);
    view2131232169 = null;

    this.target = null;
  }
}
