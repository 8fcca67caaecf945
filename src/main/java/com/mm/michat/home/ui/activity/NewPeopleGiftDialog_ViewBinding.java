/*
 * Looks up the dialog's five display views and its hang and answer buttons in the source, and
 * stores them in the target's fields. Both buttons send their clicks to target.onViewClicked
 * through debouncing listeners. unbind reverses all of this: it clears the fields, detaches the
 * listeners and drops the target, so a second unbind throws.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class NewPeopleGiftDialog_ViewBinding<T extends NewPeopleGiftDialog> implements Unbinder {
  protected T target;

  /**
   * Both button views are kept so that unbind can remove their click listeners.
   */
  private View llHangView;
  private View llAnswerView;

  public NewPeopleGiftDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has the wrong type. The
    // quoted text names the field in that failure message.
    target.civFriendhead = finder.findRequiredViewAsType(source, R.id.img_head1, "field 'civFriendhead'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_label = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.ll_hang, "method 'onViewClicked'");
    llHangView = view;
    // Butter Knife's debouncing listener drops a click that arrives in the same frame as one
    // already handled, so a fast double tap cannot reject or accept twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_answer, "method 'onViewClicked'");
    llAnswerView = view;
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
    // A null target marks a binding that has already been cleared, because the last step below
    // sets it to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civFriendhead = null;
    target.tv_name = null;
    target.tv_label = null;
    target.tv_title = null;
    target.tv_price = null;

    llHangView.setOnClickListener(null);
    llHangView = null;
    llAnswerView.setOnClickListener(null);
    llAnswerView = null;

    this.target = null;
  }
}
