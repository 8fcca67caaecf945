/*
 * Shows the gift picker as a SlidingTabLayout over a ViewPager of fragments, one GiftFragment per
 * gift category, with a balance label, a recharge button and a gift-shop link. The constructor
 * builds nothing: addData stores the data, initdata builds the titles and fragments in map order,
 * and initView binds the views, sets a new FragmentPagerAdapter and links the tabs to the pager.
 * Tab taps move the pager with animation and page changes move the tab, so each keeps the other in
 * step.
 */
package com.mm.michat.chat.ui.widget.emoticons;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.adapter.GiftsGridViewAdapter;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SendGiftsViewPager2 extends RelativeLayout {
    String TAG = SendGiftsViewPager2.class.getSimpleName();
    protected Context mContext;
    FragmentManager fragmentManager;
    protected RoundButton btn_pay;
    protected ViewPager viewPager;
    protected TextView tv_money;
    LinearLayout gift_layout, ll_money, layout_more;
    TextView txt_more;
    TextView[] arrayTextView;
    SlidingTabLayout gifttype;

    //初始化视图
    protected View view;

    private GiftsGridViewAdapter[] arr = new GiftsGridViewAdapter[0];
    private LayoutInflater mInflater;
    String[] giftTitle;
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;
    GiftsListsInfo giftsListInfo;
    private String userid;
    String gift_mode = "";
    /**
     * Filled by initdata and handed to each new FragmentPagerAdapter; position i matches
     * giftTitle[i].
     */
    private List<Fragment> fragments = new ArrayList<>();
    FragmentPagerAdapter giftAdapter;
    /**
     * Kept so that a repeated addData can remove the previous listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SendGiftsViewPager2(Context context) {
        this(context, null);
    }

    public SendGiftsViewPager2(Context context, FragmentManager fragmentManager) {
        this(context, null, fragmentManager);
    }

    /**
     * Only inflates and styles the view; the views are looked up later in initView, so addData
     * must be called before the picker shows anything.
     */
    public SendGiftsViewPager2(Context context, AttributeSet attrs, FragmentManager fragmentManager) {
        super(context, attrs);
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.view_sendgiftsview2, this);
        setBackgroundColor(getResources().getColor(R.color.background_gray1));
    }

    /**
     * giftsListInfo must be non-null, since its allgifts field is read here; each call rebuilds
     * the fragments, the adapter and the tab titles.
     */
    public void addData(GiftsListsInfo giftsListInfo, String userid, String gift_mode) {
        this.userid = userid;
        this.giftsListInfo = giftsListInfo;
        this.allGifts = giftsListInfo.allgifts;
        this.gift_mode = gift_mode;
        initdata();
        initView();
    }

    private void initdata() {
        if (giftsListInfo == null) {
            return;
        }
        if (allGifts == null) {
            return;
        }
        if (allGifts.size() == 0) {
            return;
        }
        if (allGifts.size() > 0) {
            giftTitle = new String[allGifts.size()];
        }
        // Cleared only after the checks pass, so a null or empty map leaves the fragments and
        // titles from the previous call in place.
        fragments.clear();
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
            list.add(entry.getKey());
            // Each fragment gets its category's gift list along with the recipient id and mode
            // stored by addData.
            fragments.add(GiftFragment.newInstance(entry.getValue(), userid, gift_mode));
        }
        for (int j = 0; j < list.size(); j++) {
            giftTitle[j] = list.get(j).toString();
        }
    }

    protected void initView() {
        gifttype = (SlidingTabLayout) findViewById(R.id.gifttype);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        btn_pay = (RoundButton) findViewById(R.id.btn_pay);
        tv_money = (TextView) findViewById(R.id.tv_money);
        gift_layout = (LinearLayout) findViewById(R.id.gift_layout);
        ll_money = (LinearLayout) findViewById(R.id.ll_money);
        layout_more = (LinearLayout) findViewById(R.id.layout_more);
        txt_more = (TextView) findViewById(R.id.tv_more);


        txt_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeIntentManager.navtoGiftShopActivity(mContext, AppConstants.GIFTMODE_TYPE_STORE, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid, "", "", "");

            }
        });

        btn_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToPayMoneyActivity(mContext);
            }
        });

        if (giftsListInfo != null) {

            // Here the balance text carries a label prefix; a null money shows the unknown
            // placeholder after the same prefix.
            tv_money.setText(giftsListInfo.money != null ? "约币: " + giftsListInfo.money : "约币: 未知");
        }

        // A fresh adapter on each call replaces the pager's previous one and reads the rebuilt
        // fragments list.
        giftAdapter = new FragmentPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(giftAdapter);
        // Tab labels come from giftTitle, so its length must match the fragment count; both are
        // built in the same walk of the map.
        gifttype.setViewPager(viewPager, giftTitle);
        gifttype.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Without this removal each addData call would add one more listener to the pager.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight on the page reached by swiping.
                gifttype.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

}
