/*
 * A two-tab gift screen. A ViewPager hosts ExclusiveGiftFragment and PlatformGiftFragment for the
 * user id taken from the intent, and a MagicIndicator title strip is bound to that pager.
 * getIntentData reads userid, which initView passes to both fragments, so it has to run before
 * initView. The title list and the fragment list are filled in the same order, so tab i always
 * shows fragment i. The back button closes the screen.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.michat.R;
import com.mm.michat.base.ui.widget.ScaleTransitionPagerTitleView;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.ui.fragment.ExclusiveGiftFragment;
import com.mm.michat.home.ui.fragment.PlatformGiftFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * FileName: OtherUserGiftsActivity2
 * Description: 用户礼物界面
 */
public class OtherUserGiftsActivity2 extends GiftBaseActivity {

    static String baseurl = "";
    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.gift_magic_indicator)
    MagicIndicator giftMagicIndicator;
    @BindView(R.id.vpgift)
    ViewPager vpgift;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private String userid;
    FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Index of the selected page, updated from onPageSelected. It starts at 0, the first tab.
     */
    private int mCurrentItem = 0;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles, kept in the same order as fragments so each title labels the page at its index.
     */
    private List<String> tiltelist = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otherusergifts2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // Titles are added in the same order as the two fragments below: exclusive gifts first,
        // platform gifts second.
        tiltelist.add("专属礼物");
        tiltelist.add("平台礼物");
        fragments.add(ExclusiveGiftFragment.newInstance(userid));
        fragments.add(PlatformGiftFragment.newInstance(userid));
        // The navigator reads tiltelist for its tab count when it is attached, so the titles must
        // be in the list before this call.
        initMagicIndicator();
        // The pager's pages come from fragments in list order, which keeps page index and title
        // index aligned.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpgift.setAdapter(adapter);
        vpgift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }


        });

    }

    private void initMagicIndicator() {
        CommonNavigator gift_commonNavigator = new CommonNavigator(this);
        gift_commonNavigator.setAdjustMode(false); // 是否自我调节，主要是用于居中展示
        gift_commonNavigator.setAdapter(new CommonNavigatorAdapter() { // 适配自定义的适配器
            @Override
            public int getCount() {
                // A null title list yields zero tabs rather than an exception.
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title uses 18sp text. The strip switches it between the normal and selected
                // colours as its page gains or loses selection.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured index makes tapping a title jump the pager to that page,
                        // and the bound indicator then follows.
                        vpgift.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the titles.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                if (index==0) {
                    return 2.0F;
                } else if (index==1) {
                    return 1.2F;
                }
                return 1.0F;
            }
        });

        giftMagicIndicator.setNavigator(gift_commonNavigator);
        // Forwards the pager's scroll and selection events to the strip, so the highlighted title
        // follows swipes as well as taps.
        ViewPagerHelper.bind(giftMagicIndicator, vpgift);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees Glide's memory cache each time the screen stops.
        GlideUtils.GuideClearMemory(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so EventBus delivery lasts exactly as
        // long as the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @OnClick({R.id.iv_back, R.id.iv_clean, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                // Back closes the screen.
                this.finish();
                break;
            case R.id.iv_clean:
                break;
            case R.id.iv_search:
                break;
            default:
                break;
        }
    }
}
