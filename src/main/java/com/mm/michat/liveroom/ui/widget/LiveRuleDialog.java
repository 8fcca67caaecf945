package com.mm.michat.liveroom.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.UserSession;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class LiveRuleDialog extends Dialog implements View.OnClickListener{

    private Context mContext;

    private OnCloseListener listener;

    private TextView titleTxt;

    private String title;

    private WebView webView;
    /**
     * Defaults to empty so the one-argument constructor still passes onCreate's prefix check.
     * onCreate needs a non-null url.
     */
    private String url = "";
    private ImageView img_close;

    public LiveRuleDialog(Context context){
        super(context);
        this.mContext = context;
    }
    public LiveRuleDialog(Context context,int theme,String url){
        super(context,theme);
        this.url = url;
        this.mContext = context;
    }

    public LiveRuleDialog(Context context, int theme, String url, OnCloseListener listener){
        super(context, theme);
        this.url = url;
        this.mContext = context;
        this.listener = listener;
    }

    protected LiveRuleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * A String argument picks this overload rather than Dialog.setTitle(CharSequence). It only
     * stores the value, which initView applies, so call it before the first show.
     */
    public LiveRuleDialog setTitle(String title){
        this.title = title;
        return  this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_take_two_rule_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        if(url.startsWith("web://")){
            url = url.replace("web://","");
        }
        setWebViewInfo(url);

    }

    private void initView(){
        titleTxt = findViewById(R.id.title);

        img_close = findViewById(R.id.btn_close);
        webView = findViewById(R.id.webview);
        img_close.setOnClickListener(this);
        if(!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }
        // Must run after findViewById, because it edits the WebView's layout params. Those params
        // must be LinearLayout.LayoutParams.
        autoSetWebHeight();
    }

    /**
     * 设置webView的高度
     */
    void autoSetWebHeight(){
        //得到屏幕的高
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int heightPX = wm.getDefaultDisplay().getHeight();

        // A 1920px-tall screen gives 1248.0. DecimalFormat with pattern 0 rounds to a whole-number
        // string, so 1334 × 0.65 = 867.1 becomes 867, which is parsed back to an int.
        double dimensionsHeight = heightPX*0.65;

        DecimalFormat df=new DecimalFormat("0");
        //格式化
        String dh= df.format(dimensionsHeight);

        //把webview的高度改为屏幕的百分之65
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
        params.height=Integer.parseInt(dh);
        webView.setLayoutParams(params);
    }
    public void setWebViewInfo(String adurl){
        final Map<String, String> extraHeaders = new HashMap<>();
        // The session headers go only to the app's own host, not to a page elsewhere.
        if (adurl != null && adurl.startsWith("http://" + MiChatApplication.HOST + "/")) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }

        // Errors while changing settings are printed and ignored, so the page still loads.
        try{
            webView.getSettings().setJavaScriptEnabled(true);

            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setTextZoom(130);
            if(Build.VERSION.SDK_INT >= 21){
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The headers go only with this request; navigations handled below call loadUrl without
        // them.
        webView.loadUrl(adurl,extraHeaders);
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient() {//重写WebViewClient方法
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Every URL is consumed here. http and https links reload in this WebView, and any
                // other scheme is dropped without opening anything.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if(webView!=null){
                        webView.loadUrl(url);
                    }
                    return true;
                } else {
                        return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of going on.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Like the other dialogs, this only notifies the listener; it does not dismiss.
        switch (v.getId()){
            case R.id.btn_close:
                if(listener != null){
                    listener.onClick(this);
                }
                break;
            default:
                break;
        }

    }

    public interface OnCloseListener{
        void onClick(Dialog dialog);
    }

}
