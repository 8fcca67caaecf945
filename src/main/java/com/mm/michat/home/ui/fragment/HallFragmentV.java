/*
 * Builds a hall screen whose pages come from the menu list in the SysParamBean passed to
 * newInstance. initView reads that bean from the arguments and keeps only the "trends", "random"
 * and "match" entries. It creates one child fragment per kept entry and hands the list to a
 * ViewPager adapter. With more than one entry it also fills a title list and builds a scrolling
 * MagicIndicator tab strip bound to the pager; with exactly one entry it shows a single plain
 * title instead. onCreateView binds the views with ButterKnife and onDestroyView releases them,
 * and analytics page timing is paired across onResume and onPause.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.base.BaseFragment;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.ui.widget.ScaleTransitionPagerTitleView;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Hall Fragment 实现动态多标签配置化加载
 */
public class HallFragmentV extends BaseFragment {

    private String mTitle = "DefaultValue";
    /**
     * Index of the page last selected in the pager; it is written only by the page-change listener
     * in initView.
     */
    private int mCurrentItem = 0;
    /**
     * Argument key under which newInstance stores the whole SysParamBean and initView reads it
     * back.
     */
    public static final String BUNDLE_TITLE = "title";

    @BindView(R.id.hall_magic_indicator)
    MagicIndicator hallMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.singletitle)
    TextView singletitle;
    @BindView(R.id.iv_addtrends)
    ImageView ivAddtrends;

    /**
     * Tab titles in page order; only accepted menu entries are added, so title i labels page i of
     * the fragments list.
     */
    private List<String> tiltelist = new ArrayList<>();
    private List<String> typelist = new ArrayList<>();
    Unbinder unbinder1;

    /**
     * The bean is stored as a Parcelable argument, so it is restored with the fragment; initView
     * relies on getArguments() being set here.
     */
    public static HallFragmentV newInstance(SysParamBean sysParamObject) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(HallFragmentV.BUNDLE_TITLE, sysParamObject);
        HallFragmentV fragment = new HallFragmentV();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the runtime simple class name, and onPause ends the same name, so start
        // and end calls always match.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hall;
    }

    /**
     * Child pages in pager order; they are filled in initView before the adapter is created from
     * this list.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<SysParamBean.MenuBean> hallMenuBean = new ArrayList<>();
    SysParamBean sysParamBean = new SysParamBean();

    @Override
    protected void initView() {
        // The add-trends button is made visible and wired on every initView, whatever the menu
        // contains.
        ivAddtrends.setVisibility(View.VISIBLE);
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the fragment to be hosted in an Activity, since getContext()
                // is passed on as one.
                UserIntentManager.navToAddTrendsActivity("",(Activity) getContext(),1);
            }
        });

        // getArguments() is only set when the fragment was built through newInstance; a null bean
        // skips all menu handling but still installs an empty adapter below.
        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
        if (sysParamBean != null){
            //解析hall动态变量
            if (sysParamBean.hallmenu == null){
                // Returning here skips the adapter and page listener setup at the end of initView,
                // so the pager is left without an adapter.
                return;
            }

            hallMenuBean = sysParamBean.hallmenu;
            // A page is added only for types "trends", "random" and "match". Any other type gets
            // neither a title nor a page.
            if (hallMenuBean.size() > 1) {
                // Each accepted entry adds one title and exactly one fragment, which keeps
                // tiltelist and fragments the same length and aligned. For example, menu types
                // trends, chat, match give two titles and two pages, in that order.
                for (SysParamBean.MenuBean bean : hallMenuBean) {
                    if (!bean.type.equals("trends") && !bean.type.equals("random") && !bean.type.equals("match")) {
                        continue;
                    }
                    tiltelist.add(bean.titlename);
                    typelist.add(bean.type);
                    if (bean.type.equals("trends")) {//处理广场页面
                        fragments.add(HallTrendsFragmentV.newInstance(bean));
                    }
                    if (bean.type.equals("random") || bean.type.equals("match")) {//是否需要缘分
                        fragments.add(HallMatchFragment.newInstance(bean));
                    }
                }
                // The multi-entry layout hides the single title and shows the tab strip, which is
                // built only now that tiltelist is complete.
                singletitle.setVisibility(View.GONE);
                hallMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();

            } else if (hallMenuBean.size() == 1) {
                // A single entry is shown as a plain title and the tab strip is never initialized;
                // if its type is not one of the three known ones, no page is added.
                singletitle.setVisibility(View.VISIBLE);
                singletitle.setText(hallMenuBean.get(0).titlename);
                if (hallMenuBean.get(0).type.equals("trends")) {//处理广场页面
                    fragments.add(HallTrendsFragment.newInstance(hallMenuBean.get(0)));
                }
                if (hallMenuBean.get(0).type.equals("match") || hallMenuBean.get(0).type.equals("random")) {//是否需要缘分
                    fragments.add(HallMatchFragment.newInstance(hallMenuBean.get(0)));
                }

            }
        }

        // The adapter is created over the list built above; with zero accepted entries the pager
        // simply has no pages.
        viewPager.setAdapter(new FragmentPagerAdapter<>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected index is recorded and logged; no other state reacts to the
                // page change.
                mCurrentItem = position;
                KLog.d("tlol>>>position="+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    private void initMagicIndicator() {
        // Adjust mode is off, so tabs keep their own width and the strip can scroll instead of
        // dividing the width evenly.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false); //配置单图不适合居中模式
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from tiltelist, which matches the number of pages built in
                // initView.
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(tiltelist.get(index));
                scaleTransitionPagerTitleView.setTextSize(18);
                scaleTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                scaleTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab jumps the pager to the same index, relying on titles and
                        // pages sharing order.
                        viewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // The underline height is 2 dp converted to pixels for the current display.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#333333"));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Weights fall off by position: the first tab gets 2.0, the second 1.2, and every
                // later tab 1.0.
                if (index == 0) {
                    return 2.0f;
                } else if (index == 1) {
                    return 1.2f;
                } else {
                    return 1.0f;
                }
            }
        });
        hallMagicIndicator.setNavigator(commonNavigator);
        // This binding lets the indicator follow the pager's scroll and selection, so titles
        // animate as pages move.
        ViewPagerHelper.bind(hallMagicIndicator, viewPager);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound right after the base class returns the root view; initView reads
        // these fields, so it needs this binding to have happened.
        unbinder1 = ButterKnife.bind(this, view);
        KLog.d("onCreateView"+getClass().getName()+"===="+toString());
        return view;
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder nulls the bound view fields; it throws if called twice, so each
        // onCreateView must pair with one onDestroyView.
        unbinder1.unbind();
        KLog.d("onDestroyView"+getClass().getName()+"===="+toString());
    }
}
