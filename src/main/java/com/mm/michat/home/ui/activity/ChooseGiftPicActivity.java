/*
 * Shows store gifts in category tabs with a pager of grid fragments, plus a text search over all
 * gifts, and returns the chosen gift to the caller as the activity result. initData first renders
 * any cached gift-list json from preferences, then requests the list from GiftsService and
 * re-renders or falls back to the cache on failure. setGiftData turns the category map into tabs,
 * fragments and the flat search list. Picks from either a fragment (through SendMessageValue) or
 * the search grid end in setResult, which finishes the activity.
 */
package com.mm.michat.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.fragment.ChooseGiftGridFragment;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChooseGiftPicActivity extends MichatBaseActivity implements ChooseGiftGridFragment.CallBackValue {
    @BindView(R.id.commonTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_giftshop)
    ViewPager vpGiftshop;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.search_rectcleview)
    EasyRecyclerView searchRectcleview;
    FragmentPagerAdapter pageradapter;
    GiftsListsInfo giftsListsInfo;
    /**
     * Backs the search grid; its items are exactly the gifts matched by the current search text.
     */
    private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> searchGiftListAdapter; // 搜索的适配器
    ImageView ivEmpty;
    TextView tvEmpty;
    View emptyView;

    /**
     * Flat list of every gift in the displayed categories. setGiftData rebuilds it and the search
     * filters it.
     */
    List<GiftsListsInfo.GiftBean> allGiftsLists = new ArrayList<>();// 所有的礼物信息
    List<GiftsListsInfo.GiftBean> selectGiftsLists = new ArrayList<>();// 搜索匹配的礼物信息
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Store mode is both part of the preference cache key and the mode argument of the gift-list
     * request.
     */
    String mode = AppConstants.GIFTMODE_TYPE_STORE;// 表示为商店礼物


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choosegiftpic;
    }

    @Override
    protected void initView() {
        setImmersive(this.getResources().getColor(R.color.colorPrimary), true);
        String center = this.getResources().getString(R.string.gift_c);
        String empty = this.getResources().getString(R.string.gift_e);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setCenterText(center, R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // The empty view's image and text are shown when a search matches no gift.
        emptyView = searchRectcleview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(empty);
        searchGiftListAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ChooseGiftGridFragment.GiftInfoViewHolder(parent);
            }
        };

        searchRectcleview.setAdapter(searchGiftListAdapter);

        // Four-column grid, with a spacing decoration told the same column count.
        searchRectcleview.setLayoutManager(new GridLayoutManager(this, 4));
        searchRectcleview.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        searchGiftListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap in the search results returns that gift and closes the screen, the same as
                // a tap inside a category fragment.
                setResult(searchGiftListAdapter.getAllData().get(position));
            }
        });
        // The adapter wraps the same fragments list that setGiftData clears and refills, so it
        // must be notified after each refill.
        pageradapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpGiftshop.setAdapter(pageradapter);

        // Tab taps move the pager, and page changes below move the tab. This keeps the two in step
        // in both directions.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpGiftshop.setCurrentItem(position, true);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vpGiftshop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                slidingTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Retry hides the error view, shows the pager and tabs again and repeats the whole
        // cache-then-network load.
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llError.setVisibility(View.GONE);
                vpGiftshop.setVisibility(View.VISIBLE);
                slidingTabLayout.setVisibility(View.VISIBLE);
                initData();
            }
        });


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
    protected void initData() {
        //先获取缓存
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        // Cache key is the gift-list path with the mode appended. An absent key yields "", which
        // skips the cached render.
        String json = spUtil.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, "");
        if (!StringUtil.isEmpty(json)) {
            // Json that fails to parse gives null and the cached render is skipped, leaving the
            // screen to the network result.
            giftsListsInfo = GiftsListsInfo.PaseJsonData(json);
            if (giftsListsInfo != null) {
                setGiftData(giftsListsInfo);
            }
        }

        GiftsService giftsService = new GiftsService();
        // Runs even after a cached render. Success redraws everything with fresh data, and a null
        // result shows the error view even if cached gifts were on screen.
        giftsService.getGiftsListByMode2("", mode, "", "", "", new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo result) {
                if (result != null)
                    setGiftData(result);
                else {
                    vpGiftshop.setVisibility(View.GONE);
                    slidingTabLayout.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                //请求失败时使用缓存
                SPUtil spUtil = new SPUtil("michat_systemsetting");
                // On failure the cache is read again. The error view appears when there is no
                // cached json or it fails to parse.
                String json = spUtil.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, "");
                if (!StringUtil.isEmpty(json)) {
                    GiftsListsInfo cachedGiftsListsInfo = GiftsListsInfo.PaseJsonData(json);
                    if (cachedGiftsListsInfo != null)
                        setGiftData(cachedGiftsListsInfo);
                    else {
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

        // Each text change rebuilds the search results from scratch by clearing both the adapter
        // and the matched list first.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String etVal = etSearch.getText().toString().trim();
                searchGiftListAdapter.clear();
                selectGiftsLists.clear();
                if (!StringUtil.isEmpty(etVal)) {
                    vpGiftshop.setVisibility(View.GONE);
                    searchRectcleview.setVisibility(View.VISIBLE);
                    for (GiftsListsInfo.GiftBean mbean : allGiftsLists) {
                        // Match is a case-sensitive substring test on the gift name. For example,
                        // "rose" matches "red rose" but not "Rose".
                        if (mbean.name.contains(etVal)) {
                            selectGiftsLists.add(mbean);
                        }
                    }
                    // No matches keeps the grid visible but switches it to the empty view.
                    if (selectGiftsLists.size() > 0) {
                        searchRectcleview.showRecycler();
                        searchGiftListAdapter.addAll(selectGiftsLists);
                        searchGiftListAdapter.notifyDataSetChanged();
                    } else {
                        searchRectcleview.showEmpty();
                    }
                } else {
                    // Blank or whitespace-only text restores the category pager and hides the
                    // search grid.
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
     * Rebuilds tabs, fragments and the search pool from one response. It can run twice per load
     * (cache, then network), so all three are cleared first.
     */
    private void setGiftData(GiftsListsInfo result) {
        fragments.clear();
        allGiftsLists.clear();
        try {
            List<String> title = new ArrayList<>();
            Iterator iters = result.allgifts.entrySet().iterator();
            while (iters.hasNext()) {
                Map.Entry<String, List<GiftsListsInfo.GiftBean>> entrys = (Map.Entry<String, List<GiftsListsInfo.GiftBean>>) iters.next();
                // The category whose key equals result.custom gets no tab and its gifts are left
                // out of the search. For example, keys "A", "B" and custom "B" give one tab, "A".
                if (!entrys.getKey().equals(result.custom)) {
                    title.add(entrys.getKey());
                    fragments.add(ChooseGiftGridFragment.newInstance(entrys.getValue()));
                    allGiftsLists.addAll(entrys.getValue());
                }
            }
            // Titles follow the map's iteration order, the same order the fragments were added, so
            // tab i labels page i.
            String[] mTitles = new String[title.size()];
            for (int i = 0; i < title.size(); i++) {
                mTitles[i] = title.get(i);
            }
            pageradapter.notifyDataSetChanged();
            // Setting the adapter again makes the pager rebuild its pages for the new fragment
            // list.
            vpGiftshop.setAdapter(pageradapter);
            slidingTabLayout.setViewPager(vpGiftshop, mTitles);
        } catch (Exception e) {
            vpGiftshop.setVisibility(View.GONE);
            slidingTabLayout.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.iv_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // The icon has three outcomes: clear non-empty search text, close an open search
                // bar and show tabs, or open the search bar and hide tabs.
                if (!StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                    etSearch.setText("");
                } else if (llSearch.getVisibility() == View.VISIBLE) {
                    llSearch.setVisibility(View.GONE);
                    slidingTabLayout.setVisibility(View.VISIBLE);
                    ivSearch.setImageResource(R.drawable.ya_top_search_icon);
                } else {
                    llSearch.setVisibility(View.VISIBLE);
                    slidingTabLayout.setVisibility(View.GONE);
                    ivSearch.setImageResource(R.drawable.gift_seach_close);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the gift's id, name, price and url as string extras under these four keys with
     * RESULT_OK, then closes the screen.
     */
    public void setResult(GiftsListsInfo.GiftBean gbean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("giftBeanId", gbean.id);
        bundle.putString("giftBeanName", gbean.name);
        bundle.putString("giftBeanPrice", gbean.price);
        bundle.putString("giftBeanUrl", gbean.url);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void SendMessageValue(GiftsListsInfo.GiftBean gbean) {
        setResult(gbean);
    }
}
