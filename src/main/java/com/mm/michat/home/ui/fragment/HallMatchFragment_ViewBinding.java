/*
 * Binds the views of a HallMatchFragment layout to that fragment's fields and later clears them.
 * The constructor looks up each view by resource id through the Finder, checks its type, and
 * stores it on the target. unbind() then sets the same fields back to null and drops the target
 * reference, so it can succeed only once for each binding.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class HallMatchFragment_ViewBinding<T extends HallMatchFragment> implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind() nulls it, which is also how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Each lookup is a required one: findRequiredViewAsType fails if source has no view with that id
   * or the view is not of the given class. The quoted field text names the field in that failure's
   * message.
   */
  public HallMatchFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webview = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'webview'", WebView.class);
    target.llManLayout = finder.findRequiredViewAsType(source, R.id.ll_man_layout, "field 'llManLayout'", LinearLayout.class);
    target.llBottomLayout = finder.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    target.rvCardpanel = finder.findRequiredViewAsType(source, R.id.rv_cardpanel, "field 'rvCardpanel'", RecyclerView.class);
    target.llLadyLayout = finder.findRequiredViewAsType(source, R.id.ll_lady_layout, "field 'llLadyLayout'", LinearLayout.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rbVideo = finder.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", CheckBox.class);
    target.tvVideoPrice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoPrice'", TextView.class);
    target.rbSound = finder.findRequiredViewAsType(source, R.id.rb_sound, "field 'rbSound'", CheckBox.class);
    target.tvSoundPrice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundPrice'", TextView.class);
    target.rbMatch = finder.findRequiredViewAsType(source, R.id.rb_match, "field 'rbMatch'", CheckBox.class);
    target.tvMatchhint = finder.findRequiredViewAsType(source, R.id.tv_matchhint, "field 'tvMatchhint'", TextView.class);
    target.llEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", RelativeLayout.class);
    target.ivEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.llManLayout = null;
    target.llBottomLayout = null;
    target.rvCardpanel = null;
    target.llLadyLayout = null;
    target.title = null;
    target.rbVideo = null;
    target.tvVideoPrice = null;
    target.rbSound = null;
    target.tvSoundPrice = null;
    target.rbMatch = null;
    target.tvMatchhint = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;

    // Dropping the reference releases the fragment and arms the null check above for any later
    // call.
    this.target = null;
  }
}
