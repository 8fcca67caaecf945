/*
 * Wires CleanAppCacheActivity's three SuperTextView rows into its fields and routes a click on any
 * of them to the one onViewClicked handler, which tells the rows apart by the clicked view. The
 * constructor looks up each view by id, casts it, keeps it in a private field and attaches a
 * debounced listener. unbind() must run at most once: it clears the activity's fields, detaches
 * each listener through the kept views, then drops the target.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;

public class CleanAppCacheActivity_ViewBinding<T extends CleanAppCacheActivity> implements Unbinder {
  protected T target;

  private View cleansessionlistView;

  private View cleanchattingrecordsView;

  private View cleanappcacheView;

  /**
   * Each findRequiredView call throws if the id is absent from source; the description string only
   * feeds that exception's message. DebouncingOnClickListener drops repeat taps that arrive too
   * close together, so onViewClicked does not run twice for one quick double tap.
   */
  public CleanAppCacheActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.cleansessionlist, "field 'cleansessionlist' and method 'onViewClicked'");
    target.cleansessionlist = finder.castView(view, R.id.cleansessionlist, "field 'cleansessionlist'", SuperTextView.class);
    // The raw view is kept here because unbind() needs it to remove the listener after the
    // activity's field has been set to null.
    cleansessionlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanchattingrecords, "field 'cleanchattingrecords' and method 'onViewClicked'");
    target.cleanchattingrecords = finder.castView(view, R.id.cleanchattingrecords, "field 'cleanchattingrecords'", SuperTextView.class);
    cleanchattingrecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanappcache, "field 'cleanappcache' and method 'onViewClicked'");
    target.cleanappcache = finder.castView(view, R.id.cleanappcache, "field 'cleanappcache'", SuperTextView.class);
    cleanappcacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() has already run, so a second call fails here instead of
    // dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cleansessionlist = null;
    target.cleanchattingrecords = null;
    target.cleanappcache = null;

    cleansessionlistView.setOnClickListener(null);
    cleansessionlistView = null;
    cleanchattingrecordsView.setOnClickListener(null);
    cleanchattingrecordsView = null;
    cleanappcacheView.setOnClickListener(null);
    cleanappcacheView = null;

    this.target = null;
  }
}
