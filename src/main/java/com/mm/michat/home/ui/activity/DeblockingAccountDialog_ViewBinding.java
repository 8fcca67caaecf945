/*
 * Fills DeblockingAccountDialog's six view fields from source and sends clicks on cleanpd,
 * rb_commit and iv_close to onViewClicked. The constructor keeps each clickable view in a private
 * field so that unbind can remove its listener. unbind nulls the dialog's fields, then the
 * listeners, then target, and throws IllegalStateException if it is called again.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class DeblockingAccountDialog_ViewBinding<T extends DeblockingAccountDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings were already cleared.
   */
  protected T target;

  private View view2131231451;

  private View view2131231087;

  private View view2131232157;

  public DeblockingAccountDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The title, the password field and the layout get no click listener, so they are only cast
    // and assigned, with no private copy.
    target.tvDeblocktitle = finder.findRequiredViewAsType(source, R.id.tv_deblocktitle, "field 'tvDeblocktitle'", TextView.class);
    target.etDeblockpd = finder.findRequiredViewAsType(source, R.id.et_deblockpd, "field 'etDeblockpd'", EditText.class);
    view = finder.findRequiredView(source, R.id.cleanpd, "field 'cleanpd' and method 'onViewClicked'");
    target.cleanpd = finder.castView(view, R.id.cleanpd, "field 'cleanpd'", ImageView.class);
    view2131231087 = view;
    // The debouncing listener merges rapid repeated taps, so one fast double tap on commit posts
    // the unlock event once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
    view2131232157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDeblockaccount = finder.findRequiredViewAsType(source, R.id.ll_deblockaccount, "field 'llDeblockaccount'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131231451 = view;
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
    // A second unbind stops here instead of failing on listener fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDeblocktitle = null;
    target.etDeblockpd = null;
    target.cleanpd = null;
    target.rbCommit = null;
    target.llDeblockaccount = null;
    target.ivClose = null;

    // Removing the listeners breaks the link from each view back to the dialog through its
    // anonymous listener.
    view2131231451.setOnClickListener(null);
    view2131231451 = null;
    view2131231087.setOnClickListener(null);
    view2131231087 = null;
    view2131232157.setOnClickListener(null);
    view2131232157 = null;

    this.target = null;
  }
}
