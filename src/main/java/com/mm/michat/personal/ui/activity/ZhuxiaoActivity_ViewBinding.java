/*
 * Assigns webView and bt from their ids on construction, each through a required, type-checked
 * lookup, and sets both to null on unbind.
 */
package com.mm.michat.personal.ui.activity;

import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class ZhuxiaoActivity_ViewBinding<T extends ZhuxiaoActivity> implements Unbinder {
  protected T target;

  public ZhuxiaoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.bt = finder.findRequiredViewAsType(source, R.id.bt, "field 'bt'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.bt = null;

    this.target = null;
  }
}
