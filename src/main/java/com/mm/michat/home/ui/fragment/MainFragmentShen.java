/*
 * Builds the home screen header: a search box that looks up a user by number, the user's own
 * avatar, a floating-window permission notice, and an optional advertisement WebView configured
 * from the SysParamBean passed in through newInstance. initView reads that bean from the arguments
 * and checks the permission first, so NoticePerssionIsOk is set before it decides whether to load
 * the ad; it then wires the click and text listeners. The ad loads only while both
 * NoticePerssionIsOk and haveAdWeb are true, and the permission buttons in onClick and the
 * isVisibleToUserEvent handler re-enter setWebViewInfo under those same two flags. The fragment
 * registers on EventBus in onCreate and unregisters in onDestroy, and both subscribers run on the
 * main thread.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.FloatWindowManager;
import com.mm.michat.base.utils.IntentUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.event.HideSearchBoxEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PersonalListBean;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener itself so the search, clear, settings and hint views share the
 * single switch in onClick.
 */
public class MainFragmentShen extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key under which newInstance stores the SysParamBean and initView reads it back; it
     * holds the bean, not a title string.
     */
    public static final String BUNDLE_TITLE = "title";
    @BindView(R.id.main_magic_indicator)
    MagicIndicator mainMagicIndicator;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.wv_ad)
    WebView wvAd;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.tv_closeadweb)
    TextView tvCloseadweb;
    @BindView(R.id.goto_setting)
    RoundButton gotoSetting;
    @BindView(R.id.tv_persionhint)
    TextView tvPersionhint;
    @BindView(R.id.notice_layout)
    RelativeLayout notice_layout;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Ad page address taken from the first nearlist entry's mainadurl, kept so a later permission
     * tap or the visibility event can load it again.
     */
    private String adurl;
    private String mTitle = "DefaultValue";
    /**
     * Reset to false at the start of each setWebViewInfo call and set by either error callback;
     * onPageFinished hides the ad container while it is true.
     */
    boolean adIsError = false;
    /**
     * True once the floating-window check passes or the user taps either permission prompt; each
     * setWebViewInfo call in this class runs only while it is true.
     */
    boolean NoticePerssionIsOk = false;
    /**
     * True only when the first nearlist entry has a non-empty, non-zero adheight.
     */
    boolean haveAdWeb = false;
    /**
     * Set in onViewCreated and cleared in onDestroyView, so WebView callbacks that arrive after
     * the views are unbound leave them alone.
     */
    boolean isViewPrepare = false;
    private String searchUsernum;

    Unbinder unbinder;
    private int mCurrentItem = 0;
    FragmentPagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Filled in step with keylist only when nearlist has two or more entries, so index i in both
     * lists describes the same entry.
     */
    private List<String> tiltelist = new ArrayList<String>();
    private List<String> keylist = new ArrayList<String>();
    List<SysParamBean.NearlistBean> nearlistBeanList = new ArrayList<SysParamBean.NearlistBean>();
    SysParamBean sysParamBean = new SysParamBean();
    UserService userService = new UserService();

    /**
     * Puts the bean in the arguments so it survives fragment recreation; initView dereferences it
     * without a null check, so this factory must be used.
     */
    public static MainFragmentShen newInstance(SysParamBean sysParamBean) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, sysParamBean);
        MainFragmentShen fragment = new MainFragmentShen();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view; ButterKnife fills the @BindView fields from it,
        // and the returned Unbinder is released in onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the WebView and timer callbacks test rlAd
        // and tvCloseadweb for null.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_shen;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(HideSearchBoxEvent event) {
        // A detached or hidden fragment ignores the event, but this check only runs on API 18 and
        // up; older devices always go on to handle it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && (isDetached() || isHidden())) {
            return;
        }
        // Collapses the search row only when it is showing; a null event does nothing.
        if (event != null && llSearch.getVisibility() == View.VISIBLE) {
            llSearch.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(isVisibleToUserEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && (isDetached() || isHidden())) {
            return;
        }
        if (event != null) {
            // Position 0 restores normal network loading and reloads the ad when the permission
            // flag and haveAdWeb allow it; any other position switches the WebView to cache-only
            // loading.
            if (event.getPosition() == 0) {
                if (NoticePerssionIsOk) {
                    wvAd.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    if (haveAdWeb) {
                        setWebViewInfo(adurl);
                    }
                }
            } else {
                wvAd.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
        }
    }

    HideControl hideControl = new HideControl();

    /**
     * Shows the close-ad text and hides it again three seconds later; startHideTimer and
     * resetHideTimer remove the pending runnable first, so each call restarts the full delay.
     */
    public class HideControl {
        public static final int MSG_HIDE = 0x01;

        public void startHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            if (tvCloseadweb.getVisibility() == View.GONE) {
                tvCloseadweb.setVisibility(View.VISIBLE);
            }
            // For example, calling startHideTimer at 0 ms and resetHideTimer at 2000 ms hides the
            // text at 5000 ms, not 3000 ms.
            mHideHandler.postDelayed(hideRunable, 3000l);
        }

        public void endHideTimer() {
            if (hideRunable != null) {
                mHideHandler.removeCallbacks(hideRunable);
            }
        }


        public void resetHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            mHideHandler.postDelayed(hideRunable, 3000l);
        }

        /**
         * Uses the no-argument Handler constructor, so it runs on the looper of the thread that
         * creates the HideControl.
         */
        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_HIDE) {
                    // The view may already be unbound when the message arrives, hence the null
                    // check.
                    if (tvCloseadweb != null) {
                        tvCloseadweb.setVisibility(View.GONE);
                    }
                }
            }
        }

        private HideHandler mHideHandler = new HideHandler();

        /**
         * Posts a message instead of hiding directly, so the hide always passes through
         * handleMessage and its null check.
         */
        private Runnable hideRunable = new Runnable() {
            @Override
            public void run() {
                mHideHandler.obtainMessage(MSG_HIDE).sendToTarget();
            }
        };
    }

    @Override
    protected void initView() {
        //校验悬浮窗权限
        try {
            // Any exception from the check is swallowed, which leaves NoticePerssionIsOk at its
            // previous value, false on first creation, so the ad is not loaded.
            checkNoticePerssion();
        } catch (Exception e) {

        }
        // Both the arguments and the bean are dereferenced directly, so a fragment built without
        // newInstance fails here.
        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
        nearlistBeanList = sysParamBean.nearlist;
        String manHint = getResources().getString(R.string.input_man_id);
        String ladyHint = getResources().getString(R.string.input_lady_id);
        // Sex "2" shows the hint asking for a man's id; every other value shows the lady hint.
        if (UserSession.getUserSex().equals("2")) {
            etSearch.setHint(manHint);
        } else {
            etSearch.setHint(ladyHint);
        }
        if (nearlistBeanList != null) {
            // A single entry adds nothing to the title and key lists; only lists of two or more
            // fill them.
            if (nearlistBeanList.size() == 0) {
                //无数据
            } else if (nearlistBeanList.size() > 1) {
                for (SysParamBean.NearlistBean nearlistBean : nearlistBeanList) {
                    tiltelist.add(nearlistBean.title);
                    keylist.add(nearlistBean.key);
                    if (nearlistBean.key.equals("web")) {
                    }
                }
            } else {
                SysParamBean.NearlistBean nearlistBean = nearlistBeanList.get(0);
                if (nearlistBean.key.equals("web")) {
                }
            }
            // adheight is a string holding dp; for example "100" gives a WebView 100 dp tall,
            // converted to pixels by dp2px. Integer.valueOf throws NumberFormatException on
            // non-numeric text.
            if (nearlistBeanList.size() > 0 && !TextUtils.isEmpty(nearlistBeanList.get(0).adheight) && Integer.valueOf(nearlistBeanList.get(0).adheight) != 0) {
                haveAdWeb = true;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DimenUtil.dp2px(getActivity(), Integer.valueOf(nearlistBeanList.get(0).adheight)));
                wvAd.setLayoutParams(params);
                adurl = nearlistBeanList.get(0).mainadurl;
                // Without the permission the ad waits until a permission tap or a position-0
                // visibility event loads it.
                if (NoticePerssionIsOk) {
                    setWebViewInfo(adurl);
                }
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the application-wide flag that onPageFinished also reads, so later
                        // page loads keep the container hidden.
                        MiChatApplication.recommenAdIsHide = true;
                        rlAd.setVisibility(View.GONE);
                        hideControl.endHideTimer();
                    }
                });
            } else {
                haveAdWeb = false;
                rlAd.setVisibility(View.GONE);
            }
        }
        // A cached avatar address is loaded at once; otherwise the profile is fetched and its
        // address stored in UserSession before loading.
        String selfHeadpho = UserSession.getSelfHeadpho();
        if (StringUtil.isEmpty(selfHeadpho)) {
            SettingService settingService = new SettingService();
            settingService.getMyPam(new ReqCallback<PersonalListBean>() {
                @Override
                public void onSuccess(PersonalListBean personalListBean) {
                    KLog.d("tlol>>>>headpho=" + personalListBean.headpho);
                    if (!StringUtil.isEmpty(personalListBean.headpho)) {
                        String headpho = personalListBean.headpho;
                        UserSession.saveSelfHeadpho(headpho);
                        UserSession.setSelfHeadpho(headpho);
                        // The request may finish after the views are unbound or the fragment
                        // detached, so it stops after storing the address.
                        if (iv_icon == null || MainFragmentShen.this.getContext() == null) {
                            return;
                        }

                        // Loads at high priority without animation or memory cache, rounding the
                        // corners with a 50 dp radius and showing head_default if the load fails.
                        RequestOptions options = new RequestOptions()
                                .priority(Priority.HIGH)
                                .dontAnimate()
                                .skipMemoryCache(true)
                                .transform(new RoundedCornersTransformation(DimenUtil.dp2px(MainFragmentShen.this.getContext(), 50), 0))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.head_default);
                        GlideUtils.loadImageViewOptions(MainFragmentShen.this.getContext(), personalListBean.headpho, options, iv_icon);
                    } else {
                        if (iv_icon != null) {
                            iv_icon.setImageResource(R.drawable.head_default);
                        }
                        // An empty headpho stores an empty address, so the next initView fetches
                        // the profile again.
                        UserSession.saveSelfHeadpho("");
                        UserSession.setSelfHeadpho("");
                    }
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        } else {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .transform(new RoundedCornersTransformation(DimenUtil.dp2px(getContext(), 50), 0))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default);
            GlideUtils.loadImageViewOptions(getContext(), selfHeadpho, options, iv_icon);
        }

        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToPersonalActivit(MainFragmentShen.this.getContext());
            }
        });
        View ivView = findViewById(R.id.iv);
        ivView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list screen only when the application's isappcheck flag is not "1".
                if (!MiChatApplication.isappcheck.equals("1")) {
                    HomeIntentManager.navToXqListActivity(getContext(), 159357456, 0);
                }
            }
        });
        etSearch.clearFocus();
        ivSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClean.setOnClickListener(this);
        gotoSetting.setOnClickListener(this);
        tvPersionhint.setOnClickListener(this);

        // Phone input type brings up a numeric keypad for typing a user number.
        etSearch.setInputType(InputType.TYPE_CLASS_PHONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, @Nullable KeyEvent event) {
                // Only the search action is consumed; other actions return false so the default
                // handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //搜索功能
                    searchUsernum = etSearch.getText().toString();
                    gotoSearchUser(searchUsernum);
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field itself rather than the callback's arguments; the clear icon
                // shows whenever there is any text.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Sets the hint text on every call, then records the permission result; a granted permission
     * hides the notice, a denied one leaves the notice as the layout has it.
     */
    public void checkNoticePerssion() {

        String tips = getResources().getString(R.string.suspension_tips);
        String tips1 = getResources().getString(R.string.suspension_tips1);
        String tips2 = getResources().getString(R.string.suspension_tips2);
        // Html.fromHtml turns the markup into styled text; the link's href is empty, and the tap
        // is handled by the tv_persionhint case in onClick.
        tvPersionhint.setText(Html.fromHtml(tips + "<br>" + tips1 +
                "<a href=\"\" style=\"color:#006cff;font-size:12px;text-decoration:none\">" + tips2 + " &gt;&gt;" + "</a>"));
        //校验悬浮窗权限
        boolean permission = FloatWindowManager.getInstance().checkPermission(MiChatApplication.getContext());
        if (permission) {
            notice_layout.setVisibility(View.GONE);
            NoticePerssionIsOk = true;
        } else {
            NoticePerssionIsOk = false;
        }
    }

    /**
     * Resets the error flag, builds the headers, configures the settings, loads the page and then
     * installs the client that handles links, errors and page finish.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setWebViewInfo(String adurl) {
        adIsError = false;
        final Map<String, String> extraHeaders = new HashMap<String, String>();
        // The session headers go only to the app's own host, not to a page elsewhere.
        if (adurl != null && adurl.startsWith("http://" + MiChatApplication.HOST + "/")) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }

        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            // setMixedContentMode exists only from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= 21) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a host other than the app's own, extraHeaders is empty and the page loads with no
        // added headers.
        wvAd.loadUrl(adurl, extraHeaders);
        wvAd.setVisibility(View.VISIBLE);
        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                // Non-http schemes go to PaseJsonData as in-app links; http and https pages load
                // in the same WebView through a loadUrl call that passes no extra headers.
                if (!(uri.startsWith("http://") || uri.startsWith("https://"))) {//定义直达
                    PaseJsonData.parseWebViewTag(uri, getContext());
                    return true;
                } else {
                    if (wvAd != null) {
                        wvAd.loadUrl(uri);
                        return true;
                    }
                }
                // Reached only when wvAd has been unbound, letting the WebView load the page
                // itself.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                adIsError = true;
                // Hides the container and the WebView only while the views are still bound.
                if (rlAd != null && isViewPrepare) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                adIsError = true;
                // Cancelling stops the load on a certificate error, and the flag makes the next
                // onPageFinished hide the container.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (rlAd != null && isViewPrepare) {
                    // Hides the container if the user closed the ad earlier or this load hit an
                    // error.
                    if (MiChatApplication.recommenAdIsHide || adIsError) {
                        rlAd.setVisibility(View.GONE);
                    }
                }
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Asks for the user's info with all four header flags set to "Y"; success opens that user's
     * page tagged "search", and failure shows a toast.
     */
    private void gotoSearchUser(String searchUsernum) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.usernum = searchUsernum;
        param.getgiftheader = "Y";
        param.gethonorheader = "Y";
        param.getphotoheader = "Y";
        param.gettrendheader = "Y";
        userService.getUserinfoByUserNum(param, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                HomeIntentManager.navToOtherUserInfoActivity("search", getContext(), otherUserInfoReqParam);
            }

            @Override
            public void onFail(int state, String msg) {
                // State -1 shows the generic network-failure text; any other state shows the
                // server's message.
                if (state == -1) {
                    ToastUtil.showLongToastCenter(getActivity(), getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showLongToastCenter(getActivity(), msg);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // Toggles the search row; hiding it also dismisses the keyboard.
                if (llSearch.getVisibility() == View.GONE) {
                    llSearch.setVisibility(View.VISIBLE);
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    llSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_search:
                //搜索功能
                searchUsernum = etSearch.getText().toString();
                // Empty text shows a prompt instead of searching.
                if (!StringUtil.isEmpty(searchUsernum)) {
                    gotoSearchUser(searchUsernum);
                } else {
                    ToastUtil.showLongToastCenter(getActivity(), getResources().getString(R.string.input_e));
                }
                break;

            case R.id.iv_clean:
                // With text, a tap clears it; with no text, it hides the keyboard and the search
                // row.
                if (!StringUtil.isEmpty(etSearch.getText())) {
                    etSearch.setText("");
                } else {
                    InputMethodManager inputMethodManager1 = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    llSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.goto_setting:
                // Opens the system settings, then hides the notice and sets the flag without
                // checking the permission again, so the ad loads at once when haveAdWeb is true.
                IntentUtil.floatWindowSettingIntent(getContext());
                notice_layout.setVisibility(View.GONE);
                NoticePerssionIsOk = true;
                if (haveAdWeb) {
                    setWebViewInfo(adurl);
                }
                break;
            case R.id.tv_persionhint:
                // Reads helps_url from the sys_setting preferences; when it is empty only the
                // notice is hidden and the ad is loaded.
                SPUtil spUtil = new SPUtil("sys_setting");
                String helpUrl = spUtil.getString("helps_url", "");
                if (!StringUtil.isEmpty(helpUrl)) {
                    PaseJsonData.parseWebViewTag(helpUrl, getContext());
                }
                notice_layout.setVisibility(View.GONE);
                NoticePerssionIsOk = true;
                if (haveAdWeb) {
                    setWebViewInfo(adurl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Marks the bound views as usable for the WebView callbacks until onDestroyView clears the
        // flag.
        isViewPrepare = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the HideSearchBoxEvent and isVisibleToUserEvent subscribers above.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under the class name; onPause ends it with the same name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

}
