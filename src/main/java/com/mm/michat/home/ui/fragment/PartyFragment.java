/*
 * Shows a nearlist entry's page in a web view. newInstance parcels the entry into the fragment's
 * arguments, and initView reads it back, sets up the web view through WebVIewSetting and loads the
 * entry's url.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.personal.entity.SysParamBean;

/**
 * A "web" tab of the home page (nearlist key "web"): the tab's url in a web view; in:// links
 * open the app's own pages.
 */
public class PartyFragment extends MichatBaseFragment {

    public static final String BUNDLE_TITLE = "title";

    /**
     * The entry is stored under the "title" key, which initView uses to read it back, so the
     * fragment should be created here rather than with a bare constructor.
     */
    public static PartyFragment newInstance(SysParamBean.NearlistBean nearlistBean) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, nearlistBean);
        PartyFragment fragment = new PartyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_party;
    }

    @Override
    protected void initView() {
        WebView webview = (WebView) findViewById(R.id.webview);
        WebVIewSetting setting = new WebVIewSetting(webview);
        setting.setWebviewSetting();
        // Navigation inside the page goes through the client that WebVIewSetting prepared, not the
        // web view's default handling.
        webview.setWebViewClient(setting.adWebViewClient);
        SysParamBean.NearlistBean nearlistBean = getArguments().getParcelable(BUNDLE_TITLE);
        // With no entry or an empty url nothing is loaded, and the tab stays blank.
        if (nearlistBean != null && !StringUtil.isEmpty(nearlistBean.url)) {
            webview.loadUrl(nearlistBean.url);
        }
    }

    /**
     * Both data hooks are left empty because everything happens once in initView.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void lazyFetchData() {
    }
}
