/*
 * Builds the hall pages from the hallmenu in the arguments and shows either a scrolling title
 * strip or one plain title above the pager. initView fills the parallel title and page lists
 * through pageOf, then picks the header by page count. initMagicIndicator draws one title per
 * entry of tiltelist and binds the strip to the pager. onResume and onPause report this page's
 * start and end to the analytics agent, and a button opens the add-trends screen.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.base.BaseFragment;
import com.mm.michat.R;
import com.mm.michat.base.ui.widget.ScaleTransitionPagerTitleView;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.umeng.analytics.MobclickAgent;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home "hall" tab: one page per entry of the system parameters' hallmenu. "trends" is the
 * trends square, "random" and "match" the fate match; any other type lists people of that kind
 * (RecommendFragment with the type as its key). Two or more entries get a title strip, one entry
 * a plain title.
 */
public class HallFragment extends BaseFragment {

    /** This key carries the whole SysParamBean parcel. */
    public static final String BUNDLE_TITLE = "title";

    /**
     * initView uses these four views directly, so they must be set before it runs.
     */
    MagicIndicator hallMagicIndicator;
    ViewPager viewPager;
    TextView singletitle;
    ImageView ivAddtrends;

    /**
     * Titles and pages are added in the same loop, so index i of tiltelist names page i of
     * fragments; the strip relies on this when a title tap calls setCurrentItem(index).
     */
    private final List<String> tiltelist = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public static HallFragment newInstance(SysParamBean sysParamObject) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, sysParamObject);
        HallFragment fragment = new HallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same class name, so start and end are
        // reported together for each visible period.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hall;
    }

    @Override
    protected void initView() {
        ivAddtrends.setVisibility(View.VISIBLE);
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is cast to Activity, so this fragment must be hosted in an
                // activity.
                UserIntentManager.navToAddTrendsActivity("", (Activity) getContext(), 1);
            }
        });

        SysParamBean sysParamBean = getArguments() == null ? null : (SysParamBean) getArguments().getParcelable(BUNDLE_TITLE);
        List<SysParamBean.MenuBean> hallMenu = sysParamBean == null ? null : sysParamBean.hallmenu;
        // A missing bean or hallmenu leaves both lists empty: the else branch then shows an empty
        // title and the pager has no pages.
        if (hallMenu != null) {
            for (SysParamBean.MenuBean bean : hallMenu) {
                tiltelist.add(bean.titlename);
                fragments.add(pageOf(bean));
            }
        }
        // Example: menu types [trends, random, nearby] give three pages and the strip; a single
        // entry shows its title as plain text instead.
        if (fragments.size() > 1) {
            singletitle.setVisibility(View.GONE);
            hallMagicIndicator.setVisibility(View.VISIBLE);
            initMagicIndicator();
        } else {
            hallMagicIndicator.setVisibility(View.GONE);
            singletitle.setVisibility(View.VISIBLE);
            singletitle.setText(tiltelist.isEmpty() ? "" : tiltelist.get(0));
        }
        viewPager.setAdapter(new FragmentPagerAdapter<>(getChildFragmentManager(), fragments));
    }

    /** The page of one hall menu entry. */
    private static Fragment pageOf(SysParamBean.MenuBean bean) {
        // Checked in order: "trends" first, then "random" or "match"; every other type falls
        // through to a people list.
        if ("trends".equals(bean.type)) {
            return HallTrendsFragment.newInstance(bean);
        }
        if ("random".equals(bean.type) || "match".equals(bean.type)) {
            return HallMatchFragment.newInstance(bean);
        }
        // The people list is built from the menu entry: its type becomes the list key and its
        // title the list title.
        SysParamBean.NearlistBean people = new SysParamBean.NearlistBean();
        people.key = bean.type;
        people.title = bean.titlename;
        people.adheight = "0";
        return RecommendFragment.newInstance(people);
    }

    @Override
    protected void initData() {
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, titles keep their own width and scroll when they don't fit,
        // instead of being spread over the strip's width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counted from tiltelist, which initView fills before calling this method, so the
                // strip has one title per page.
                return tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(tiltelist.get(index));
                titleView.setTextSize(18);
                titleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                titleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#333333"));
                // Wrap-content mode makes the underline as wide as the title text rather than the
                // whole title view.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        hallMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the strip, so swiping moves the
        // underline; title taps go the other way through their click listener.
        ViewPagerHelper.bind(hallMagicIndicator, viewPager);
    }
}
