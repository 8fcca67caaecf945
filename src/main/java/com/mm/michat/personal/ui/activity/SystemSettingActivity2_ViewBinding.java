/*
 * Connects SystemSettingActivity2's views to its fields and click handler for ButterKnife. The
 * constructor looks up each required view by id and stores it in the matching activity field where
 * there is one. It routes every click through a debouncing listener to onViewClicked, and keeps
 * each clickable view so unbind can detach its listener. unbind must run at most once, because a
 * second call throws.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;

public class SystemSettingActivity2_ViewBinding<T extends SystemSettingActivity2> implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated call is detected.
   */
  protected T target;

  /**
   * Each of these views is held only so unbind can remove its click listener. stv_cancellation and
   * stv_choosetime have no field in the activity, so this class is their only holder.
   */
  private View newmsgClick;

  private View denialClick;

  private View aboutClick;

  private View exitClick;

  private View userhelpClick;

  private View cleanappspaceClick;

  private View sayHiClick;

  private View cancellationClick;

  private View choosetimeClick;

  /**
   * findRequiredView throws when an id is missing from the inflated layout, and castView checks
   * that the view matches the field's type, so a layout change breaks binding at once.
   * DebouncingOnClickListener ignores a second click delivered before its posted reset runs.
   */
  public SystemSettingActivity2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.stv_newmsg, "field 'stvNewmsg' and method 'onViewClicked'");
    target.stvNewmsg = finder.castView(view, R.id.stv_newmsg, "field 'stvNewmsg'", SuperTextView.class);
    newmsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The list is bound by type only and gets no click listener.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.stv_denial, "field 'stvDenial' and method 'onViewClicked'");
    target.stvDenial = finder.castView(view, R.id.stv_denial, "field 'stvDenial'", SuperTextView.class);
    denialClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_about, "field 'stvAbout' and method 'onViewClicked'");
    target.stvAbout = finder.castView(view, R.id.stv_about, "field 'stvAbout'", SuperTextView.class);
    aboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_exit, "field 'stvExit' and method 'onViewClicked'");
    target.stvExit = finder.castView(view, R.id.stv_exit, "field 'stvExit'", SuperTextView.class);
    exitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_userhelp, "field 'stvUserhelp' and method 'onViewClicked'");
    target.stvUserhelp = finder.castView(view, R.id.stv_userhelp, "field 'stvUserhelp'", SuperTextView.class);
    userhelpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_cleanappspace, "field 'stvCleanappspace' and method 'onViewClicked'");
    target.stvCleanappspace = finder.castView(view, R.id.stv_cleanappspace, "field 'stvCleanappspace'", SuperTextView.class);
    cleanappspaceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_say_hi, "field 'stv_say_hi' and method 'onViewClicked'");
    target.stv_say_hi = finder.castView(view, R.id.stv_say_hi, "field 'stv_say_hi'", SuperTextView.class);
    sayHiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two ids are bound only for clicks, with no activity field to fill.
    view = finder.findRequiredView(source, R.id.stv_cancellation, "method 'onViewClicked'");
    cancellationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_choosetime, "method 'onViewClicked'");
    choosetimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls the activity's view fields first, then removes and drops each listener, then drops
   * target. The null check at the start makes a second call fail.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stvNewmsg = null;
    target.easyrectclerview = null;
    target.stvDenial = null;
    target.stvAbout = null;
    target.stvExit = null;
    target.stvUserhelp = null;
    target.stvCleanappspace = null;
    target.stv_say_hi = null;

    newmsgClick.setOnClickListener(null);
    newmsgClick = null;
    denialClick.setOnClickListener(null);
    denialClick = null;
    aboutClick.setOnClickListener(null);
    aboutClick = null;
    exitClick.setOnClickListener(null);
    exitClick = null;
    userhelpClick.setOnClickListener(null);
    userhelpClick = null;
    cleanappspaceClick.setOnClickListener(null);
    cleanappspaceClick = null;
    sayHiClick.setOnClickListener(null);
    sayHiClick = null;
    cancellationClick.setOnClickListener(null);
    cancellationClick = null;
    choosetimeClick.setOnClickListener(null);
    choosetimeClick = null;

    this.target = null;
  }
}
