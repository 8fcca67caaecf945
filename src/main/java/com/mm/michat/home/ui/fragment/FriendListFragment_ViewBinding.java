/*
 * Fills in the ViewPager, tab layout and WebView fields of a FriendListFragment by view id, and
 * each lookup fails when the view is missing or has the wrong type. unbind nulls all three fields
 * again.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;

public class FriendListFragment_ViewBinding<T extends FriendListFragment>
 implements Unbinder {
  protected T target;

  public FriendListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears the target reference as its last step, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.commonTabLayout = null;
    target.webview = null;

    this.target = null;
  }
}
