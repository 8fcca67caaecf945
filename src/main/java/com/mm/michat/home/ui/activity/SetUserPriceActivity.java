/*
 * Builds a two-tab price screen in initView: a voice tab and a video tab, each a
 * SetUserPriceFragment made with "sound" or "video", kept in step by a listener on the strip and
 * one on the pager. getIntentData only reads which of the two to open on.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Call prices: a voice tab and a video tab, each a SetUserPriceFragment; the "type" extra
 * ("sound" or "video") picks the tab it opens on.
 */
public class SetUserPriceActivity extends MichatBaseActivity {

    /**
     * Defaults to "sound" so a start without the extra opens the voice tab.
     */
    private String type = "sound";

    @Override
    protected void getIntentData() {
        // Checked first because getExtras returns null when the intent carries no extras.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("type") != null) {
            type = getIntent().getExtras().getString("type");
        }
    }

    @Override
    protected int getLayoutResId() {
        // The layout is shared with the rank content page; it supplies the commonTabLayout and
        // viewPager ids used below.
        return R.layout.fragment_rankcontent;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setCenterText("价格设置", R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);

        final CommonTabLayout commonTabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Tab order and page order must match, index 0 voice and 1 video, since both listeners
        // pass positions straight across.
        ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
        tabEntitys.add(new TabEntity("语音价格", 0, 0));
        tabEntitys.add(new TabEntity("视频价格", 0, 0));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SetUserPriceFragment.newInstance("sound"));
        fragments.add(SetUserPriceFragment.newInstance("video"));
        commonTabLayout.setTabData(tabEntitys);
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
        // Only "video" picks index 1; "sound", any other value and the default all give 0.
        int index = "video".equals(type) ? 1 : 0;
        viewPager.setCurrentItem(index);
        commonTabLayout.setCurrentTab(index);
    }
}
