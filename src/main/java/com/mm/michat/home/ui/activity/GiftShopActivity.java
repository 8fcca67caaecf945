/*
 * Shows a gift shop screen where gift categories are read from a locally cached JSON string first
 * and then from the network, with each category becoming one tab and pager page holding a grid of
 * gifts. setGiftData rebuilds the fragment list, the flat list used for search, the tab titles and
 * the balance text from a GiftsListsInfo, and any exception there switches to the error view. A
 * search box filters the flat list by name into a separate grid that replaces the pager while text
 * is present. Picking a gift in any grid opens ChooseGiftCountDialog, and EventBus events reload
 * the gifts or update the balance. The static baseurl field carries the badge image prefix from
 * the loaded data to the static nested view holders.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.ChatPersonHead;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.event.RefreshTailorGiftEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼品商城页面
 */
public class GiftShopActivity extends GiftBaseActivity {

    @BindView(R.id.ll_moneyinfo)
    RelativeLayout llMoneyinfo;
    @BindView(R.id.vp_giftshop)
    ViewPager vpGiftshop;
    @BindView(R.id.commonTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.search_rectcleview)
    EasyRecyclerView searchRectcleview;

    /**
     * Parts of the search grid's empty view, filled once in initView with the no-results image and
     * text.
     */
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Adapter for the search results grid; its contents are cleared and refilled on every text
     * change.
     */
    private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> searchGiftListAdapter;

    /**
     * Holds the data parsed from the cache in initData; the network callbacks use their own
     * parameter or local variable instead of this field.
     */
    GiftsListsInfo giftsListsInfo;
    /**
     * Every gift from every category, flattened by setGiftData so the search box can filter across
     * tabs; cleared on each rebuild so a reload does not duplicate entries.
     */
    List<GiftsListsInfo.GiftBean> allGiftsLists = new ArrayList<>();
    /**
     * Scratch list of search matches, cleared and refilled on each keystroke before being copied
     * into the search adapter.
     */
    List<GiftsListsInfo.GiftBean> selectGiftsLists = new ArrayList<>();

    FragmentPagerAdapter pageradapter;
    /**
     * One fragment per category, in tab order; this list object is handed to the pager adapter in
     * initView and is later cleared and refilled by setGiftData.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Static so the static nested view holders can read it when building badge URLs; written by
     * initData from cached data and from each successful non-null network response.
     */
    static String baseurl="";
    /**
     * Intent extras read in getIntentData; each is null if the extra is missing. mode is also part
     * of the cache key, and timetype, mode, userid, fromuserid and type are forwarded to the gift
     * list request.
     */
    String mode = "";
    String immode = "";
    String userid = "";
    String type = "";
    String timetype = "";
    String fromuserid ="";

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rb_pay)
    RoundButton rbPay;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_giftshop;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mode = getIntent().getStringExtra("mode");
        immode = getIntent().getStringExtra("immode");
        userid = getIntent().getStringExtra("userid");
        type = getIntent().getStringExtra("type");
        timetype = getIntent().getStringExtra("timetype");
        fromuserid = getIntent().getStringExtra("fromuserid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views of this activity; the EventBus registration that follows lets
        // the two Subscribe handlers receive events, and onDestroy undoes it.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the finished activity stops receiving
        // refresh and balance events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty; the title bar is configured in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        titleBar.setCenterText("礼物商城", R.color.TitleBarTextColorPrimary);
        // The right-hand text is the entry handled by right_1_click.
        titleBar.setRightText("定制礼物", R.color.TitleBarTextColorPrimary);

        //设置空页面
        emptyView = searchRectcleview.getEmptyView();
        // Customises the EasyRecyclerView's empty state, which showEmpty displays when a search
        // matches nothing.
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂时没有您想要的礼物~");
        searchGiftListAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Reuses the regular grid's holder so search results look like a normal category
                // tab.
                return new GiftGridFragment.GiftInfoViewHolder(parent);
            }
        };
        searchRectcleview.setAdapter(searchGiftListAdapter);
        // Four columns with a spacing value of 20 and edge spacing on, matching GiftGridFragment
        // so results line up with the tab pages.
        searchRectcleview.setLayoutManager(new GridLayoutManager(this, 4));
        searchRectcleview.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        searchGiftListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                // getItem returns the gift at the tapped position in the current filtered results,
                // not in the full list.
                giftBean = searchGiftListAdapter.getItem(position);
                // Uses the activity's userid and timetype with the shop mode constant rather than
                // the immode extra; the last argument 0 is the same one the regular grid passes.
                ChooseGiftCountDialog dialog = new ChooseGiftCountDialog(GiftShopActivity.this, giftBean, userid, AppConstants.IMMODE_TYPE_GIFT_SHOP, timetype, 0);
                dialog.show(getSupportFragmentManager());
            }
        });

        // Created while the fragments list is still empty; pages appear only after setGiftData
        // fills it and notifies the adapter.
        pageradapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpGiftshop.setAdapter(pageradapter);

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager with a smooth scroll, and onPageSelected below moves
                // the tab back, keeping the two in step in both directions.
                vpGiftshop.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vpGiftshop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step when the user swipes pages.
                slidingTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //礼物加载失败重新加载点击
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error view, restores the pager and tabs, and re-runs the cache read and the network load.
                llError.setVisibility(View.GONE);
                vpGiftshop.setVisibility(View.VISIBLE);
                slidingTabLayout.setVisibility(View.VISIBLE);
                initData();
            }
        });

    }

    @Override
    public void right_1_click() {
        // Opens the custom gift screen; a RefreshTailorGiftEvent received later makes
        // refreshTailorGift reload the list here.
        HomeIntentManager.navtoTailorGiftActivity(this);
    }

    /**
     * Runs up to two loads: cached JSON is shown at once if present, then the network response
     * replaces it, so setGiftData can run twice per call. The search watcher is attached at the
     * end.
     */
    @Override
    protected void initData() {
        //优先读取本地礼物数据
        String spJsonStr = new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, "");
        // The cache key is the request path plus mode, so each mode has its own cached list; the
        // empty default means nothing is cached and the cache step is skipped.
        if (!StringUtil.isEmpty(spJsonStr)) {
            giftsListsInfo = GiftsListsInfo.PaseJsonData(spJsonStr);
            if (giftsListsInfo != null) {
                baseurl = giftsListsInfo.base;
                // The badge prefix from the cache is also stored under gifttag_url in the
                // sys_setting preferences.
                new SPUtil("sys_setting").put("gifttag_url", baseurl);
                setGiftData(giftsListsInfo);
            }
        }
        // 加载网络礼物数据
        new GiftsService().getGiftsListByMode2(timetype, mode, userid, fromuserid, type,
                new ReqCallback<GiftsListsInfo>() {

                    @Override
                    public void onSuccess(GiftsListsInfo giftsListsInfo) {
                        // A null result hides the pager and tabs and shows the error view, even if
                        // cached data was displayed a moment earlier.
                        if (giftsListsInfo != null) {
                            baseurl = giftsListsInfo.base;
                            // The response is not written to the cache or to gifttag_url here;
                            // only the in-memory baseurl is refreshed.
                            setGiftData(giftsListsInfo);
                        } else {
                            vpGiftshop.setVisibility(View.GONE);
                            slidingTabLayout.setVisibility(View.GONE);
                            llError.setVisibility(View.VISIBLE);
                        }
                    }

                    // Falls back to the same cache entry; unlike the cache branch at the top,
                    // baseurl is not updated here, so badge URLs keep whatever prefix was set
                    // before.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        //如果加载失败，加载本地设置信息
                        String spJsonStr = new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, "");
                        if (!StringUtil.isEmpty(spJsonStr)) {
                            GiftsListsInfo giftsListsInfo = GiftsListsInfo.PaseJsonData(spJsonStr);
                            if (giftsListsInfo != null) {
                                setGiftData(giftsListsInfo);
                            } else {
                                vpGiftshop.setVisibility(View.GONE);
                                slidingTabLayout.setVisibility(View.GONE);
                                llError.setVisibility(View.VISIBLE);
                            }
                        } else {
                            vpGiftshop.setVisibility(View.GONE);
                            slidingTabLayout.setVisibility(View.GONE);
                            llError.setVisibility(View.VISIBLE);
                        }
                    }
                });


        //根据礼物名称搜索礼物
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field instead of s and trims it, so input of only spaces counts as
                // empty and returns to the pager.
                String str = etSearch.getText().toString().trim();
                // Both lists are cleared first, so a changed or shorter query never keeps earlier
                // matches.
                searchGiftListAdapter.clear();
                selectGiftsLists.clear();
                if (!StringUtil.isEmpty(str)) {
                    //切换布局
                    vpGiftshop.setVisibility(View.GONE);
                    searchRectcleview.setVisibility(View.VISIBLE);
                    //过滤礼物
                    for (GiftsListsInfo.GiftBean gift : allGiftsLists) {
                        // Plain case-sensitive substring match on the name; for example a query of
                        // 花 matches every gift whose name contains that character anywhere.
                        if (gift.name.contains(str)){
                            selectGiftsLists.add(gift);
                        }
                    }
                    // No match switches the recycler to the empty view set up in initView.
                    if(selectGiftsLists.size()>0){
                        searchRectcleview.showRecycler();
                        searchGiftListAdapter.addAll(selectGiftsLists);
                        searchGiftListAdapter.notifyDataSetChanged();
                    }else{
                        searchRectcleview.showEmpty();
                    }
                } else {
                    // Clearing the query restores the pager; the tabs are shown or hidden
                    // separately by the search icon toggle.
                    vpGiftshop.setVisibility(View.VISIBLE);
                    searchRectcleview.setVisibility(View.GONE);
                }
                etSearch.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Rebuilds from scratch: clears the fragment and search lists, then walks the category map
     * once, adding one tab title, one fragment and that category's gifts per entry. Tab order
     * follows the map's iteration order. Any exception, such as a null allgifts map or a value
     * that is not a GiftBean list, hides the pager and tabs and shows the error view instead of
     * crashing.
     */
    private void setGiftData(GiftsListsInfo giftsListsInfo) {
        fragments.clear();
        allGiftsLists.clear();
        try{
            // SlidingTabLayout takes a String array, so titles are gathered in a list and copied
            // into this array, which has one slot per category.
            String[] vartitles = new String[giftsListsInfo.allgifts.size()];
            List<String> titles = new ArrayList<>();
            for (Map.Entry entry : giftsListsInfo.allgifts.entrySet()) {
                titles.add((String) entry.getKey());
                // The category keyed 专属 gets the two-column fragment with avatars; every other key
                // gets the four-column grid.
                if (entry.getKey().equals("专属")){
                    fragments.add(SpecicalGiftGridFragment.newInstance(timetype,immode, (List<GiftsListsInfo.GiftBean>) entry.getValue(), userid));
                }else{
                    fragments.add(GiftGridFragment.newInstance(timetype,immode, (List<GiftsListsInfo.GiftBean>) entry.getValue(), userid));
                }
                //装载所有礼物，用来搜索
                allGiftsLists.addAll((List<GiftsListsInfo.GiftBean>) entry.getValue());
            }
            for (int i = 0; i < titles.size(); i++) {
                vartitles[i] = titles.get(i);
            }
            // The balance text comes from the same data as the gifts, so a cached load shows the
            // cached balance until the network response arrives.
            tvMoney.setText("约币余额:" + giftsListsInfo.money);
            // The adapter is notified and set again on the pager before the tabs are attached with
            // the new titles.
            pageradapter.notifyDataSetChanged();
            vpGiftshop.setAdapter(pageradapter);
            slidingTabLayout.setViewPager(vpGiftshop, vartitles);
        } catch (Exception e){
            vpGiftshop.setVisibility(View.GONE);
            slidingTabLayout.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With text present, the search icon only clears the text, which through the watcher brings
     * back the pager. With empty text it toggles the search bar, hiding the tabs while the bar is
     * open and swapping the icon between search and close.
     */
    @OnClick({R.id.iv_search, R.id.rb_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                if (!StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                    etSearch.setText("");
                } else {
                    if (llSearch.getVisibility() == View.VISIBLE) {
                        llSearch.setVisibility(View.GONE);
                        slidingTabLayout.setVisibility(View.VISIBLE);
                        ivSearch.setImageResource(R.drawable.ya_top_search_icon);
                    } else {
                        llSearch.setVisibility(View.VISIBLE);
                        slidingTabLayout.setVisibility(View.GONE);
                        ivSearch.setImageResource(R.drawable.gift_seach_close);
                    }
                }
                break;

            case R.id.rb_pay:
                // Opens the top-up screen; the balance here changes only through
                // RefreshOtherUserInfo or the next load.
                UserIntentManager.navToPayMoneyActivity(this);
                break;

            default:
        }
    }

    /**
     * 收到定制礼物刷新事件后重新加载礼物数据
     *
     * @param event 定制礼物刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTailorGift(RefreshTailorGiftEvent event) {
        // Skips the reload once the activity is finishing or destroyed; isDestroyed exists only
        // from API 17, so below that no check is made.
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Reloads both cache and network data, rebuilding tabs and fragments through setGiftData.
        initData();
    }


    /**
     * Updates only the balance text from a sent-gift event; a missing event, bean or money value
     * leaves the shown balance unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent event) {
        // The same lifecycle guard as refreshTailorGift, applied here from API 18.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event == null) {
            return;
        }
        SendGiftBean sendgiftbean = event.getSendGiftBean();
        if (sendgiftbean == null || StringUtil.isEmpty(sendgiftbean.money)) {
            return;
        }
        if (tvMoney != null) {
            tvMoney.setText("约币余额:" + sendgiftbean.money);
        }
    }


    /**
     * Shows one regular category as a four-column grid. All inputs travel through the arguments
     * Bundle built by newInstance and are read back in initView, and tapping a gift opens
     * ChooseGiftCountDialog in the fragment's child manager.
     */
    public static class GiftGridFragment extends MichatBaseFragment {
        @BindView(R.id.recyclerView)
        EasyRecyclerView recyclerView;

        private List<GiftsListsInfo.GiftBean> giftlist;
        private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> giftlistAdapter;

        private String timetype;
        private String immode;
        private String userid;

        public static GiftGridFragment newInstance(String timetype, String immode, List<GiftsListsInfo.GiftBean> giftlist, String userid) {
            Bundle args = new Bundle();
            GiftGridFragment fragment = new GiftGridFragment();
            args.putString("timetype", timetype);
            args.putString("immode", immode);
            args.putString("userid", userid);
            // The cast succeeds only when the caller passes an ArrayList; setGiftData passes the
            // category map values unchanged.
            args.putParcelableArrayList("giftlist", (ArrayList<? extends Parcelable>) giftlist);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getContentView() {
            return R.layout.fragment_gift_list;
        }

        @Override
        protected void initView() {
            // Fields are filled from the arguments Bundle each time the view is initialised, so
            // they follow the fragment through recreation.
            timetype = getArguments().getString("timetype");
            immode = getArguments().getString("immode");
            userid = getArguments().getString("userid");
            giftlist = getArguments().getParcelableArrayList("giftlist");

            giftlistAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(getActivity()) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new GiftInfoViewHolder(parent);
                }
            };
            // The list is added to the adapter once at view creation; new data arrives as new
            // fragments from setGiftData, not through this adapter.
            giftlistAdapter.addAll(giftlist);
            recyclerView.setAdapter(giftlistAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
            giftlistAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                    giftBean = giftlistAdapter.getItem(position);
                    // userid here is the value from this fragment's arguments, with the same shop
                    // mode constant and last argument 0 as the search grid.
                    ChooseGiftCountDialog dialog = new ChooseGiftCountDialog(getContext(), giftBean, userid, AppConstants.IMMODE_TYPE_GIFT_SHOP, timetype, 0);
                    dialog.show(getChildFragmentManager());
                }
            });
        }

        /**
         * Binds one gift cell: an optional badge image, the name, the price and the gift picture.
         * Views are looked up with $ in the field initialisers.
         */
        static class GiftInfoViewHolder extends BaseViewHolder<GiftsListsInfo.GiftBean> {
            @BindView(R.id.iv_gift)
            ImageView ivGift = (ImageView) $(R.id.iv_gift);
            @BindView(R.id.iv_newgift)
            ImageView ivNewgift = (ImageView) $(R.id.iv_newgift);
            @BindView(R.id.tv_giftname)
            TextView tvGiftname = (TextView) $(R.id.tv_giftname);
            @BindView(R.id.tv_giftprice)
            TextView tvGiftprice = (TextView) $(R.id.tv_giftprice);

            public GiftInfoViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_giftshop);
            }

            /**
             * The badge shows only when mark is non-empty, is not "0" and baseurl is set; its URL
             * is baseurl + mark + ".png", so a prefix of B/ and mark 3 give B/3.png. Every other
             * case hides the badge, which also clears a badge left by a previous gift in a reused
             * cell.
             */
            @Override
            public void setData(GiftsListsInfo.GiftBean data) {
                super.setData(data);
                String newgiftUrl = "";
                if(!StringUtil.isEmpty(data.mark)&&!data.mark.equals("0")){
                    if(!StringUtil.isEmpty(baseurl)){
                        newgiftUrl = baseurl+data.mark+".png";
                    }
                    if(!StringUtil.isEmpty(newgiftUrl)){
                        RequestOptions options = new RequestOptions().skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH);
                        GlideUtils.loadImageViewOptions(getContext(), newgiftUrl, options, ivNewgift);
                        ivNewgift.setVisibility(View.VISIBLE);
                    }else{
                        ivNewgift.setVisibility(View.GONE);
                    }
                }else{
                    ivNewgift.setVisibility(View.GONE);
                }
                // Name and price are set only when non-empty; otherwise the views keep whatever
                // text they already had.
                if (!StringUtil.isEmpty(data.name)) {
                    tvGiftname.setText(data.name);
                }
                if (!StringUtil.isEmpty(data.price)) {
                    tvGiftprice.setText(data.price);
                }
                if (!StringUtil.isEmpty(data.url)) {
                    // The gift picture skips the memory cache, keeps the decoded resource on disk
                    // and falls back to the empty-gift image on error.
                    RequestOptions options = new RequestOptions().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                            .error(R.mipmap.recycleview_giftsenpty);
                    GlideUtils.loadImageViewOptions(getContext(), data.url, options, ivGift);
                }
            }
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void lazyFetchData() {
        }
    }


    /**
     * Shows the 专属 category in two columns. Each cell also loads the avatar of the userid argument
     * and the current user's own avatar, and the dialog opened from it gets 1 as its last argument
     * instead of 0.
     */
    public static class SpecicalGiftGridFragment extends MichatBaseFragment {
        @BindView(R.id.recyclerView)
        EasyRecyclerView recyclerView;

        private List<GiftsListsInfo.GiftBean> giftlist;
        private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> giftlistAdapter;

        private String timetype;
        private String immode;
        /**
         * Static so the static view holder below can read it for the avatar; all instances share
         * one value, the one set by the most recent initView.
         */
        private static String userid;

        public static SpecicalGiftGridFragment newInstance(String timetype, String immode, List<GiftsListsInfo.GiftBean> giftlist, String userid) {
            Bundle args = new Bundle();
            SpecicalGiftGridFragment fragment = new SpecicalGiftGridFragment();
            args.putString("timetype", timetype);
            args.putString("immode", immode);
            args.putString("userid", userid);
            args.putParcelableArrayList("giftlist", (ArrayList<? extends Parcelable>) giftlist);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getContentView() {
            return R.layout.fragment_gift_list;
        }

        @Override
        protected void initView() {
            timetype = getArguments().getString("timetype");
            immode = getArguments().getString("immode");
            userid = getArguments().getString("userid");
            giftlist = getArguments().getParcelableArrayList("giftlist");

            giftlistAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(getActivity()) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new GiftInfoViewHolder(parent);
                }
            };
            giftlistAdapter.addAll(giftlist);
            recyclerView.setAdapter(giftlistAdapter);
            // Two columns with spacing 20, against four in the regular grid, giving each cell room
            // for the picture and the two avatars.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
            giftlistAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                    giftBean = giftlistAdapter.getItem(position);
                    ChooseGiftCountDialog dialog = new ChooseGiftCountDialog(getContext(), giftBean, userid, AppConstants.IMMODE_TYPE_GIFT_SHOP, timetype, 1);
                    dialog.show(getChildFragmentManager());
                }
            });
        }

        static class GiftInfoViewHolder extends BaseViewHolder<GiftsListsInfo.GiftBean> {
            @BindView(R.id.iv_gift)
            ImageView ivGift = (ImageView) $(R.id.iv_gift);
            @BindView(R.id.iv_newgift)
            ImageView ivNewgift = (ImageView) $(R.id.iv_newgift);
            @BindView(R.id.tv_giftname)
            TextView tvGiftname = (TextView) $(R.id.tv_giftname);
            @BindView(R.id.tv_giftprice)
            TextView tvGiftprice = (TextView) $(R.id.tv_giftprice);

            @BindView(R.id.img_head1)
            CircleImageView img_head1 = (CircleImageView) $(R.id.img_head1);
            @BindView(R.id.img_head2)
            CircleImageView img_head2 = (CircleImageView) $(R.id.img_head2);

            public GiftInfoViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_specical_giftshop);
            }

            @Override
            public void setData(GiftsListsInfo.GiftBean data) {
                super.setData(data);
                String newgiftUrl = "";
                if(!StringUtil.isEmpty(data.mark)&&!data.mark.equals("0")){
                    if(!StringUtil.isEmpty(baseurl)){
                        newgiftUrl = baseurl+data.mark+".png";
                    }
                    if(!StringUtil.isEmpty(newgiftUrl)){
                        RequestOptions options = new RequestOptions().skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH);
                        GlideUtils.loadImageViewOptions(getContext(), newgiftUrl, options, ivNewgift);
                        ivNewgift.setVisibility(View.VISIBLE);
                    }else{
                        ivNewgift.setVisibility(View.GONE);
                    }
                }else{
                    ivNewgift.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(data.name)) {
                    tvGiftname.setText(data.name);
                }
                if (!StringUtil.isEmpty(data.price)) {
                    tvGiftprice.setText(data.price);
                }
                if (!StringUtil.isEmpty(data.url)) {
                    // Forces a 500 by 500 centre-cropped load, unlike the regular holder, and sets
                    // no disk cache strategy.
                    RequestOptions options = new RequestOptions()
                            .override(500, 500)
                            .centerCrop()
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .error(R.mipmap.recycleview_giftsenpty);
                    GlideUtils.loadImageViewOptions(getContext(), data.url, options, ivGift);
                }

                // The first avatar belongs to the userid passed to the fragment; the second is the
                // signed-in user's own head photo from the session.
                ChatPersonHead.getPersonHeadIcon(userid, img_head1);
                ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), img_head2);
            }
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void lazyFetchData() {
        }
    }
}
