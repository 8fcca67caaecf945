/*
 * Builds the conversation pages from the messagemenu in the arguments and falls back to the
 * session list alone. A tab strip shows only when two or more pages came from the menu, and only
 * then are the strip and the pager linked both ways by listeners.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mm.framework.base.BaseFragment;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.personal.entity.SysParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home conversations tab: one page per entry of the system parameters' messagemenu,
 * "message" being the conversation list and "friend" the friends lists; with no menu it is the
 * conversation list alone. Tabs show only with two or more pages.
 */
public class ConversationFragment extends BaseFragment {

    /**
     * The key under which newInstance stores the whole SysParamBean.
     */
    public static final String BUNDLE_TITLE = "title";

    private CommonTabLayout commonTabLayout;
    private ViewPager viewPager;
    /**
     * Filled in initView; index i holds the page of tab i.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public static ConversationFragment newInstance(SysParamBean sysParamBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, sysParamBean);
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void initView() {
        commonTabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        SysParamBean sysParamBean = getArguments() == null ? null : (SysParamBean) getArguments().getParcelable(BUNDLE_TITLE);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // Example: menu types [message, friend, vip] give two pages and two tabs; "vip" is skipped
        // by continue before its tab is added, so pages and tabs stay the same length.
        if (sysParamBean != null && sysParamBean.messagemenu != null) {
            for (SysParamBean.MenuBean menu : sysParamBean.messagemenu) {
                if ("message".equals(menu.type)) {
                    // The session list receives the whole parameter bean, the friends list only
                    // its own menu entry.
                    fragments.add(SessionListFragment.newInstance(sysParamBean));
                } else if ("friend".equals(menu.type)) {
                    fragments.add(FriendListFragment.newInstance(menu));
                } else {
                    continue;
                }
                tabs.add(new TabEntity(menu.titlename, 0, 0));
            }
        }
        // With no arguments, no menu or no known type, the session list is shown on its own, and
        // its bean may then be null.
        if (fragments.isEmpty()) {
            fragments.add(SessionListFragment.newInstance(sysParamBean));
        }
        // The child fragment manager is used because the pages live inside this fragment. The
        // adapter is set before the early return so the pager works without the strip.
        viewPager.setAdapter(new FragmentPagerAdapter<>(getChildFragmentManager(), fragments));
        // A single known entry, or the fallback with zero tabs, hides the strip and skips the
        // listeners.
        if (tabs.size() < 2) {
            commonTabLayout.setVisibility(View.GONE);
            return;
        }
        commonTabLayout.setTabData(tabs);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }
        });
    }

    @Override
    protected void initData() {
    }
}
