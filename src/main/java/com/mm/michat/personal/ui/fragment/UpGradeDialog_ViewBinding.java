/*
 * Connects UpGradeDialog's annotated fields and click method to its inflated layout. The
 * constructor looks up each view by id, casts it and assigns it to the target's field. Both
 * buttons get a debouncing listener that forwards to onViewClicked. unbind undoes all of this and
 * may be called only once.
 */
package com.mm.michat.personal.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class UpGradeDialog_ViewBinding<T extends UpGradeDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener; the same goes for rbWaitClickView.
   */
  private View rbUpClickView;

  private View rbWaitClickView;

  public UpGradeDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvUpgradetitle = finder.findRequiredViewAsType(source, R.id.tv_upgradetitle, "field 'tvUpgradetitle'", TextView.class);
    View view;
    // findRequiredView fails when the id is absent from the layout, using the description string
    // in its message.
    view = finder.findRequiredView(source, R.id.rb_up, "field 'rbUp' and method 'onViewClicked'");
    target.rbUp = finder.castView(view, R.id.rb_up, "field 'rbUp'", RoundButton.class);
    rbUpClickView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_wait, "field 'rbWait' and method 'onViewClicked'");
    target.rbWait = finder.castView(view, R.id.rb_wait, "field 'rbWait'", RoundButton.class);
    rbWaitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llUpgrade = finder.findRequiredViewAsType(source, R.id.ll_upgrade, "field 'llUpgrade'", LinearLayout.class);
    target.ivUpgradeHeadpho = finder.findRequiredViewAsType(source, R.id.iv_upgrade_headpho, "field 'ivUpgradeHeadpho'", CircleImageView.class);
    target.tvUpmessage = finder.findRequiredViewAsType(source, R.id.tv_upmessage, "field 'tvUpmessage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUpgradetitle = null;
    target.rbUp = null;
    target.rbWait = null;
    target.llUpgrade = null;
    target.ivUpgradeHeadpho = null;
    target.tvUpmessage = null;

    // Removing the listeners stops the views from keeping the dialog reachable after unbinding.
    rbUpClickView.setOnClickListener(null);
    rbUpClickView = null;
    rbWaitClickView.setOnClickListener(null);
    rbWaitClickView = null;

    this.target = null;
  }
}
