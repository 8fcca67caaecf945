/*
 * Connects the layout views of VideoHeadChoosePicActivity to its annotated fields and routes taps
 * on the close and commit views to onViewClicked. The constructor does all of this at bind time.
 * unbind reverses it by nulling the fields and detaching both click listeners, and it may run only
 * once per binding.
 */
package com.mm.michat.personal.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.widget.discretescrollview.DiscreteScrollView;

// Generated code from Butter Knife. Do not modify!
public class VideoHeadChoosePicActivity_ViewBinding<T extends VideoHeadChoosePicActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the close view; the next field holds
   * the commit view for the same reason.
   */
  private View view2131231451;

  private View view2131231452;

  @UiThread
  public VideoHeadChoosePicActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this id; the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131231451 = view;
    // The tap goes through Butter Knife's DebouncingOnClickListener, which ignores a repeat tap
    // that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTopController = finder.findRequiredViewAsType(source, R.id.rl_top_controller, "field 'rlTopController'", RelativeLayout.class);
    target.cover = finder.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.rlVideview = finder.findRequiredViewAsType(source, R.id.rl_videview, "field 'rlVideview'", RelativeLayout.class);
    target.coverpic = finder.findRequiredViewAsType(source, R.id.coverpic, "field 'coverpic'", DiscreteScrollView.class);
    target.rlBottomController = finder.findRequiredViewAsType(source, R.id.rl_bottom_controller, "field 'rlBottomController'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_commit, "field 'ivCommit' and method 'onViewClicked'");
    target.ivCommit = finder.castView(view, R.id.iv_commit, "field 'ivCommit'", TextView.class);
    view2131231452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.rlTopController = null;
    target.cover = null;
    target.rlVideview = null;
    target.coverpic = null;
    target.rlBottomController = null;
    target.ivCommit = null;

    // Removing the listeners drops the anonymous objects that hold target, so the views no longer
    // reach the activity.
    view2131231451.setOnClickListener(null);
    view2131231451 = null;
    view2131231452.setOnClickListener(null);
    view2131231452 = null;

    this.target = null;
  }
}
