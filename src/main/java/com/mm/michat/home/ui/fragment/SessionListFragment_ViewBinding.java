/*
 * Binds SessionListFragment's view fields and its onViewClicked handler to views found in the
 * fragment's layout, then releases them on unbind. The constructor looks up every required view by
 * id, so a layout that lacks one of these ids fails during binding rather than later. Three views,
 * goto_setting, tv_persionhint and more, get debounced listeners that all route to the same
 * onViewClicked, which tells them apart by view id. unbind nulls each field, detaches those three
 * listeners and clears the target, so one binding can be unbound only once.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class SessionListFragment_ViewBinding<T extends SessionListFragment> implements Unbinder {
  protected T target;

  private View gotoSettingView;

  private View tvPersionhintView;

  private View moreView;

  public SessionListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where a view is both a field and a click
    // source; the uncast view is kept so its listener can be removed in unbind.
    view = finder.findRequiredView(source, R.id.goto_setting, "field 'gotoSetting' and method 'onViewClicked'");
    target.gotoSetting = finder.castView(view, R.id.goto_setting, "field 'gotoSetting'", RoundButton.class);
    gotoSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_persionhint, "field 'tvPersionhint' and method 'onViewClicked'");
    target.tvPersionhint = finder.castView(view, R.id.tv_persionhint, "field 'tvPersionhint'", TextView.class);
    tvPersionhintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one findRequiredViewAsType call; a view
    // of the wrong type throws instead of being assigned.
    target.noticeLayout = finder.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeLayout'", RelativeLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tv_header1 = finder.findRequiredViewAsType(source, R.id.tv_header1, "field 'tv_header1'", TextView.class);
    target.iv_header1 = finder.findRequiredViewAsType(source, R.id.iv_header1, "field 'iv_header1'", ImageView.class);
    target.tv_header2 = finder.findRequiredViewAsType(source, R.id.tv_header2, "field 'tv_header2'", TextView.class);
    target.iv_header2 = finder.findRequiredViewAsType(source, R.id.iv_header2, "field 'iv_header2'", ImageView.class);
    target.tv_header3 = finder.findRequiredViewAsType(source, R.id.tv_header3, "field 'tv_header3'", TextView.class);
    target.iv_header3 = finder.findRequiredViewAsType(source, R.id.iv_header3, "field 'iv_header3'", ImageView.class);
    target.tv_header4 = finder.findRequiredViewAsType(source, R.id.tv_header4, "field 'tv_header4'", TextView.class);
    target.iv_header4 = finder.findRequiredViewAsType(source, R.id.iv_header4, "field 'iv_header4'", ImageView.class);
    // Field names and ids differ here: layout holds ll_see, layout1 holds ll_see1, and so on up to
    // layout3.
    target.layout = finder.findRequiredViewAsType(source, R.id.ll_see, "field 'layout'", LinearLayout.class);
    target.layout1 = finder.findRequiredViewAsType(source, R.id.ll_see1, "field 'layout1'", LinearLayout.class);
    target.layout2 = finder.findRequiredViewAsType(source, R.id.ll_see2, "field 'layout2'", LinearLayout.class);
    target.layout3 = finder.findRequiredViewAsType(source, R.id.ll_see3, "field 'layout3'", LinearLayout.class);
    target.ll_message = finder.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    // more has a click handler but no field on the target, so only the local reference moreView
    // keeps it for unbind.
    view = finder.findRequiredView(source, R.id.more, "method 'onViewClicked'");
    moreView = view;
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
    // A second call throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gotoSetting = null;
    target.tvPersionhint = null;
    target.noticeLayout = null;
    target.recyclerView = null;
    target.webview = null;
    target.tv_header1 = null;
    target.iv_header1 = null;
    target.tv_header2 = null;
    target.iv_header2 = null;
    target.tv_header3 = null;
    target.iv_header3 = null;
    target.tv_header4 = null;
    target.iv_header4 = null;
    target.layout = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.ll_message = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep the
    // fragment reachable through the anonymous listeners.
    gotoSettingView.setOnClickListener(null);
    gotoSettingView = null;
    tvPersionhintView.setOnClickListener(null);
    tvPersionhintView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    this.target = null;
  }
}
