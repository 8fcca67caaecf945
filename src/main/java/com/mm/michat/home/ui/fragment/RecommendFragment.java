/*
 * Shows one tab of a user list, picked by the NearlistBean given to newInstance, as a
 * pull-to-refresh list that loads more pages as the user nears the end. initView reads the tab key
 * and calls rightSeting, which builds the adapter, the scroll listener, the header and footer
 * views and the item click handler. Full refreshes go from onRefresh, which on Android 6.0 and
 * later first needs coarse location for the "nearlist" tab, to getNewDataRefresh, and pages are
 * added by onLoadMore; both fill dataList and the adapter in step. The isLoadingMore flag, shared
 * by refresh, paging and the scroll listener, keeps paging from starting while a request is in
 * flight. EventBus events start visible or silent refreshes, and scrolling posts
 * HideSearchBoxEvent codes.
 */
package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.PlayMedia;
import com.mm.michat.base.utils.RefreshMainTabListUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.event.RefreshRecommendEvent;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.NetworkStateEvent;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.adapter.PersonalInfoViewHolder;
import com.mm.michat.home.adapter.WPersonalInfoViewHolder;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.entity.UserlistReqParam;
import com.mm.michat.home.event.CloseHomeEvent;
import com.mm.michat.home.event.HideSearchBoxEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.widget.RadarView;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.service.SettingService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles the pull gesture and the adapter's load-more and no-more callbacks; the no-more
 * callbacks do nothing.
 */
public class RecommendFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnNoMoreListener {
    public static final String TAG = "RecommendFragment";
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    public static final String BUNDLE_TITLE = "title";
    /**
     * Static, so every instance of this fragment shares one value; true means code "2" (show) was
     * the last code posted, false means code "1" (hide) was.
     */
    public static boolean isShow = true;

    View errorView;
    View emptyView;
    RoundButton rbReLoad;
    TextView tvEmpty;
    ImageView ivEmpty;
    /**
     * Copy of the adapter's data rows, kept index-aligned by getNewDataOk and onLoadMore; the item
     * click handler reads rows from here, not from the adapter.
     */
    List<UserlistInfo> dataList = new ArrayList<>();
    private HomeService homeService = new HomeService();
    RecyclerArrayAdapter<UserlistInfo> adapter;
    /**
     * One object reused by every list call: tab is set once in initView, lasttime goes back to 0
     * on each full refresh, and the location comes from Config at refresh time.
     */
    private UserlistReqParam userlistReqParam = new UserlistReqParam();
    private SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();
    private RecyclerArrayAdapter.ItemView view;
    private RecyclerArrayAdapter.ItemView headerItemView;
    /**
     * Pixels scrolled, summed for each direction; each is zeroed after it passes the threshold
     * worked out in onScrolled, and that also clears Glide's memory cache.
     */
    private int upSlide = 0, downSlide = 0;
    /**
     * Running scroll offset, updated only while position 0 is the first visible item, that decides
     * when the search box is hidden or shown.
     */
    private int firstUpSlide = 0, firstDownSlide = 0;
    /**
     * While true, onLoadMore returns without a request and the scroll listener does not call it.
     */
    private boolean isLoadingMore;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.radar)
    RadarView radarView;
    MyRunnable mRunnable;
    boolean isViewPrepare = false;
    /**
     * Time of the last refresh or page request; the visibility event compares against it to decide
     * on a silent refresh after 15 minutes.
     */
    long refreshtime = System.currentTimeMillis();
    /**
     * Start time of the current silent refresh; a reply that comes more than 10 seconds after it
     * is dropped.
     */
    long hideModeRefreshtime = System.currentTimeMillis();
    /**
     * Last scroll state seen by the listener, -1 before the first change; a silent refresh result
     * is thrown away while this is dragging or settling.
     */
    int ScrollState = -1;
    /**
     * Starts empty, is replaced from the cached settings string and then by the network result in
     * rightSeting; the header reads whatever value it holds when its view is created.
     */
    SysParamBean sysParamBean = new SysParamBean();

    public enum layoutManagerType {
        LINEAR_LAYOUT,
        GRID_LAYOUT,
        STAGGERED_GRID_LAYOUT
    }

    /**
     * Resolved on the first onScrolled call and kept from then on.
     */
    protected layoutManagerType mLayoutManagerType;

    private final int REQUEST_PHONE_PERMISSIONS = 0;

    /**
     * Stores the tab descriptor as a Parcelable under BUNDLE_TITLE in the arguments, so it is
     * there again when the platform recreates the fragment.
     */
    public static RecommendFragment newInstance(SysParamBean.NearlistBean title) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, title);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // With no argument, none of the views, listeners or the adapter below are set up.
        nearlistBean = getArguments().getParcelable(BUNDLE_TITLE);
        if (nearlistBean != null) {
            userlistReqParam.tab = nearlistBean.key;
            if (userlistReqParam.tab.equals("nearlist")) {
                ll_header.setVisibility(View.GONE);
            } else {
                ll_header.setVisibility(View.GONE);
            }
            // The error and empty views belong to the EasyRecyclerView; the reload button on the
            // error view runs a full refresh.
            errorView = recyclerView.getErrorView();
            rbReLoad = errorView.findViewById(R.id.rb_reloading);

            emptyView = recyclerView.getEmptyView();
            ivEmpty = emptyView.findViewById(R.id.iv_empty);
            ivEmpty.setImageResource(R.mipmap.rectcleview_homeenpty);
            tvEmpty = emptyView.findViewById(R.id.tv_empty);
            String strEmpty = getResources().getString(R.string.list_e);
            getResources().getString(R.string.down_pull);
            getResources().getString(R.string.up_pull);
            tvEmpty.setText(strEmpty);
            recyclerView.setRefreshingColorResources(R.color.colorPrimary);
            rbReLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
            rightSeting();
        }


    }

    /**
     * Besides scrolling to the top, posts code "2" and sets isShow when the box was hidden, so the
     * scroll listener's state matches what is shown.
     */
    public void goTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            if (!isShow) {
                EventBus.getDefault().post(new HideSearchBoxEvent("2"));
                isShow = true;
            }
        }
    }

    /**
     * Needs the tab key set by initView. When the session has no sex value no adapter is built,
     * and the method returns before the click handler, paging, header and footer are set up.
     */
    private void rightSeting() {
        new SpaceDecoration(DimenUtil.dp2px(getActivity(), 6.0F));

        if (!TextUtils.isEmpty(UserSession.getUserSex())) {
            // The "recomm" tab gets a two-column grid of PersonalInfoViewHolder rows, with the
            // span lookup supplied by the adapter and 2 dp spacing that includes edges, start and
            // header/footer.
            if (userlistReqParam.tab.equals("recomm")) {
                adapter = new RecyclerArrayAdapter<UserlistInfo>(getActivity()) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new PersonalInfoViewHolder(parent, userlistReqParam.tab);
                    }
                };
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                gridLayoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
                recyclerView.setLayoutManager(gridLayoutManager);
                SpaceDecoration itemDecoration2 = new SpaceDecoration(DimenUtil.dp2px(getActivity(), 2.0F));
                itemDecoration2.setPaddingEdgeSide(true);
                itemDecoration2.setPaddingStart(true);
                itemDecoration2.setPaddingHeaderFooter(true);
                recyclerView.addItemDecoration(itemDecoration2);
            } else {
                // Every other tab gets a single-column list of WPersonalInfoViewHolder rows keyed
                // by the tab.
                adapter = new RecyclerArrayAdapter<UserlistInfo>(getActivity()) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new WPersonalInfoViewHolder(parent, nearlistBean.key);
                    }

                };

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    ScrollState = newState;
                    // Avatar preloading runs only once scrolling stops, for up to four rows past
                    // the last visible position.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                        try {
                            // Each offset is used only while below totalItemCount - 1. Example: 22
                            // items and lastVisibleItem 17 give 18, 19 and 20 (all below 21) but
                            // not 21, so three avatars load. The layout position is used as an
                            // index into getAllData as it stands, and an out-of-range index is
                            // caught below.
                            if (lastVisibleItem + 1 < totalItemCount - 1) {

                                preloadHeadpho(adapter.getAllData().get(lastVisibleItem + 1).headpho);
                                KLog.d("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisibleItem + 1).headpho);
                            }

                            if (lastVisibleItem + 2 < totalItemCount - 1) {

                                preloadHeadpho(adapter.getAllData().get(lastVisibleItem + 2).headpho);
                                KLog.d("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisibleItem + 2).headpho);
                            }
                            if (lastVisibleItem + 3 < totalItemCount - 1) {
                                preloadHeadpho(adapter.getAllData().get(lastVisibleItem + 3).headpho);
                                KLog.d("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisibleItem + 3).headpho);
                            }
                            if (lastVisibleItem + 4 < totalItemCount - 1) {
                                preloadHeadpho(adapter.getAllData().get(lastVisibleItem + 4).headpho);
                                KLog.d("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisibleItem + 4).headpho);
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            KLog.d(e.getMessage());
                        } catch (Exception e) {
                            KLog.d(e.getMessage());
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    //获取最后一个可见view的位置
                    if (mLayoutManagerType == null) {
                        // GridLayoutManager extends LinearLayoutManager, so grid layouts also pass
                        // this first test and take the LINEAR_LAYOUT branch, which calls the same
                        // two methods; any other manager type throws.
                        if (layoutManager instanceof LinearLayoutManager) {
                            mLayoutManagerType = layoutManagerType.LINEAR_LAYOUT;
                        } else if (layoutManager instanceof GridLayoutManager) {
                            mLayoutManagerType = layoutManagerType.GRID_LAYOUT;
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            mLayoutManagerType = layoutManagerType.STAGGERED_GRID_LAYOUT;
                        } else {
                            throw new RuntimeException(
                                    "不支持的layoutManager");
                        }
                    }
                    switch (mLayoutManagerType) {
                        case LINEAR_LAYOUT:
                            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            break;
                        case GRID_LAYOUT:
                            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                            firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            break;
                        case STAGGERED_GRID_LAYOUT:
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                            // Staggered grids report one last position per span; the array is
                            // sized once from the span count and findMax picks the furthest.
                            if (lastPositions == null) {
                                lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                            }
                            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                            lastVisibleItem = findMax(lastPositions);
                            break;
                    }
                    // Paging starts once the last visible position is within four of the end while
                    // scrolling down. Example: with 20 items it fires when position 16 or later is
                    // visible and dy is positive.
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    //判断是否到底自动加载更多
                    if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                        if (!isLoadingMore) {//防止多次添加
                            // onLoadMore sets the flag as well; it stays true until the page
                            // arrives or fails.
                            onLoadMore();
                            isLoadingMore = true;
                        }
                    }

                    // Nothing below runs when the adapter has no items at all, header and footer
                    // included.
                    if (recyclerView.getAdapter().getItemCount() <= 0)
                        return;

                    // Cache-clearing threshold: 20 px by default, or eight times the height of the
                    // first laid-out child. Example: a 300 px child means 2400 px of scrolling in
                    // one direction before Glide's memory cache is cleared.
                    int height = 20;
                    if(recyclerView.getLayoutManager().getChildAt(0)!=null){
                        height = 8 * recyclerView.getLayoutManager().getChildAt(0).getHeight();
                    }
                    // A single downward step of more than 60 px posts code "0" whatever isShow
                    // holds.
                    if (dy > 60) {
                        EventBus.getDefault().post(new HideSearchBoxEvent("0"));
                    }

                    // Near the top, firstUpSlide tracks the net offset, held at 0 or above. Past
                    // 400 px it hides the box (code "1"); under 50 px it shows it again (code
                    // "2"). The gap keeps the box from flipping on small moves, and isShow makes
                    // each code post once per change.
                    if (firstVisibleItem == 0) {
                        firstUpSlide = firstUpSlide + dy;
                        firstDownSlide = firstDownSlide + dy;
                        if (firstUpSlide <= 0)
                            firstUpSlide = 0;
                        if (firstUpSlide > 400) {
                            if (isShow) {
                                isShow = false;
                                EventBus.getDefault().post(new HideSearchBoxEvent("1"));
                                KLog.d("tlol>>>upSlide=" + firstUpSlide);
                            }
                        }
                        if (firstUpSlide < 50) {
                            if (!isShow) {
                                isShow = true;
                                EventBus.getDefault().post(new HideSearchBoxEvent("2"));
                                KLog.d("tlol>>>upSlide=" + firstUpSlide);
                            }
                        }
                    }
                    // A dy of 0 takes the upward branch and adds nothing.
                    if (dy > 0) {
                        downSlide = downSlide + Math.abs(dy);
                    } else {
                        upSlide = upSlide + Math.abs(dy);
                    }
                    if (downSlide > height) {
                        downSlide = 0;
                        KLog.d("下拉清缓存");
                        GlideUtils.GuideClearMemory(getContext());
                    }
                    if (upSlide > height) {
                        upSlide = 0;
                        KLog.d("上滑清缓存");
                        GlideUtils.GuideClearMemory(getContext());
                    }
                }

            });
        }


        // No adapter means no session sex value; the fragment then has no list, click handling or
        // paging.
        if (adapter == null)
            return;
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                if (dataList == null)
                    return;
                // Positions past the end of dataList are ignored. The avatar passed on is
                // midleheadpho if set, else headpho, else an empty string.
                if (dataList.size() - 1 < position)
                    return;
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = dataList.get(position).userid;
                if (!StringUtil.isEmpty(dataList.get(position).midleheadpho)) {
                    param.midleheadpho = dataList.get(position).midleheadpho;
                } else if (!StringUtil.isEmpty(dataList.get(position).headpho)) {
                    param.midleheadpho = dataList.get(position).headpho;
                } else {
                    param.midleheadpho= "";
                }

                HomeIntentManager.navToOtherUserInfoActivity("", getContext(), param);
            }
        });

        // Tapping the load-more error footer resumes loading.
        adapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // A tap retries; resuming on show would repeat a failing page without end.
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // Registers this fragment as the load-more listener, with the footer layout shown while a
        // page loads.
        adapter.setMore(R.layout.view_more, RecommendFragment.this);

        // dataList outlives the view, so when the view is recreated the earlier rows come back
        // without a request; on first creation it is empty and the empty view shows.
        adapter.addAll(dataList);
        recyclerView.setAdapterWithProgress(adapter);

        recyclerView.setRefreshListener(RecommendFragment.this);
        if (dataList != null && dataList.size() <= 0) {
            recyclerView.showEmpty();
        }
        // The last saved system-parameter string is parsed first so the header has data before the
        // network call returns.
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        String strSys = spUtil.getString(HttpApi.Setting.GET_SYS_PARAM, "");
        if (!StringUtil.isEmpty(strSys)) {
            sysParamBean = SysParamBean.paseSysPamData(strSys);
        }
        SettingService uploadFileService = new SettingService();
        // A null result keeps the cached value, and a failure is only logged.
        uploadFileService.getSysParam(true, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean result) {
                if (result != null)
                    sysParamBean = result;
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                KLog.d("tlol>>HomeActivity>>>onFail=" + errmsg);
            }
        });


        // Header row with up to three menu entries from mainMessageHeadMenu, filled in list order;
        // entries past the third are ignored.
        headerItemView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_main_header, parent, false);
                TextView tv_header_name = headView.findViewById(R.id.tv_header_name);
                ImageView iv_header_icon = headView.findViewById(R.id.iv_header_icon);
                TextView tv_header_name1 = headView.findViewById(R.id.tv_header_name1);
                ImageView iv_header_icon1 = headView.findViewById(R.id.iv_header_icon1);

                TextView tv_header_name2 = headView.findViewById(R.id.tv_header_name2);
                ImageView iv_header_icon2 = headView.findViewById(R.id.iv_header_icon2);

                if (sysParamBean != null && sysParamBean.mainMessageHeadMenu != null && sysParamBean.mainMessageHeadMenu.size() > 0) {
                    for (int i = 0; i < sysParamBean.mainMessageHeadMenu.size(); i++) {
                        if (i == 0) {
                            tv_header_name.setText(sysParamBean.mainMessageHeadMenu.get(i).name);
                            Glide.with(getActivity()).load(sysParamBean.mainMessageHeadMenu.get(i).img).into(iv_header_icon);
                        } else if (i == 1) {
                            tv_header_name1.setText(sysParamBean.mainMessageHeadMenu.get(i).name);
                            Glide.with(getActivity()).load(sysParamBean.mainMessageHeadMenu.get(i).img).into(iv_header_icon1);
                        } else if (i == 2) {
                            tv_header_name2.setText(sysParamBean.mainMessageHeadMenu.get(i).name);
                            Glide.with(getActivity()).load(sysParamBean.mainMessageHeadMenu.get(i).img).into(iv_header_icon2);
                        }
                    }
                }
                // When MiChatApplication.isappcheck is "1", a fixed text replaces the first label.
                if (MiChatApplication.isappcheck.equals("1")) {
                    tv_header_name.setText("同城相亲");
                }

                return headView;
            }

            @Override
            public void onBindView(View headerView) {
                // The first entry either switches HomeActivity's pager and bottom tab to index 1
                // (isappcheck "1") or opens the list activity with fixed arguments; the casts need
                // the host to be HomeActivity.
                headerView.findViewById(R.id.ll_main_head1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MiChatApplication.isappcheck.equals("1")) {
                            ((HomeActivity) getActivity()).viewPger.setCurrentItem(1);
                            ((HomeActivity) getActivity()).bottomCommonTabsIndicator.setCurrentTab(1);

                        } else {
                            HomeIntentManager.navToXqListActivity(getContext(), 159357456, 0);
                        }

                    }
                });
                // The second and third entries move the parent MainFragment's pager to pages 1 and
                // 2; this needs the parent fragment to be a MainFragment.
                headerView.findViewById(R.id.ll_main_head2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainFragment) getParentFragment()).viewPager.setCurrentItem(1);
                    }
                });
                headerView.findViewById(R.id.ll_main_head3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainFragment) getParentFragment()).viewPager.setCurrentItem(2);

                    }
                });
            }
        };
        adapter.addHeader(headerItemView);
        // Footer with a fixed layout and no binding, added only while MainFragment.banner is
        // false.
        view = new RecyclerArrayAdapter.ItemView() {

            @Override

            public View onCreateView(ViewGroup parent) {

                View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_e_header, parent, false);

                return headView;

            }


            @Override

            public void onBindView(View headerView) {

            }

        };
        if(!MainFragment.banner){
            adapter.addFooter(view);
        }


    }

    /**
     * Returns the largest entry; the array must hold at least one value. Example: {5, 9, 7} gives
     * 9.
     */
    private int findMax(int[] last) {

        int max = last[0];

        for (int value : last) {

            if (value > max) {

                max = value;

            }

        }

        return max;

    }

    /**
     * Positions written by onScrolled and read by onScrollStateChanged and the load-more check;
     * lastPositions is created on first use for staggered grids.
     */
    int lastVisibleItem;
    int firstVisibleItem;
    int[] lastPositions = null;

    /**
     * Loads the image into Glide's cache with no target, so the row can show it sooner once bound;
     * empty URLs are skipped.
     */
    void preloadHeadpho(String headpho) {
        if (!StringUtil.isEmpty(headpho)) {
            Glide.with(this).load(headpho).preload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.d("推荐页面onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.d("推荐页面onPause");
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    /**
     * Base-class hook for the first fetch; it takes the same path as pull-to-refresh, including
     * the permission check on the "nearlist" tab.
     */
    @Override
    protected void lazyFetchData() {
        Log.i(TAG, "lazyFetchData");
        onRefresh();
    }

    /**
     * Replaces the whole list with a fresh first page. The last-refresh time goes to
     * RefreshMainTabListUtils before the activity check, so it is recorded even when the result is
     * then dropped. A null or empty page shows the empty view, and any exception is printed and
     * swallowed.
     */
    void getNewDataOk(UserlistReqParam data) {
        try {
            RefreshMainTabListUtils.getInstance().setMainRecommendLastRefreshTime(System.currentTimeMillis());
            if (getActivity() == null)
                return;
            if (getActivity().isFinishing()) {
                return;
            }
            // Both lists are cleared before refilling so dataList and the adapter stay
            // index-aligned for the click handler.
            recyclerView.showRecycler();
            adapter.clear();
            dataList.clear();

            if (data.dataList != null && data.dataList.size() != 0) {

                dataList.addAll(data.dataList);
                adapter.addAll(data.dataList);
            } else {
                recyclerView.showEmpty();

            }

            isLoadingMore = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three strings are resolved before the try block, so without an attached activity this
     * returns at once.
     */
    void getNewDataFailed(int errcode, String errmsg) {
        if (getActivity() == null)
            return;
        String contact_k = getActivity().getResources().getString(R.string.contact_k);
        String no_qq = getActivity().getResources().getString(R.string.no_qq);
        String net_fail = getActivity().getResources().getString(R.string.net_fail);

        try {
            // Code 101 wipes the stored login both through UserSession and in the user_session
            // preferences, then posts CloseHomeEvent; the list view is left as it is.
            if (errcode == 101) {

                SPUtil spUtil = new SPUtil("user_session");
                UserSession.setUserid("");
                UserSession.saveUserNickName("");
                UserSession.setUsersig("");
                UserSession.setUserSex("");
                UserSession.savePassword("");
                spUtil.put("userid", "");
                spUtil.put("password", "");
                spUtil.put("usersig", "");
                spUtil.put("sex", "");
                UserSession.cleanSession();
                EventBus.getDefault().post(new CloseHomeEvent(true));
            } else if (errcode == -1) {
                // Code -1 carries JSON in errmsg, parsed as EmbargoInfo; a malformed string throws
                // and ends in the catch below.
                JsonElement jsonElement = new JsonParser().parse(errmsg);
                final EmbargoInfo embargoInfo = new Gson().fromJson(jsonElement, EmbargoInfo.class);
                if (getContext() != null) {
                    // The dialog cannot be cancelled. Its button opens gotourl and closes home
                    // only when the app package in the check is installed; otherwise it toasts and
                    // shows the builder again, so a dialog stays up.
                    final AlertDialog.Builder normalDialog = new AlertDialog.Builder(getContext());
                    normalDialog.setMessage(embargoInfo.message);
                    normalDialog.setPositiveButton(contact_k,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (AppUtil.isInstallApp(getContext(), "com.tencent.mobileqq")) {
                                        PaseJsonData.parseWebViewTag(embargoInfo.gotourl, getContext());
                                        EventBus.getDefault().post(new CloseHomeEvent(true));
                                    } else {
                                        showShortToast(no_qq);
                                        normalDialog.show();
                                    }
                                }
                            });

                    normalDialog.setCancelable(false);
                    normalDialog.show();
                }

                // Whatever the user picks, the list then switches to the error view.
                if (getActivity() == null)
                    return;
                if (getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.showError();
                }

                isLoadingMore = false;
            } else {
                if (getActivity() == null)
                    return;
                if (getActivity().isFinishing()) {
                    return;
                }
                // Rows already shown stay visible on failure; only an empty list switches to the
                // error view. Code -2 gets the local network-failure text, any other code the
                // server's message.
                if (adapter.getAllData() != null && adapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else {
                    if (recyclerView != null) {
                        recyclerView.showError();
                    }
                }
                if (errcode == -2) {
                    ToastUtil.showShortToastCenter(net_fail);
                } else {
                    ToastUtil.showShortToastCenter(errmsg);
                }

                isLoadingMore = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Applies a silently refreshed list delivered from the background refresh path
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what 0 is handled, with a UserlistReqParam in obj; MyRunnable also posts itself
            // on this handler.
            if (msg.what == 0) {
                Log.i(TAG, "start hidemode refresh");
                UserlistReqParam data = (UserlistReqParam) msg.obj;
                getNewDataOk(data);
            }
        }
    };

    /**
     * Requests a first page. isRefresh true is the visible path: progress view, result applied at
     * once. false is the silent path used by the visibility event: no progress view, and the
     * result goes through mHandler later, after the checks below.
     */
    void getNewDataRefresh(final boolean isRefresh) {
        try {
            refreshtime = System.currentTimeMillis();
            // lasttime 0 asks for the first page; onLoadMore reuses this same object for later
            // pages.
            userlistReqParam.lasttime = 0;
            userlistReqParam.latitude = Config.strLatitude;
            userlistReqParam.longitude = Config.strLongitude;
            // Blocks onLoadMore while the refresh is in flight; success clears it, and so does
            // getNewDataFailed for error codes other than 101.
            isLoadingMore = true;
            if (isRefresh) {
                recyclerView.showProgress();
            } else {
                hideModeRefreshtime = System.currentTimeMillis();
            }
            homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {

                @Override

                public void onSuccess(final UserlistReqParam data) {

                    isLoadingMore = false;
                    if (isRefresh) {
                        Log.i(TAG, "isRefresh true");
                        if(data.dataList!=null)
                            for (UserlistInfo userlistInfo:data.dataList){

                            }

                        getNewDataOk(data);
                    } else {

                        // A silent result is dropped while the user is dragging or the list is
                        // settling, so rows are not swapped under a moving list.
                        if ((ScrollState == RecyclerView.SCROLL_STATE_DRAGGING || ScrollState == RecyclerView.SCROLL_STATE_SETTLING) && !isRefresh) {
                            return;
                        }
                        // It is also dropped when more than 10 seconds passed since the request
                        // started. Example: a reply at 3 s passes and is applied about 2 s later,
                        // at 5 s; a reply at 12 s is discarded.
                        long time = System.currentTimeMillis() - hideModeRefreshtime;
                        if (time > 10000) {
                            return;
                        }
                        Log.i(TAG, "isRefresh false");
                        // Avatars are preloaded first, and the 2000 ms delay before the list is
                        // replaced gives those loads time to start.
                        if(data!=null&&data.dataList!=null&&data.dataList.size()>0){
                            for (int i=0;i<data.dataList.size();i++){
                              preloadHeadpho(data.dataList.get(i).headpho);
                            }
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.obj = data;
                                message.what = 0;
                                mHandler.sendMessage(message);
                            }
                        }, 2000);
                    }
                }

                @Override

                public void onFail(int errcode, String errmsg) {

                    // Failures on both paths go to getNewDataFailed, so a failed silent refresh
                    // can show the error view or a toast just as a visible one does.
                    getNewDataFailed(errcode, errmsg);

                }

            });

        } catch (Exception e) {

            e.printStackTrace();

        }


    }


    /**
     * Reads the current permission state rather than grantResults; anything other than
     * PERMISSION_DENIED counts as granted and runs a visible refresh.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PHONE_PERMISSIONS) {
            if (getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED) {

                KLog.d("onRequestPermissionsResult = success");
                getNewDataRefresh(true);
            } else {
                // When the platform still allows a rationale the list just shows empty. When it
                // does not, as after the user chose not to be asked again, a dialog offers
                // settings through a fixed link passed to PaseJsonData.parseWebViewTag.
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    KLog.d("onRequestPermissionsResult = fail");
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                    try {
                        String get_location_fail = getResources().getString(R.string.get_location_fail);
                        String location = getResources().getString(R.string.location);
                        String check_set = getResources().getString(R.string.check_set);
                        String at_set = getResources().getString(R.string.at_set);
                        String cancel = getResources().getString(R.string.cancel);
                        final com.mm.framework.actionsheet.AlertDialog permissionDialog = new com.mm.framework.actionsheet.AlertDialog(getContext()).builder();
                        permissionDialog.setTitle(get_location_fail);
                        final String desc = check_set + getResources().getString(R.string.appname) + location;
                        permissionDialog.setMsg(desc);
                        permissionDialog.setPositiveButton(at_set, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                PaseJsonData.parseWebViewTag("in://power?type=sound", getContext());

                            }
                        });
                        permissionDialog.setNegativeButton(cancel,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        permissionDialog.dismiss();
                                    }
                                });
                        permissionDialog.show();
                    } catch (Exception e) {
                        KLog.e(e.getMessage());
                    }

                }
            }
        }

    }


    /**
     * On Android 6.0 and later the "nearlist" tab needs coarse location: if granted the refresh
     * runs at once; if denied it is requested, and onRequestPermissionsResult carries on. Other
     * tabs and older versions refresh directly.
     */
    @Override

    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (userlistReqParam.tab.equals("nearlist")) {

                List<String> permissionitem = new ArrayList<>();
                int permissionLocation = getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    getNewDataRefresh(true);
                    // All Permissions Granted
                } else if (permissionLocation == PackageManager.PERMISSION_DENIED) {
                    permissionitem.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    String[] permissionArr = new String[permissionitem.size()];
                    permissionArr = permissionitem.toArray(permissionArr);
                    requestPermissions(permissionArr, REQUEST_PHONE_PERMISSIONS);
                }
            } else {
                getNewDataRefresh(true);
            }
        } else {
            // Pre-Marshmallow
            getNewDataRefresh(true);
        }

    }


    /**
     * Empty pages stop paging until the next refresh and show the no-more footer. refreshtime is
     * reset here as well.
     */
    @Override

    public void onLoadMore() {
        if (isLoadingMore)
            return;
        isLoadingMore = true;
        refreshtime = System.currentTimeMillis();

        // The request reuses userlistReqParam as the last refresh left it; new rows are appended
        // to both dataList and the adapter.
        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {

            @Override

            public void onSuccess(UserlistReqParam data) {
                if (data.dataList != null && data.dataList.size() != 0) {
                    dataList.addAll(data.dataList);
                    adapter.addAll(data.dataList);
                    isLoadingMore = false;

                } else {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);

                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // A failure swaps the footer to the error layout, whose tap handler from
                // rightSeting calls resumeMore, and clears the guard so further scrolling can also
                // retry.
                if (adapter != null) {
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }

                // -2 shows the local network text, only while attached to an activity; other codes
                // show the server message.
                if (errcode == -2) {
                    if (getActivity() != null)
                        ToastUtil.showShortToastCenter(getActivity().getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(errmsg);
                }
            }

        });
    }

    /**
     * Refreshes only when this fragment is attached, not hidden, marked visible to the user and
     * the app is in the foreground; the attach and hidden checks run only on API 18 and later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshRecommendEvent event) {
        Log.i(TAG, "RefreshRecommendEvent");
        if (Build.VERSION.SDK_INT >= 18) {

            if (isDetached()||isHidden()) {
                return;
            }
        }
        try {
            if (getUserVisibleHint()) {
                if (!MiChatApplication.isBackground) {
                    Log.i(TAG, "RefreshRecommendEvent1111");

                        onRefresh();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * After the network reconnects, refreshes only when the adapter holds no data rows, so a
     * filled list is not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent event) {
        Log.i(TAG, "NetworkStateEvent");
        if (event != null && event.isConnected()) {

            if (adapter != null && adapter.getAllData() != null && adapter.getAllData().size() <= 0)
                onRefresh();
        }

    }

    int elapsedTime = 0; // 已经经过的时间（毫秒）
    /**
     * Silent refresh when the event names position 0 and more than 15 minutes (900000 ms) have
     * passed since refreshtime; both refresh paths and onLoadMore reset refreshtime, so any recent
     * request puts it off.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(isVisibleToUserEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {

            if (isDetached()||isHidden()) {
                return;
            }
        }
        Log.i(TAG, "isVisibleToUserEvent");
        if (event != null && event.getPosition() == 0) {
            long time = System.currentTimeMillis() - refreshtime;
            if (time > 15 * 60 * 1000) {
                Log.i(TAG, "isVisibleToUserEvent11111111");
                KLog.d("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");

                getNewDataRefresh(false);
            }
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events can also arrive between
        // onDestroyView and onDestroy, when recyclerView and adapter are null.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Set before super so the flag is already true while the base class handles the new view;
        // onDestroyView clears it.
        isViewPrepare = true;
        super.onViewCreated(view, savedInstanceState);

    }

    Unbinder unbinder;
    View rootView;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view; ButterKnife binds recyclerView, ll_header and
        // radarView from it before initView, which needs them.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        initView();
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter from the inner RecyclerView and drops the view fields before
        // unbinding; dataList is kept, so a recreated view shows the same rows.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootLayout = null;
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString() + "====" + nearlistBean.key);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {
    }

    @Override
    protected void initData() {

    }

    /**
     * Four-second countdown on mHandler: each run adds 1000 ms to elapsedTime and reposts itself
     * one second later. The run that reaches 4000 stops the radar and any playing media, hides the
     * header and shows the list; starting from 0 that is the fourth run.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            // elapsedTime is never reset here, so a later countdown starts from the stored count.
            elapsedTime += 1000; // 更新已经经过的时间
            KLog.d("tlol>>>ti=" + elapsedTime);
            // 未满4秒时，1秒后再次执行
            if (elapsedTime < 4000) {
                mHandler.postDelayed(this, 1000);
            } else {
                if (radarView != null) {
                    radarView.stop();
                }
                if (PlayMedia.isPlaying()) {
                    PlayMedia.stop();
                }


                ll_header.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // removeCallbacks drops any pending copy, and mRunnable is nulled, so running
                // again needs a new instance.
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;

            }
        }
    }



}
