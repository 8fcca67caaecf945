package com.mm.michat.common.base;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.login.entity.UserSession;

import java.util.HashMap;
import java.util.Map;

public class WebVIewSetting {
    public WebSettings webSettings = null;
    public WebViewClient adWebViewClient;
    public WebView webView;

    /**
     * Caches the view's WebSettings so every setter below changes that same view.
     */
    public WebVIewSetting(WebView webView) {
        this.webView = webView;
        webSettings = webView.getSettings();
    }

    /**
     * 设置 缓存类型
     *
     * @param type
     */
    public void setWebCacheType(int type) {
        // setWebviewSetting resets the cache mode to LOAD_DEFAULT, so call this afterwards or the
        // chosen mode is overwritten.
        webSettings.setCacheMode(type);
    }

    /**
     * Webview基本配置
     */
    public void setWebviewSetting() {

        // Uses the same user agent as the app's HTTP service, so pages see the same client string
        // as API calls.
        webSettings.setUserAgentString(BaseHttpService.getUserAgent());

        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Wide viewport together with overview mode lays out pages for a desktop-like width and
        // then scales them down to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // 设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays active while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setAllowFileAccess(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // A new client is built on each call and kept in adWebViewClient, replacing any earlier
        // one.
        adWebViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                KLog.debug("onPageStarted", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                KLog.debug("onPageFinished", url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Empty or null URLs take the default handling before any prefix test, so
                // startsWith never runs on null.
                if (StringUtil.isEmpty(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // The session headers go only to the app's own host; other links load as they are.
                if (url.startsWith("http://" + MiChatApplication.HOST + "/")) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("X-API-PASSWORD", UserSession.getPassword());
                    param.put("X-API-USERID", UserSession.getUserid());
                    view.loadUrl(url, param);
                    return true;
                } else if (url.startsWith("goto://")) {
                    // Returning true consumes the link, so nothing is loaded.
                    return true;
                } else if (url.startsWith("in://")) {
                    // Gets the context from the wrapped webView field, not from the view
                    // parameter; both are the same object once this client is installed on it.
                    PaseJsonData.parseWebViewTag(url, webView.getContext());
                    return true;
                }
                // Any other scheme or host goes to the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            /**
             * 通知主机应用程序发生错误。
             *
             * @param view
             * @param errorCode
             * @param description
             * @param failingUrl
             */
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                KLog.debug("onReceivedError", Integer.valueOf(errorCode));
            }

            /**
             * 通知主机应用程序的SSL错误。
             *
             * @param view
             * @param handler
             * @param error
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                KLog.debug("onReceivedSslError", error.toString());
                // Cancelling on every SSL error stops the page from loading. The error is only
                // logged.
                handler.cancel();
            }

            /**
             * 通知主机应用程序重载的URL。
             *
             * @param view
             * @param url
             * @return
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                KLog.debug("shouldInterceptRequest", url);
                // Returning null lets the WebView fetch the resource itself; the URL is only
                // logged.
                return null;
            }


            /**
             * 使用此功能通知主机应用程序需要采取的行动一个HTTP请求(装腔或后),这是比寻求
             * 资源已返回。
             *
             * @param view
             * @param request
             * @return
             */
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                // On API 21 and later the request-object overload is used. It adds nothing and
                // defers to the default behavior.
                return super.shouldInterceptRequest(view, request);
            }
        };
        // Until this runs, none of the handling above applies to the view.
        webView.setWebViewClient(adWebViewClient);
    }


}
