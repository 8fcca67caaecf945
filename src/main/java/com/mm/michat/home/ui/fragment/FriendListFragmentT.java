/*
 * Shows a set of tabbed friend-list pages below a web banner whose height comes from a menu bean.
 * newInstance stores the bean as an argument. initView reads it, sizes and loads the banner with
 * setWebViewInfo, then adds a tab title and a child page for each menu entry, or three default
 * tabs when the bean has none. The tab strip and the ViewPager are kept on the same index by a
 * listener on each, and each page change reloads the banner. ButterKnife binds the views in
 * onCreateView and releases them in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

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
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.SysParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListFragmentT extends BaseFragment {
    /**
     * Argument key used by newInstance to store the menu bean and by initView to read it.
     */
    public static final String BUNDLE_TITLE = "title";

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Banner address saved from the bean in initView and reused on each page change; null if no
     * bean was supplied.
     */
    String adurl;

    FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * initView overwrites this with the bean from the arguments, which may be null.
     */
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    /**
     * Kept in step with tabEntitys; the listeners select by index, so the nth tab is meant to show
     * the nth page.
     */
    List<Fragment> fragments = new ArrayList<>();

    Unbinder unbinder;

    @Override
    protected int getContentView() {
        return R.layout.fragment_friend_list;
    }

    @Override
    protected void initView() {
        // getArguments() is non-null only when arguments were set, as newInstance does; otherwise
        // this throws NullPointerException.
        menuBean = getArguments().getParcelable(BUNDLE_TITLE);
        if (menuBean != null) {
            // adheight is text parsed as a whole number of dp and converted to pixels, with full
            // width; text that is not an integer, or null, makes Integer.valueOf throw
            // NumberFormatException.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), Integer.valueOf(menuBean.adheight)));
            webview.setLayoutParams(layoutParams);
            adurl = menuBean.adurl;
            setWebViewInfo(adurl);
        }

        getChildFragmentManager();
        // When summenu has entries they define the tabs; a null bean or a null or empty list leads
        // to the defaults below.
        if (menuBean != null && menuBean.summenu != null && menuBean.summenu.size() > 0) {
            for (SysParamBean.MenuBean.SumMenu item : menuBean.summenu) {
                // Every item adds a tab, while only types all, follow and follower add a page;
                // item.type must not be null because equals is called on it. For example, a single
                // item of type follower gives one tab and one FollowerFragment page.
                tabEntitys.add(new TabEntity(item.name, 0, 0));
                if (item.type.equals("all")) fragments.add(TalkFriendFragment.newInstance("all"));
                if (item.type.equals("follow"))
                    fragments.add(FollowFragment.newInstance("follow"));
                if (item.type.equals("follower"))
                    fragments.add(FollowerFragment.newInstance("follower"));
            }
        } else {
            // Default titles, lined up in order with the three pages added after them.
            tabEntitys.add(new TabEntity("聊友", 0, 0));
            tabEntitys.add(new TabEntity("关注", 0, 0));
            tabEntitys.add(new TabEntity("粉丝", 0, 0));
            fragments.add(TalkFriendFragment.newInstance("all"));
            fragments.add(FollowFragment.newInstance("follow"));
            fragments.add(FollowerFragment.newInstance("follower"));
        }
        commonTabLayout.setTabData(tabEntitys);

        // The pages belong to the child fragment manager, so they follow this fragment's
        // lifecycle.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Smooth-scrolls to the page at the tab's index; the page change this causes then
                // sets the same tab again.
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updates the tab strip when the user swipes between pages.
                commonTabLayout.setCurrentTab(position);
                // Reloads the banner on every page change using the address from initView.
                setWebViewInfo(adurl);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setWebViewInfo(String adurl) {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // The session headers go only to the app's own host, not to a page elsewhere.
        if (adurl != null && adurl.startsWith("http://" + MiChatApplication.HOST + "/")) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(adurl, extraHeaders);
        webview.setVisibility(View.VISIBLE);
        // Each call installs a new client in place of the previous one.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Loads through the view handed to the callback, the banner this client is set
                    // on, without the extra headers; returning true stops the WebView's own load.
                    view.loadUrl(url);
                    return true;
                } else {
                    // Non-http links are in-app commands
                    PaseJsonData.parseWebViewTag(url, getContext());
                    // Returning true for the non-web scheme as well keeps the WebView from trying
                    // to open it.
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Hides the banner after a load error until setWebViewInfo shows it again; this
                // overload is called only on API 23 and later.
                if (webview != null) webview.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });
    }

    /**
     * A null bean is allowed; initView then does no banner setup and shows the default tabs.
     */
    public static FriendListFragmentT newInstance(SysParamBean.MenuBean menuBean) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, menuBean);
        FriendListFragmentT fragment = new FriendListFragmentT();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getContentView supplies the layout that the base class inflates, and binding must follow
        // that so the view fields get set.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView"+getClass().getName()+"===="+toString());
        return view;
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.d("onDestroyView"+getClass().getName()+"===="+toString());
        // Sets the bound view fields to null; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
