/*
 * Connects SetUserLikeLabelActivity's annotated fields and its click handler to the views of its
 * layout, and undoes that on unbind. The constructor finds each view by id, casts it to the
 * field's type and gives the confirm and skip views a debouncing listener that forwards to
 * onViewClicked. Those two views are kept here so unbind can detach their listeners. unbind clears
 * every target field and may run only once.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;

public class SetUserLikeLabelActivity_ViewBinding<T extends SetUserLikeLabelActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131232157;

  private View view2131233004;

  public SetUserLikeLabelActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails at once with the quoted field description.
    target.labelflowlayout = finder.findRequiredViewAsType(source, R.id.labelflowlayout, "field 'labelflowlayout'", FlowLayout.class);
    target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // This single lookup fills rbCommit and hosts the click listener.
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    view2131232157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    view2131233004 = view;
    // Debouncing collapses rapid repeat taps on skip into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlContent = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise touch fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.labelflowlayout = null;
    target.llTitle = null;
    target.rbCommit = null;
    target.tvSkip = null;
    target.rlContent = null;

    // Detaching the listener removes its hold on the target activity.
    view2131232157.setOnClickListener(null);
    view2131232157 = null;
    view2131233004.setOnClickListener(null);
    view2131233004 = null;

    this.target = null;
  }
}
