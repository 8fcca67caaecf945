/*
 * Connects the activity's fields to views in its layout by id and wires its five clickable views
 * to onViewClicked. The constructor uses the Finder to look up each required view and cast it to
 * the field's type. It keeps the clickable views so that unbind can detach their listeners. unbind
 * clears every field and listener and may run only once: a second call finds target null and
 * throws.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;

public class AddTrendsActivity_ViewBinding<T extends AddTrendsActivity> implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This and the four View fields below are kept only so unbind can remove the click listeners set
   * in the constructor.
   */
  private View tvVideomodeView;

  private View tvPriceView;

  private View tvTrendsampleView;

  private View ivTopbackView;

  private View tvRightView;

  public AddTrendsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description strings name the field and method so the finder's messages can point to them
    // when a view is missing or has the wrong type.
    target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    view = finder.findRequiredView(source, R.id.tv_videomode, "field 'tvVideomode' and method 'onViewClicked'");
    target.tvVideomode = finder.castView(view, R.id.tv_videomode, "field 'tvVideomode'", SuperTextView.class);
    tvVideomodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked,
    // which then also applies NoDoubleClickUtils.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'", SuperTextView.class);
    tvPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_address and, below, tvCentertitle get no listener because onViewClicked has no case for
    // them.
    target.tv_address = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", SuperTextView.class);
    view = finder.findRequiredView(source, R.id.tv_trendsample, "field 'tvTrendsample' and method 'onViewClicked'");
    target.tvTrendsample = finder.castView(view, R.id.tv_trendsample, "field 'tvTrendsample'", TextView.class);
    tvTrendsampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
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
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etTitle = null;
    target.gridview = null;
    target.tvVideomode = null;
    target.tvPrice = null;
    target.tv_address = null;
    target.tvTrendsample = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.tvRight = null;

    // Removing the listeners means the views no longer reference the activity through these
    // anonymous listeners.
    tvVideomodeView.setOnClickListener(null);
    tvVideomodeView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    tvTrendsampleView.setOnClickListener(null);
    tvTrendsampleView = null;
    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
