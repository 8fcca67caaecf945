/*
 * Shows a tab bar above a ViewPager with one RankListFragment per sub-menu of the given menu.
 * Tapping a tab moves the pager, and swiping the pager updates the tab. An optional sub-tab value
 * picks the starting page by matching each sub-menu's type. Views are bound with ButterKnife in
 * onCreateView and released in onDestroyView; both data hooks are empty, so loading is left to the
 * child pages.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.personal.entity.SysParamBean;

import java.util.ArrayList;
import java.util.List;

public class RankContentFragment extends MichatBaseFragment {
    public static final String BUNDLE_TITLE = "title";
    /**
     * Holds a sub-menu type, not a display name, since mainTabNameFindId compares it with type.
     */
    public static final String BUNDLE_SUB_TAB = "subTabName";
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    Unbinder unbinder;
    private  SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    private FragmentPagerAdapter fragmentPagerAdapter;
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private int selectIndex = 0;
    public static RankContentFragment newInstance(SysParamBean.MenuBean pagerBean) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE,pagerBean);
        RankContentFragment fragment = new RankContentFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same as the one-argument factory but also opens on the sub-menu whose type equals
     * subMenuName.
     */
    public static RankContentFragment newInstance(SysParamBean.MenuBean pagerBean, String subMenuName) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE,pagerBean);
        args.putString(BUNDLE_SUB_TAB,subMenuName);
        RankContentFragment fragment = new RankContentFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getContentView() {
          return R.layout.fragment_rankcontent;
    }

    @Override
    protected void lazyFetchData() {

    }
    @Override
    protected void initView() {
           menuBean = getArguments().getParcelable(BUNDLE_TITLE);
           // Runs before the null check; with a null menuBean the lookup's exception is caught and
           // it returns 0, then the method returns below.
           selectIndex = mainTabNameFindId(menuBean,getArguments().getString(BUNDLE_SUB_TAB,""));
           if (menuBean == null){
               return;
           }
            // With no sub-menus, no tabs, pages or adapter are set up.
            if (menuBean.summenu != null && menuBean.summenu.size() != 0){
                SysParamBean.MenuBean.SumMenu subMenu;
                for (int i = 0; i < menuBean.summenu.size(); i++) {
                    subMenu = menuBean.summenu.get(i);
                    tabEntitys.add(new TabEntity(subMenu.name,0,0));
                    // Tabs and pages are added in step, so tab i and page i always refer to the
                    // same sub-menu.
                    fragments.add(RankListFragment.newInstance(menuBean.type,subMenu.type));
                }
                commonTabLayout.setTabData(tabEntitys);
                commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        System.out.println("---onTabSelect---position="+position);
                        // Tab taps scroll the pager with animation; a reselect only logs.
                        viewPager.setCurrentItem(position,true);
                    }
                    @Override
                    public void onTabReselect(int position) {
                        System.out.println("---onTabReselect---position="+position);
                    }
                });
                //添加Fragment　适配器
                fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(),fragments);
                viewPager.setAdapter(fragmentPagerAdapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the tab bar matched to the page after a swipe, the reverse of the
                        // tab listener above.
                        commonTabLayout.setCurrentTab(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
               // Opens on the chosen sub-menu without animation; index 0 when nothing matched.
               viewPager.setCurrentItem(selectIndex);
            }
    }

    /**
     * Returns the index of the first sub-menu whose type equals name, or 0 when none match, the
     * name is empty or any exception is thrown. Example: types "day" and "week" with name "week"
     * give 1.
     */
    int mainTabNameFindId(SysParamBean.MenuBean menuBean, String name){
        try{
            for (int i = 0; i < menuBean.summenu.size(); i++) {
                if(menuBean.summenu.get(i).type.equals(name)){
                    return i;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }
    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can clear these view fields.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the tab layout and pager fields no longer point to live views, so callbacks
        // must not use them.
        unbinder.unbind();
        KLog.d("onDestroyView" + getClass().getName() + "====" + toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
