/*
 * Shows the rank lists as a tab strip over a pager. getIntentData stores the requested main and
 * sub tab. initData finds the rank menus, first in the cached system parameters and otherwise from
 * the server. setRankMenu builds one RankContentFragment per menu, links the strip and the pager
 * both ways and opens on the requested tab. The sub tab name goes unchanged to every page, which
 * resolves it itself.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.ui.fragment.RankContentFragment;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.service.SettingService;

import java.util.ArrayList;
import java.util.List;

/**
 * The rank lists: one tab per main rank menu of the system parameters (each a RankContentFragment
 * with its own sub tabs). The "mainTabName" and "subTabName" extras, matched against the menus'
 * types, pick the tabs it opens on.
 */
public class RankActivity extends MichatBaseActivity {

    private CommonTabLayout commonTabLayout;
    private ViewPager viewPager;
    /**
     * Empty rather than null when no extra is given, so setRankMenu can call equals on it without
     * a check; an empty name matches no menu type and the first tab is used.
     */
    private String mainTabName = "";
    private String subTabName = "";

    @Override
    protected void getIntentData() {
        if (getIntent().getStringExtra("mainTabName") != null) {
            mainTabName = getIntent().getStringExtra("mainTabName");
        }
        if (getIntent().getStringExtra("subTabName") != null) {
            subTabName = getIntent().getStringExtra("subTabName");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rank;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setCenterText("排行榜", R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.tl_rank);
        viewPager = (ViewPager) findViewById(R.id.vp_rank);
    }

    @Override
    protected void initData() {
        // The cached system parameters are read from preferences first; the request below runs
        // only when that cache is empty, yields no bean, or has no rank menu.
        String systemData = new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM, "");
        if (!StringUtil.isEmpty(systemData)) {
            SysParamBean bean = SysParamBean.paseSysPamData(systemData);
            if (bean != null && bean.rankmenu != null && !bean.rankmenu.isEmpty()) {
                setRankMenu(bean.rankmenu);
                // Returning here keeps the request from running and building the tabs a second
                // time.
                return;
            }
        }
        new SettingService().getSysParam(false, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean bean) {
                // The reply can arrive after the user has left, so a finishing activity skips
                // building views; onFail does nothing, which leaves the screen without tabs.
                if (!isFinishing() && bean != null && bean.rankmenu != null) {
                    setRankMenu(bean.rankmenu);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    private void setRankMenu(List<SysParamBean.MenuBean> rankmenu) {
        ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        int selectIndex = 0;
        for (int i = 0; i < rankmenu.size(); i++) {
            SysParamBean.MenuBean menu = rankmenu.get(i);
            tabEntitys.add(new TabEntity(menu.titlename, 0, 0));
            // The loop does not stop at a match, so if two menus share a type the later one is
            // selected. Example: mainTabName "charm" and menu types [rich, charm] give selectIndex
            // 1; no match leaves 0.
            if (mainTabName.equals(menu.type)) {
                selectIndex = i;
            }
            fragments.add(RankContentFragment.newInstance(menu, subTabName));
        }
        commonTabLayout.setTabData(tabEntitys);
        // These two listeners keep the strip and the pager in step: a tab tap scrolls the pager,
        // and a swipe moves the strip's marker.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }
        });
        // Pager and strip are both set to the requested index so they open on the same tab.
        viewPager.setCurrentItem(selectIndex);
        commonTabLayout.setCurrentTab(selectIndex);
    }
}
