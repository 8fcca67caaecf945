/*
 * Fills the six @BindView fields of a HallTrendsFragmentV from a source view by id, keeps the
 * fragment as target, and clears the fields again on unbind.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;

public class HallTrendsFragmentV_ViewBinding<T extends HallTrendsFragmentV> implements Unbinder {
  protected T target;

  public HallTrendsFragmentV_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has another view type,
    // so the layout must contain all six views with these types.
    target.ivAddtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: target is dropped at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields is what the fragment's later null checks on webview, rlAd and
    // tvCloseadweb depend on.
    target.ivAddtrends = null;
    target.commonTabLayout = null;
    target.webview = null;
    target.rlAd = null;
    target.tvCloseadweb = null;
    target.viewPager = null;

    this.target = null;
  }
}
