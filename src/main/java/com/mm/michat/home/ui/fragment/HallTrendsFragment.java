/*
 * Shows a tabbed feed of trend lists under an optional web advertisement strip. newInstance stores
 * a menu bean in the arguments. initView reads it back to size and load the ad page, build the tab
 * titles and child list fragments, and link the tab bar and ViewPager so each follows the other.
 * The WebViewClient callbacks, page listener, close button and visibility event share three flags
 * that decide whether the ad container is shown: adIsError, haveAdWeb and the app-wide
 * trendsAdIsHide. HideControl hides the ad's close button three seconds after the last finger
 * release on the pager. The bound view fields are filled by ButterKnife in onCreateView and nulled
 * in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页动态
 */

public class HallTrendsFragment extends BaseFragment {
    /**
     * Log tag, set to the runtime class's simple name.
     */
    public String TAG = this.getClass().getSimpleName();
    /**
     * Argument key under which newInstance stores the menu bean parcelable and initView reads it
     * back.
     */
    public static final String BUNDLE_TITLE = "title";
    Unbinder unbinder;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_addtrends)
    ImageView ivAddtrends;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.tv_closeadweb)
    TextView tvCloseadweb;
    /**
     * True from onViewCreated until onDestroyView. The WebViewClient callbacks check it so they
     * leave rlAd alone when the view is not prepared.
     */
    boolean isViewPrepare = false;
    /**
     * This default is replaced in initView by the argument value, which may be null.
     */
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    private FragmentPagerAdapter fragmentPagerAdapter;
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds "isVideo" while the selected page's submenu entry has type videos, and empty text
     * otherwise.
     */
    private String isVideo = "";
    /**
     * True only when the menu bean gives a non-zero adheight. It gates the ad reloads on page
     * change and on the visibility event.
     */
    private boolean haveAdWeb = false;

    public HallTrendsFragment() {
    }

    /**
     * initView reads the bean back from these arguments, so the fragment must be created here with
     * a bean for its tabs and ad to be set up.
     */
    public static HallTrendsFragment newInstance(SysParamBean.MenuBean menuBean) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, menuBean);
        HallTrendsFragment fragment = new HallTrendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hall_trends;
    }

    @Override
    protected void initView() {

        // The tap opens the photo/video sheet only on API 23 and above; on older versions it does
        // nothing.
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            /**
             * 发布新动态
             */
            @Override
            public void onClick(View v) {
                // Declared final so the sheet listener can fill it; both choices report through
                // the same map under the same event name.
                final HashMap<String, Object> map = new HashMap<>();
                if (Build.VERSION.SDK_INT >= 23) {
                    ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Case 1 leads to the photo posting flow and case 2 to the video flow,
                            // matching the order in which the two sheet items are added below.
                            switch (which) {
                                case 1:
                                    map.put("type", "hall_fragment_to");
                                    map.put("add_photo_number", 1);
                                    AppUtil.postUmeng(getActivity(), "hall_fragment_to", map);
                                    UserIntentManager.navToAddTrendsActivity("isP", (Activity) HallTrendsFragment.this.getContext(), 1);
                                    break;
                                case 2:
                                    // Video posting goes ahead only when call_status is 0. Any
                                    // other value shows a centred toast and does not open the
                                    // recorder.
                                    if (MiChatApplication.call_status == 0) {
                                        map.put("type", "hall_fragment_to");
                                        map.put("add_video_number", 1);
                                        AppUtil.postUmeng(getActivity(), "hall_fragment_to", map);
                                        UserIntentManager.navToAddTrendsActivity("isVideo", (Activity) HallTrendsFragment.this.getContext(), 1);
                                    } else {
                                        ToastUtil.showShortToastCenter("正在通话中，无法使用视频录制功能!");
                                    }
                                    break;
                            }
                        }
                    };
                    new ActionSheetDialog(getActivity()).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                            .addSheetItem("照片动态", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                            .addSheetItem("视频动态", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener).show();
                }
            }
        });
        // If this yields null, the whole block below is skipped: no ad, tabs or pager adapter are
        // set up.
        menuBean = getArguments().getParcelable(BUNDLE_TITLE);

        /**
         * 判断是adWeb是否正确
         */
        if (null != menuBean) {
            // adheight is a numeric string, and Integer.valueOf throws for text that is not a
            // number. For example, "120" sets the WebView to full width and 120 dp converted to
            // pixels, while "0" hides the ad container.
            if (Integer.valueOf(menuBean.adheight) != 0) {
                haveAdWeb = true;
                RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px((getActivity()), Integer.valueOf(menuBean.adheight)));

                webview.setLayoutParams(ll);
                // Kept in a field so page changes and the visibility event can reload the same
                // page.
                adurl = menuBean.adurl;

                setWebViewInfo(adurl);

                // Closing sets the app-wide trendsAdIsHide flag. That stops later reloads on page
                // change and timer restarts on touch, and makes onPageFinished keep the container
                // hidden.
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 隐藏webview
                         */
                        MiChatApplication.trendsAdIsHide = true;
                        rlAd.setVisibility(View.GONE);
                        // The container is gone, so any pending close-button hide is cancelled.
                        hideControl.endHideTimer();
                    }
                });

            } else {
                haveAdWeb = false;
                rlAd.setVisibility(View.GONE);
            }

            // Records each submenu type already used as |type|, so a repeated type gets only one
            // tab. For example, types new, videos, new produce tabs for new and videos only.
            StringBuffer stringBuffer = new StringBuffer("爱我还是他");

            if (menuBean.summenu != null && menuBean.summenu.size() != 0) {
                tabEntitys.clear();
                fragments.clear();
                // Tabs are built only when the menu type is "trends". Otherwise both lists stay
                // empty and the tab bar and pager receive no pages. The inner loop does the work;
                // after its first pass every type is recorded, so later outer passes add nothing.
                for (SysParamBean.MenuBean.SumMenu item : menuBean.summenu) {
                    if (menuBean.type.equals("trends")) {
                        /**
                         * 遍历菜单
                         */
                        for (SysParamBean.MenuBean.SumMenu items : menuBean.summenu) {
                            /**
                             * 筛选中类型
                             */
                            if (!stringBuffer.toString().contains("|" + items.type + "|")) {
                                stringBuffer.append("|" + items.type + "|");
                                // At most four tabs are added. A fifth distinct type is still
                                // recorded but gets no tab or fragment.
                                if (fragments.size() < 4) {
                                    tabEntitys.add(new TabEntity(items.name, 0, 0));
                                    // A videos entry gets a TrendsListFragmentT; every other type
                                    // gets a TrendsListFragment. The entry's type is passed to the
                                    // new list in both cases.
                                    if (items.type.equals("videos")) {
                                        fragments.add(TrendsListFragmentT.newInstance(items.type));
                                    } else {
                                        fragments.add(TrendsListFragment.newInstance(items.type));
                                    }
                                }

                            }

                        }
                    }
                }
            } else {
                // With no submenu, three fixed tabs are used, backed by the recomm, new and follow
                // feeds in that order.
                tabEntitys.clear();
                fragments.clear();
                String michat_title = getResources().getString(R.string.michat);
                String news_title = getResources().getString(R.string.news);
                String follow_title = getResources().getString(R.string.follow);
                tabEntitys.add(new TabEntity(michat_title, 0, 0));
                tabEntitys.add(new TabEntity(news_title, 0, 0));
                tabEntitys.add(new TabEntity(follow_title, 0, 0));
                fragments.add(TrendsListFragment.newInstance("recomm"));
                fragments.add(TrendsListFragment.newInstance("new"));
                fragments.add(TrendsListFragment.newInstance("follow"));
            }

            // Tab entries and fragments are added in step, so a tab index equals the page index
            // used in onTabSelect and onPageSelected.
            commonTabLayout.setTabData(tabEntitys);
            commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    HallTrendsFragment.this.viewPager.setCurrentItem(position, true);
                }

                @Override
                public void onTabReselect(int position) {
                    System.out.println("---onTabReselect---position=" + position);
                }
            });
            // Uses the child fragment manager, so the list fragments are nested under this
            // fragment's lifecycle.
            fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(fragmentPagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }


                @Override
                public void onPageSelected(int position) {
                    /**
                     * page change , webVeiw init check it
                     */
                    System.out.println("---onTabSelect---position=" + position);
                    // Looks up the submenu entry at the page's index. A null summenu, as with the
                    // fallback tabs, or a position past its end takes the else branch and the
                    // default icon.
                    if (menuBean.summenu != null && position < menuBean.summenu.size()
                            && menuBean.summenu.get(position).type.equals("videos")) {
                        isVideo = "isVideo";
                        ivAddtrends.setImageResource(R.drawable.find_r);
                    } else {
                        ivAddtrends.setImageResource(R.drawable.dt_share);
                        isVideo = "";
                    }
                    // Keeps the tab bar in step when the page changes by swiping rather than by a
                    // tab tap.
                    commonTabLayout.setCurrentTab(position);
                    // Each page change reloads the ad page unless it was closed or no ad height
                    // was given.
                    if (!MiChatApplication.trendsAdIsHide && haveAdWeb)
                        setWebViewInfo(adurl);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            /**
             * 手指抬起时显示关闭按钮，并开始计时隐藏
             */
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Only ACTION_UP acts: it restarts the three-second timer and makes the close
                    // button visible again. Returning false leaves every event to the ViewPager,
                    // so swiping still works.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            if (!MiChatApplication.trendsAdIsHide) {
                                hideControl.startHideTimer();
                            }
                            //没有了动作再开始隐藏
                            break;
                    }
                    return false;
                }
            });
        }
    }

    private String adurl;
    /**
     * Reset at the start of each load, set by the SSL and error callbacks, and read by
     * onPageFinished to decide visibility.
     */
    private boolean adIsError;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setWebViewInfo(String adurl) {
        // Cleared first so a failure from an earlier load does not hide this one.
        adIsError = false;
        Map<String, String> extraHeaders = new HashMap<>();
        // The session headers go only to the app's own host, not to a page elsewhere.
        if (adurl != null && adurl.startsWith("http://" + MiChatApplication.HOST + "/")) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }
        // A failure while applying settings is only printed, and loading continues.
        try {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // Applied only on API 21 and later, where setMixedContentMode exists.
                webview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 显示ad WebView
         */
        webview.setVisibility(View.VISIBLE);
        // The headers go only with this first request. Links followed in shouldOverrideUrlLoading
        // are loaded without them.
        webview.loadUrl(adurl, extraHeaders);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links are loaded in this same WebView. Any other scheme is handed
                // to PaseJsonData.parseWebViewTag. Returning true in both cases stops the WebView
                // from handling the URL itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (null != webview)
                        webview.loadUrl(url);
                    return true;
                } else {
                    PaseJsonData.parseWebViewTag(url, getContext());
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Cancelling abandons the load, and the error flag makes onPageFinished keep the
                // container hidden.
                adIsError = true;
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                adIsError = true;
                Log.i(TAG, "onReceivedError error =  desrc = " + error.toString());

                // Only the UI change is skipped when the view is unbound or not prepared; the
                // error flag is already set.
                if (null == rlAd) {
                    super.onReceivedError(view, request, error);
                    return;
                }
                if (!isViewPrepare) {
                    super.onReceivedError(view, request, error);
                    return;
                }
                rlAd.setVisibility(View.GONE);
                webview.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                if (null == rlAd) {
                    super.onPageFinished(view, url);
                    return;
                }

                if (!isViewPrepare) {
                    super.onPageFinished(view, url);
                    return;
                }
                // The container is shown only when the ad has not been closed and no error
                // occurred during this load.
                if (MiChatApplication.trendsAdIsHide || adIsError) {
                    rlAd.setVisibility(View.GONE);
                } else {
                    rlAd.setVisibility(View.VISIBLE);
                }


                super.onPageFinished(view, url);
            }
        });
    }


    @Override
    protected void initData() {
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on, the WebViewClient callbacks may change rlAd visibility.
        isViewPrepare = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can null the bound fields.
        unbinder = ButterKnife.bind(this, view);

        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a pending hide runnable before the views are unbound.
        hideControl.endHideTimer();
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events arrive even while no view
        // exists; the handlers null-check webview for that case.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onDestroy() {


        EventBus.getDefault().unregister(this);


        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(isVisibleToUserEvent isVisibleToUserEvent) {
        // On API 18 and later, events are ignored while the fragment is detached or hidden.
        if (Build.VERSION.SDK_INT >= 18) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        if (null != isVisibleToUserEvent) {
            // Position 1 switches the ad WebView to normal caching and reloads the ad when one is
            // configured. Any other position restricts it to cached content only.
            if (isVisibleToUserEvent.getPosition() == 1) {
                if (null == webview)
                    return;
                webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                if (haveAdWeb)
                    setWebViewInfo(adurl);
            } else {
                if (null != webview)
                    webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus() {
        if (Build.VERSION.SDK_INT >= 18) {
            if (!this.isDetached() && this.isHidden()) {
                return;
            }
        }
    }

    /**
     * Its Handler is bound to the Looper of the thread that constructs the fragment.
     */
    HideControl hideControl = new HideControl();

    public class HideControl {
        /**
         * 默认3s后进行隐藏操作
         */
        public static final int MSG_HIDE = 1;
        /**
         * The runnable does not hide the button directly; it sends MSG_HIDE, and the hide happens
         * in handleMessage.
         */
        private Runnable hideRunable = new Runnable() {
            @Override
            public void run() {
                //发送隐藏的消息
                mHideHandler.obtainMessage(MSG_HIDE).sendToTarget();

            }
        };
        private HideHandler mHideHandler = new HideHandler();

        public class HideHandler extends Handler {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE:
                        tvCloseadweb.setVisibility(View.GONE);
                        break;
                }
            }
        }

        /**
         * 开启一个定时器，控制关闭广告按钮的隐藏
         */
        public void startHideTimer() {
            // Removing the runnable first makes each release restart the countdown instead of
            // stacking timers. For example, releases at 0 s and 2 s hide the button at 5 s.
            mHideHandler.removeCallbacks(hideRunable);
            if (tvCloseadweb.getVisibility() == View.GONE) {
                tvCloseadweb.setVisibility(View.VISIBLE);
            }
            mHideHandler.postDelayed(hideRunable, 3000);

        }

        /**
         * Only the runnable is removed; a MSG_HIDE that was already sent still hides the button.
         */
        public void endHideTimer() {
            if (null != hideRunable)
                mHideHandler.removeCallbacks(hideRunable);
        }

        /**
         * 处理用户在操作面板时，可以动态的显示，并且不马上隐藏
         */
        public void resetHideTimer() {
            // Restarts the three-second countdown. Unlike startHideTimer, it does not make the
            // button visible again.
            mHideHandler.removeCallbacks(hideRunable);
            mHideHandler.postDelayed(hideRunable, 3000);
        }
    }
}
