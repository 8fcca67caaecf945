/*
 * Fills each bound view field of a MainFragmentShen from the source and clears them again on
 * unbind. The constructor finds every view as a required view of its declared type, so a missing
 * id or a wrong type fails at bind time rather than later. unbind nulls the same fields and drops
 * the target, and a second call throws IllegalStateException because the target is already null.
 */
package com.mm.michat.home.ui.fragment;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainFragmentShen_ViewBinding<T extends MainFragmentShen> implements Unbinder {
  /**
   * Set in the constructor and held until unbind, which sets it to null to mark the bindings as
   * cleared.
   */
  protected T target;

  public MainFragmentShen_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string names the field in the error message if the view is missing or has another type.
    target.mainMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'mainMagicIndicator'", MagicIndicator.class);
    target.ivSearch = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClean = finder.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.iv_icon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
    target.gotoSetting = finder.findRequiredViewAsType(source, R.id.goto_setting, "field 'gotoSetting'", RoundButton.class);
    target.tvPersionhint = finder.findRequiredViewAsType(source, R.id.tv_persionhint, "field 'tvPersionhint'", TextView.class);
    target.notice_layout = finder.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached when unbind is called again after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainMagicIndicator = null;
    target.ivSearch = null;
    target.llSearch = null;
    target.etSearch = null;
    target.ivClean = null;
    target.iv_icon = null;
    target.tvSearch = null;
    target.wvAd = null;
    target.rlAd = null;
    target.tvCloseadweb = null;
    target.gotoSetting = null;
    target.tvPersionhint = null;
    target.notice_layout = null;

    // Clearing the target last makes any later unbind call fail at once.
    this.target = null;
  }
}
