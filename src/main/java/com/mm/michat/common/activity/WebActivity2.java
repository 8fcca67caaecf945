/*
 * Hosts a full-screen WebView that loads the address from the launching intent with token, user-id
 * and user-agent headers, and keeps a custom title bar in step with the page's history and load
 * state. The title bar has back, close, an optional right-hand link and reload. initView reads the
 * fields that getIntentData fills, so the intent must be read first; it then builds the header
 * map, sets the bar, installs the two inner client classes and loads the page. The inner
 * WebViewClient routes tapped links by scheme and flips loadingisok on errors and page starts,
 * which the close button and the title callback both read. Separately, a WxCodeEvent from the
 * event bus starts a chain of three requests that ends by reloading the page.
 */
package com.mm.michat.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.share.WxLSUtil;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.service.UserService;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity2 extends MichatBaseActivity {
    @BindView(R.id.webview)
    WebView webView;
    Map<String, String> extraHeaders ;
    @BindView(R.id.iv_title_goback)
    ImageView ivTitleGoback;
    @BindView(R.id.iv_title_close)
    ImageView ivTitleClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_reghttitle)
    TextView tvReghttitle;
    @BindView(R.id.iv_reload)
    ImageView ivReload;
    @BindView(R.id.rl_webview_title)
    RelativeLayout rlWebviewTitle;
    @BindView(R.id.webview_progress)
    ProgressBar webviewprogress;
    protected String uri ;
    private String title="";
    private String righttitle="";
    private String righturl="";
    /**
     * Page titles keyed by the WebView URL they arrived for, recorded only while loadingisok is
     * true.
     */
    Map<String, String> urlandtitle;
    protected boolean isNotify;
    /**
     * False from onReceivedError until the next onPageStarted; while false, received titles are
     * ignored and the close button is not shown again.
     */
    private boolean loadingisok = true;

    @Override
    protected void getIntentData() {
        // The extra keys are case-sensitive: the address is read from "URI", the others from
        // lower-case keys.
        title=getIntent().getStringExtra("title");
        uri =getIntent().getStringExtra("URI");
        righttitle=getIntent().getStringExtra("righttitle");
        righturl=getIntent().getStringExtra("righturl");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep delivering
        // WxCodeEvent to a finished activity.
        EventBus.getDefault().unregister(this);
        webView.destroy();
        // Detaches the Wx helper only when it currently holds an API instance.
        if(WxLSUtil.getmIWXAPI()!=null){
            WxLSUtil.detach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        setImmersive(this.getResources().getColor(R.color.colorPrimary), true);
        extraHeaders = new HashMap<>();
        urlandtitle=new HashMap<>();
        // The values are read once here, so a later change to the session is not reflected until
        // the activity is created again.
        extraHeaders.put("X-API-TOKEN", UserSession.getPassword());
        extraHeaders.put("X-API-UNIQUEID",UserSession.getUserid());
        extraHeaders.put("X-API-UA", BaseHttpService.getUserAgent());

        ivTitleGoback.setVisibility(View.VISIBLE);
        // No page is loaded yet, so canGoBack is false: the close button starts hidden and, when a
        // right title was given, the right-hand link starts visible.
        setLeftclose(webView.canGoBack());
        if(!StringUtil.isEmpty(righttitle)){
            tvReghttitle.setText(righttitle);
            setRighttitle(webView.canGoBack());
        }else{
            tvReghttitle.setVisibility(View.GONE);
        }
        if(!StringUtil.isEmpty(title)){
            KLog.d("WebActivitytlol>>>title=不空"+title);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }else{
            KLog.d("WebActivitytlol>>>title=空"+title);
            tvTitle.setText("");
            tvTitle.setVisibility(View.GONE);
        }
        setWebSettings(webView);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        if (!StringUtil.isEmpty(uri)) {
            if(uri.contains("web://")){
                uri = uri.replace("web://", "");
            }
            KLog.d("WebActivitytlol>>>title="+title);
            KLog.d("WebActivitytlol>>> UserSession.getUserid()="+ UserSession.getUserid());
            KLog.d("WebActivitytlol>>>uri="+uri);
            // With an empty URI extra nothing is loaded and the WebView stays blank.
            loadUrl();
        }
    }

    /**
     * 带请求头加载uri
     */
    protected void loadUrl(){
        // Called once from initView, after both clients are installed, so the first load already
        // goes through them.
        webView.loadUrl(uri,extraHeaders);
    }
    /**
     * 设置WebSettings
     * @param webView
     */
    private void setWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(BaseHttpService.getUserAgent());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);// 这是设置允许js直接打开本地文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS弹出窗口
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // DOM storage and mixed-content setup are guarded so an exception here is only printed and
        // the page still loads; the mode call needs API 21.
        try {

            webView.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // Compatibility mode lets an https page load some of its http sub-resources.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view fields through the generated binding; they stay null until this
        // call.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }
    @OnClick({R.id.iv_title_goback, R.id.iv_title_close, R.id.tv_reghttitle, R.id.iv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_goback://返回
                // Back steps through WebView history first and closes the activity only when no
                // history is left.
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    finish();
                }
                break;
            case R.id.iv_title_close:
                finish();
                break;
            case R.id.tv_reghttitle:
                if(!StringUtil.isEmpty(righturl)){
                    // The stripped address is stored back, so later taps reuse it without the
                    // scheme prefix.
                    righturl=righturl.replace("web://","");
                    webView.loadUrl(righturl,extraHeaders);
                }
                break;
            case R.id.iv_reload:
                // onPageStarted hides the button too, and onReceivedError shows it again if the
                // reload fails.
                ivReload.setVisibility(View.GONE);
                webView.reload();
                break;
        }
    }

    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("ylol>>>webview shouldOverrideUrlLoading url =  "+url);
            isNotify = false;
            if (view.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                return false;
            } else {
                if (!StringUtil.isEmpty(url)) {
                    if (url.startsWith("http://")) {
                        if (url.startsWith("http://" + MiChatApplication.HOST + "/")) {
                            view.loadUrl(url, extraHeaders);
                        } else {
                            view.loadUrl(url);
                        }
                        return true;
                    }else if (url.startsWith("https://")) {
                        // https links are left to the WebView, so they load without the extra
                        // headers.
                        return false;
                    }else if (url.startsWith("goto://")) {
                        return true;
                    }else if (url.startsWith("in://")) {
                        isNotify = true;
                        PaseJsonData.parseWebViewTag(url,WebActivity2.this);
                        return true;
                    }else if (url.startsWith("web://")) {
                        url = url.replace("web://","");
                        webView.loadUrl(url,extraHeaders);
                        return true;
                    }else if(url.startsWith("mqqwpa://")){
                        if(AppUtil.isInstallApp(WebActivity2.this, "com.tencent.mobileqq")){
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        }else{
                            showShortToast(getResources().getString(R.string.no_qq));
                        }
                    }
                }
                // Any other scheme, or an empty URL, is consumed without loading anything.
                return true;
            }
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            KLog.d("nicaia", "onPageFinished--------------" + url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            // By this point the new page has its history entry, so canGoBack reflects the page now
            // shown.
            super.onPageCommitVisible(view, url);
            //根据能否后退更新标题栏按钮
            setRighttitle(view.canGoBack());
            setLeftclose(view.canGoBack());
            webviewprogress.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // SSL错误时取消加载
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload also fires for failed sub-resources, so a broken image or script marks
            // the whole load as failed and shows reload.
            loadingisok = false;
            ivTitleClose.setVisibility(View.GONE);
            ivReload.setVisibility(View.VISIBLE);
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KLog.d("nicaia", "onPageStarted--------------" + url);
            // A new start clears the failed state so titles are accepted again and the close
            // button can reappear.
            loadingisok = true;
            ivReload.setVisibility(View.GONE);
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title received after an error is ignored. The loop sets the bar once per stored
            // entry, so the final text comes from the entry iterated last: its stored title if its
            // key is the current URL, otherwise the title just received.
            if (loadingisok) {
                urlandtitle.put(view.getUrl(), title);
                if (urlandtitle.size() > 0) {
                    for (Map.Entry<String, String> entry : urlandtitle.entrySet()) {
                        if (view.getUrl().equals(entry.getKey())) {
                            tvTitle.setText(entry.getValue());
                        }else {
                            tvTitle.setText(title);
                        }
                    }
                }else {
                    tvTitle.setText(title);
                }
            }
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again if hidden, so every new
            // load brings the bar back.
            if (newProgress == 100) {
                webviewprogress.setVisibility(View.GONE);
            } else {
                if (webviewprogress.getVisibility() == View.GONE) {
                    webviewprogress.setVisibility(View.VISIBLE);
                }
                webviewprogress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent event) {
        if (null == event)
            return;
        getWxAccessToken(event.getCode());
    }
    private void getWxAccessToken(String code) {
        // Both values come from the "sys_setting" preferences, with the TLSConfiguration constants
        // as defaults; if either is empty, nothing is requested and no message is shown.
        String appid = new SPUtil("sys_setting").getString("wxtixianappid", TLSConfiguration.WX_PAYAPP_ID);//微信appid
        String secret = new SPUtil("sys_setting").getString("wxtixianappsecret", TLSConfiguration.WX_PAYAPP_SECRET);//微信appsecret
        if (!StringUtil.isEmpty(appid) && !StringUtil.isEmpty(secret)) {
            // First step: exchange the code for open info; a non-null result continues in
            // getWxUserInfo, and a failure only shows a toast.
            new ThirdLoginService().getWxAccessToken(code, appid, secret, new ReqCallback<WxOpenInfo>() {
                @Override
                public void onSuccess(WxOpenInfo wxOpenInfo) {
                    if (null != wxOpenInfo) {
                        getWxUserInfo(wxOpenInfo);
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    showShortToast("微信绑定失败");
                }
            });
        }
    }

    private void getWxUserInfo(WxOpenInfo wxOpenInfo) {
        // Second step: fetches the nickname using openid and access token, then sends openid,
        // token and nickname through UserService; only full success reloads the page.
        new ThirdLoginService().getWxUserinfo(wxOpenInfo.openid, wxOpenInfo.accessToken,new ReqCallback<WxUserInfo>(){
            @Override
            public void onSuccess(WxUserInfo wxUserInfo) {
                new UserService().setUserExchangeInfo(wxOpenInfo.openid, wxOpenInfo.accessToken, wxUserInfo.nickname, new ReqCallback<String>(){
                    @Override
                    public void onSuccess(String str) {
                        webView.reload();//重新加载页面
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        // Other error codes show the message returned with the failure.
                        if(errCode==-1){//没网络
                            ToastUtil.showShortToastCenter("网络连接失败，请重试");
                        }else{
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
            }

            @Override
            public void onFail(int errCode, String msg) {
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * With history and no failed load the close button is shown; with history after a failed load
     * its visibility is left as it is; with no history it is hidden.
     */
    public void setLeftclose(boolean cangoback){
        if(cangoback){
            if(loadingisok){
                ivTitleClose.setVisibility(View.VISIBLE);
            }
        }else{
            ivTitleClose.setVisibility(View.GONE);
        }
    }
    /**
     * The right-hand link is hidden once the user has moved past the first page and shown again on
     * returning to it, as long as righttitle is not null.
     */
    public void setRighttitle(boolean cangoback){
        if(cangoback){
            tvReghttitle.setVisibility(View.GONE);
        }else{
            if(righttitle!=null){
                tvReghttitle.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 让webview可以返回上一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar back button: history first, otherwise finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
