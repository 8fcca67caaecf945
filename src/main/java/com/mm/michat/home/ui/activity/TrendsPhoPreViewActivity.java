/*
 * Full-screen pager that previews a list of trend pictures passed in the launching Intent, opening
 * at a given index and showing a position counter. initView reads the picture list and start
 * index, hands the list to an ImageViewPagerAdapter, jumps to the index and then installs the page
 * listener. That listener keeps currentItem, currPicturesBean and the counter text in step with
 * the page on screen. The back arrow finishes the activity, and stopping the screen clears Glide's
 * memory cache.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.ui.widget.HackyViewPager;
import com.mm.michat.base.ui.widget.ImageViewPagerAdapter;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.personal.entity.TrendsModel;

import java.util.List;

//图片预览
public class TrendsPhoPreViewActivity extends MichatBaseActivity implements View.OnClickListener {

    public static final String ISSELF="IS_SELF";
    ImageViewPagerAdapter adapter;


    public static final String CURRENT_ITEM="CURRENT_ITEM";
    public static final String TRENDSPHTOT_INFO="TRENDSPHOTO_INFO";
    /**
     * Zero-based index of the picture on screen; the counter shows this value plus one.
     */
    private  int currentItem;
    private TrendsPhoAdapter trendsPhoAdapter;
    HackyViewPager viewPager;
    private List<TrendsModel.PicturesBean> TrendsPhoInfo;//当前页面大图list
    TrendsModel.PicturesBean currPicturesBean=new TrendsModel.PicturesBean();
    public boolean isSelf=false;

    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.tv_pager)
    RoundButton tvPager;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;

    @Override
    protected void initView() {
        ivTopback.setOnClickListener(this);
        viewPager= (HackyViewPager) findViewById(R.id.pager);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        viewPager= (HackyViewPager) findViewById(R.id.pager);
        Intent intent=getIntent();
        // The caller must pass a serializable List under TRENDSPHTOT_INFO, because it is read back
        // with getSerializableExtra and cast.
        TrendsPhoInfo = ( List<TrendsModel.PicturesBean>) intent.getSerializableExtra(TRENDSPHTOT_INFO);//获取图片地址list集合
        currentItem=intent.getIntExtra(CURRENT_ITEM,0);//获取当前位置

        // If the list extra is absent this get throws NullPointerException, and a start index
        // outside the list throws IndexOutOfBoundsException.
        currPicturesBean=TrendsPhoInfo.get(currentItem);

        adapter=new ImageViewPagerAdapter(getSupportFragmentManager(),TrendsPhoInfo);
        viewPager.setAdapter(adapter);
        // The start page is selected only after the adapter is attached, since the pager needs the
        // adapter's pages to move to.
        viewPager.setCurrentItem(currentItem);
        setViewPagerLister();
    }

    void setViewPagerLister(){

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a drag and reports the leftmost visible
                // page, so the counter can briefly show the page being left until onPageSelected
                // settles it.
                currentItem=positon;
                tvPager.setText(String.format(getString(R.string.select), currentItem + 1, TrendsPhoInfo.size()));
                currPicturesBean=TrendsPhoInfo.get(positon);
            }

            @Override
            public void onPageSelected(int position) {
                currentItem=position;
                tvPager.setText(String.format(getString(R.string.select), currentItem + 1, TrendsPhoInfo.size()));
                currPicturesBean=TrendsPhoInfo.get(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sets the counter once at start, because the initial setCurrentItem ran before this
        // listener existed. For example, opened at index 2 of 5 pictures, the format receives 3
        // and 5.
        tvPager.setText(String.format(getString(R.string.select), currentItem + 1, TrendsPhoInfo.size()));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trendsphopreview;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears Glide's in-memory image cache through the app helper each time the screen stops,
        // so the full-size pictures are not kept in memory after leaving.
        GlideUtils.GuideClearMemory(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topback:
                finish();
                break;

        }

    }
}
