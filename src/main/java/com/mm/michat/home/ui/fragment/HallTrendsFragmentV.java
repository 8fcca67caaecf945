/*
 * Builds a tab strip and a ViewPager of list fragments from the MenuBean passed through
 * newInstance, with an optional web ad strip above them. initView picks the tabs: summenu entries
 * when the menu type is "trends", otherwise three fixed tabs. It links tab clicks and page swipes
 * both ways, and it loads the ad through setWebViewInfo when adheight is non-zero. WebViewClient
 * callbacks decide whether the strip shows, using adIsError and the app-wide
 * MiChatApplication.trendsAdIsHide flag, and only while isViewPrepare says the views are bound.
 * HideControl shows the close text on each touch-up and hides it 3 s later; EventBus events switch
 * the ad's cache mode and may reload it.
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

import com.mm.framework.base.BaseFragment;
import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.DimenUtil;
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

public class HallTrendsFragmentV extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the MenuBean and initView reads it back.
     */
    public static final String BUNDLE_TITLE = "title";
    public String TAG = getClass().getSimpleName();
    /**
     * True only between onViewCreated and onDestroyView; the WebView callbacks check it before
     * touching rlAd, so a page event that arrives after the views are unbound does nothing.
     */
    boolean isViewPrepare = false;
    @BindView(R.id.iv_addtrends)
    ImageView ivAddtrends;
    Unbinder unbinder;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.tv_closeadweb)
    TextView tvCloseadweb;
    /**
     * Drives the timed hiding of tvCloseadweb. It is created with the fragment, so its Handler
     * lives for the fragment's whole life, not just the view's.
     */
    HideControl hideControl = new HideControl();
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Replaced in initView by the MenuBean read from the arguments, which may be null; every setup
     * step in initView is skipped in that case.
     */
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String adurl;
    /**
     * Set when the current ad load hits a resource or SSL error, so that onPageFinished keeps the
     * strip hidden; reset at the start of each setWebViewInfo call.
     */
    private boolean adIsError;
    /**
     * Passed to the add-trends screen. It holds "isVideo" while a "videos" tab is selected and an
     * empty string otherwise, updated in onPageSelected, and starts as "isVideo" before any page
     * change.
     */
    private String isVideo = "isVideo";
    /**
     * True when the menu asked for an ad strip (adheight non-zero); page changes and visibility
     * events reload the ad only then.
     */
    private boolean haveAdWeb = false;

    /**
     * Wraps the MenuBean in the arguments Bundle; initView reads these arguments, so the fragment
     * is meant to be created through here.
     */
    public static HallTrendsFragmentV newInstance(SysParamBean.MenuBean title) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, title);
        HallTrendsFragmentV fragment = new HallTrendsFragmentV();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hall_trends;
    }

    @Override
    protected void initView() {
        // Passes isVideo as it stands at click time, so the add-trends screen follows the tab
        // selected last; getContext() is cast to Activity.
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToAddTrendsActivity(isVideo, (Activity) getContext(),1);
            }
        });
        menuBean = getArguments().getParcelable(BUNDLE_TITLE);
        if(menuBean!=null){
            // adheight is a height in dp, and zero means no ad strip. For example, adheight 90
            // gives a WebView 90 dp tall, converted to pixels by DimenUtil.dp2px.
            if(Integer.valueOf(menuBean.adheight)!=0) {
                haveAdWeb = true;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), Integer.valueOf(menuBean.adheight)));
                webview.setLayoutParams(layoutParams);
                adurl = menuBean.adurl;
                setWebViewInfo(adurl);
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag lives on MiChatApplication and nothing here resets it. Once the
                        // user closes the ad, onPageFinished, onPageSelected and the touch
                        // listener all keep it hidden.
                        MiChatApplication.trendsAdIsHide = true;
                        rlAd.setVisibility(View.GONE);
                        hideControl.endHideTimer();
                    }
                });
            }else{
                haveAdWeb = false;
                rlAd.setVisibility(View.GONE);
            }
            // sb collects the summenu types already seen, seeded with fixed text. contains() is a
            // substring test, so a type that occurs inside the seed or inside an earlier type
            // counts as seen.
            StringBuffer sb = new StringBuffer("爱我还是他");
            if(menuBean.summenu!=null&&menuBean.summenu.size()!=0){
                tabEntitys.clear();
                fragments.clear();
                // Each entry adds one tab and one TrendsListFragmentT in the same order, so tab
                // index equals page index. When the menu type is not "trends", every entry is
                // skipped and both lists stay empty.
                for(SysParamBean.MenuBean.SumMenu summenu:menuBean.summenu){
                    if(menuBean.type.equals("trends")){
                        tabEntitys.add(new TabEntity(summenu.name, 0, 0));
                        fragments.add(TrendsListFragmentT.newInstance(summenu.type));
                        // The inner pass walks every entry again, logging each and appending types
                        // not yet in sb.
                        for(SysParamBean.MenuBean.SumMenu subMenu:menuBean.summenu){
                            KLog.e("tlol>>>trendsAdapter>sb.toString().contains(summenu.type)="+sb.toString().contains(subMenu.type));
                            if(!sb.toString().contains(subMenu.type)){
                                KLog.e("tlol>>>trendsAdapter>type="+subMenu.type);
                                sb.append(subMenu.type);
                                if(fragments.size()==0&&subMenu.type.equals("videos")){
                                    fragments.add(TrendsListFragmentT.newInstance(subMenu.type));
                                }
                            }

                        }
                    }
                }
            }else{
                // With no summenu entries there are three fixed tabs, paired in order with the
                // "recomm", "new" and "follow" lists of TrendsListFragment.
                tabEntitys.clear();
                fragments.clear();
                tabEntitys.add(new TabEntity("推荐", 0, 0));
                tabEntitys.add(new TabEntity("最新", 0, 0));
                tabEntitys.add(new TabEntity("关注", 0, 0));
                fragments.add(TrendsListFragment.newInstance("recomm"));
                fragments.add(TrendsListFragment.newInstance("new"));
                fragments.add(TrendsListFragment.newInstance("follow"));
            }
            // Tabs and pages stay in step both ways: a tab click moves the pager here, and
            // onPageSelected moves the tab.
            commonTabLayout.setTabData(tabEntitys);
            commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Smooth-scrolls to the page; the resulting page change calls onPageSelected,
                    // which updates the add icon and isVideo.
                    viewPager.setCurrentItem(position, true);
                }

                @Override
                public void onTabReselect(int position) {
                    System.out.println("---onTabReselect---position="+position);
                }
            });
            // The child fragment manager makes the page fragments belong to this fragment rather
            // than to the activity.
            fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(),fragments);
            viewPager.setAdapter(fragmentPagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    System.out.println("---onTabSelect---position="+position);
                    // the default tabs have no summenu entries
                    if(menuBean.summenu!=null&&menuBean.summenu.size()>position&&menuBean.summenu.get(position).type.equals("videos")){
                        isVideo="isVideo";
                        ivAddtrends.setImageResource(R.drawable.find_r);
                    }else{
                        ivAddtrends.setImageResource(R.drawable.dt_share);
                        isVideo="";
                    }
                    commonTabLayout.setCurrentTab(position);
                    // Each page change reloads the ad, unless the user has closed it or the menu
                    // has none.
                    if(!MiChatApplication.trendsAdIsHide&&haveAdWeb){
                        setWebViewInfo(adurl);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                           // Each finger lift on the pager shows the close text and restarts its 3
                           // s countdown, as long as the ad has not been closed.
                           if(!MiChatApplication.trendsAdIsHide){
                               hideControl.startHideTimer();
                           }
                            break;
                    }
                    // Returning false leaves the event to ViewPager, so swiping still works.
                    return false;
                }
            });
        }
    }

    /**
     * Applies the WebView settings, loads adurl and installs the client whose callbacks decide
     * whether rlAd is shown. It runs on first setup, on page changes and on matching EventBus
     * events, and each call reloads the page.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setWebViewInfo(String adurl){
        // Cleared first so that an error from an earlier load does not keep the new page hidden.
        adIsError = false;
        Map extraHeaders = new HashMap();
        // The session headers go only to the app's own host, not to a page elsewhere.
        if (adurl != null && adurl.startsWith("http://" + MiChatApplication.HOST + "/")) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }

        // A failure while applying settings is only printed; the load below still runs.
        try {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            // setMixedContentMode exists from API 21 on; compatibility mode lets an https page
            // load some http content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webview.setVisibility(View.VISIBLE);

        // Only this first load carries extraHeaders; links followed later in
        // shouldOverrideUrlLoading are loaded without them.
        webview.loadUrl(adurl,extraHeaders);
        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links open inside this same WebView, and any other scheme is handed to
                // PaseJsonData.parseWebViewTag. Returning true in both cases stops WebView from
                // handling the navigation itself.
                if(url.startsWith("http://") || url.startsWith("https://")) {
                    if(webview!=null){
                        webview.loadUrl(url);
                    }
                    return true;
                }
                PaseJsonData.parseWebViewTag(url,getContext());
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload reports failures of any resource the page requests, so one failed
                // sub-resource hides the whole strip until the next load.
                adIsError = true;
                Log.i(TAG, "onReceivedError error =  desrc = " + error.toString());
                // The views may already be unbound when the callback arrives; isViewPrepare and
                // the null check keep it from touching them.
                if(rlAd!=null&& isViewPrepare) {
                    rlAd.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(rlAd!=null&& isViewPrepare) {
                    // onPageFinished also runs after a failed load, so adIsError keeps the strip
                    // hidden then; otherwise the strip shows unless the user closed it.
                    if (MiChatApplication.trendsAdIsHide||adIsError) {
                        rlAd.setVisibility(View.GONE);
                    } else {
                        rlAd.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled rather than continued, and the error flag keeps
                // onPageFinished from showing the strip.
                adIsError = true;
                handler.cancel();
            }
        });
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
        // From here on, the WebView callbacks may change rlAd's visibility.
        isViewPrepare = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view built by the superclass; this Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and isViewPrepare is cleared next so that later web
        // callbacks and events leave them alone.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + getClass().getName() + "====" + this.toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered for the fragment's whole life rather than its view's, so onEventBus can run
        // while no view is bound; that is why it null-checks webview.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, and on API 18 and up it ignores events while the fragment is
     * detached or hidden. Position 1 switches the WebView to default caching and reloads the ad if
     * there is one; any other position switches it to cache-only loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(isVisibleToUserEvent info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (info != null) {
            if (info.getPosition() == 1 && webview != null) {
                webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                if(haveAdWeb) {
                    setWebViewInfo(adurl);
                }
            } else {
                if(webview!=null)
                webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
        }
    }

    /**
     * An inner class so it can reach tvCloseadweb. A posted Runnable sends MSG_HIDE to the same
     * handler, whose handleMessage hides the close text; removing the Runnable before it runs
     * prevents the hide.
     */
    public class HideControl {
        public static final int MSG_HIDE = 1;
        private Runnable hideRunable = new Runnable() {

            public void run() {
                mHideHandler.obtainMessage(MSG_HIDE).sendToTarget();
            }

        };
        /**
         * Handler() binds to the looper of the thread that constructs the fragment, so the hides
         * run on that thread.
         */
        private HideHandler mHideHandler = new HideHandler();
        public void startHideTimer() {
            // Clears any pending hide first, so repeated calls keep one countdown, and the 3000 ms
            // count from the latest call.
            mHideHandler.removeCallbacks(hideRunable);
            if (tvCloseadweb.getVisibility()==View.GONE) {
                tvCloseadweb.setVisibility(View.VISIBLE);
            }
            int DELAY = 3000;
            mHideHandler.postDelayed(hideRunable, DELAY);
        }
        public void endHideTimer() {
            // Cancels a pending hide but leaves the close text as it is.
            if(hideRunable!=null) {
                mHideHandler.removeCallbacks(hideRunable);
            }
        }

        /**
         * Restarts the countdown like startHideTimer, but without making the close text visible.
         */
        public void resetHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);

            int DELAY = 3000;
            mHideHandler.postDelayed(hideRunable, DELAY);

        }

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE:
                        // This may run after onDestroyView has nulled the view, hence the check.
                        if(tvCloseadweb!=null)
                        tvCloseadweb.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }
}
