/*
 * Shows one paged feed of trend posts, whose kind ("follow", "recomm" or "new") comes from the
 * fragment arguments, with a task header, photo and video rows, pull-to-refresh and load-more
 * paging. onRefresh resets the page number and replaces the list, and onLoadMore moves the page
 * number forward and appends. Both share the isLoadingMore flag and the userTrendsReqParam page
 * counter, and a scroll listener and the adapter's more view both drive onLoadMore. Gift data is
 * read from a local cache and then from the network, and it feeds the gift popup and the
 * add-friend gift dialog. EventBus events can force a refresh, unlock single posts or reload after
 * the network returns.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.RefreshHallEvent;
import com.mm.michat.chat.ui.widget.emoticons.SendGiftsViewPager;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ICallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.event.NetworkStateEvent;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.home.entity.MyClickLitener;
import com.mm.michat.home.entity.UserTrendsReqParam;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.ui.activity.TaskWebActivity;
import com.mm.michat.home.ui.widget.TaskView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.SquareTaskBean;
import com.mm.michat.personal.entity.TrendsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own load-more, refresh and no-more listener. The adapter, the
 * EasyRecyclerView and the scroll listener all call back into the methods below.
 */
public class TrendsListFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {


    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * Holds the holder most recently built by OnCreateViewHolder. It is overwritten on every call,
     * so it only ever refers to the last holder created.
     */
    BaseViewHolder baseViewHolder;

    private RecyclerArrayAdapter<TrendsModel> trendsAdapter;

    private List<TrendsModel> dataList = new ArrayList<>();

    /**
     * One request object is reused for every page. onRefresh resets pagenum and type, and
     * onLoadMore moves pagenum up or back.
     */
    private UserTrendsReqParam userTrendsReqParam = new UserTrendsReqParam();

    private HomeService homeService = new HomeService();

    /**
     * Running scroll distances in pixels, kept per direction. Each is reset to 0 when it passes
     * eight item heights and the Glide memory cache is cleared.
     */
    private int upSlide = 0, downSlide = 0;

    /**
     * Read from the arguments in initView, sent as the request type, passed to each view holder
     * and used to pick the empty-view text.
     */
    private String type;

    /**
     * True while a page request is in flight, and also after an empty page has ended paging. While
     * it is true, onLoadMore does nothing.
     */
    private boolean isLoadingMore;

    /**
     * Time of the last refresh or load-more request. The visibility event handler uses it to skip
     * refreshes within 15 minutes.
     */
    long refreshtime = System.currentTimeMillis();

    View errorView;

    RoundButton rbReLoad;

    View emptyView;

    ImageView ivEmpty;

    TextView tvEmpty;

    /**
     * Null until loadGiftData parses the cached JSON or receives a network reply. While it is
     * null, the add-friend action returns early and the gift popup opens without data.
     */
    private GiftsListsInfo giftsListInfo;

    private GiftsService giftsService = new GiftsService();

    private SendGiftsViewPager sendGiftsViewPager;
    /**
     * Stores the feed kind under the "type" key, which initView reads. A fragment built any other
     * way has no arguments for initView to read.
     */
    public static TrendsListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        TrendsListFragment fragment = new TrendsListFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    View rootView;
    Unbinder unbinder;


    TaskView taskView;

    /**
     * Asks the server through sendTpis and, on success, redraws the header's task view if the
     * header has been created. Failures are ignored.
     */
    private void refreshTask() {

        HomeService service = new HomeService();
        service.sendTpis(new ReqCallback<SquareTaskBean>() {
            @Override
            public void onSuccess(SquareTaskBean result) {

                if (taskView != null ) {
                    taskView.refresh();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    @Override
    protected int getContentView() {

        return R.layout.fragment_trends_list;
    }


    @Override
    protected void initView() {

        // Needs the arguments set by newInstance. Everything below that compares type relies on it
        // being present.
        type = getArguments().getString("type");
        loadGiftData();
        // Built after the first loadGiftData call. The network callback and showGitf both write
        // into this pager.
        sendGiftsViewPager = new SendGiftsViewPager(getActivity(),getFragmentManager());
        trendsAdapter = new RecyclerArrayAdapter<TrendsModel>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // A photo holder is built first, so a view type that matches neither branch, such
                // as the 0 that getViewType returns for an unknown isvideo value, still gets a
                // photo holder instead of null.
                baseViewHolder = new UserTrendsPhotoViewHolder2(parent, getChildFragmentManager(), type);
                // PHOTO and VIDEO are strings. They are compared with isvideo in getViewType and
                // parsed here into the same int view types.
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO)) {
                    baseViewHolder = new UserTrendsPhotoViewHolder2(parent, getChildFragmentManager(), type);
                    ((UserTrendsPhotoViewHolder2)baseViewHolder).setClickChangener(new UserTrendsPhotoViewHolder2.OnUserTrendsPhotoClickChangener() {
                        @Override
                        public void addFriend(TrendsModel data, int position) {
                            // Before any gift list has loaded, the add-friend tap does nothing.
                            if(giftsListInfo == null){
                                return;
                            }
                            List<GiftsListsInfo.GiftBean> firstGiftGroup = new ArrayList<>();
                            // Only the list from the first entry the map's iterator yields is
                            // used. If allgifts is empty, firstGiftGroup stays an empty list.
                            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : giftsListInfo.allgifts.entrySet() ) {
                                List<GiftsListsInfo.GiftBean> value = entry.getValue();
                                firstGiftGroup = value;
                                break;
                            }
                            // A fresh bean gets only id, name, url and price copied from the
                            // chosen gift, and that copy is what the dialog receives.
                            GiftsListsInfo.GiftBean gb = new GiftsListsInfo.GiftBean();
                            // The gift at index 1 of the first group is used. For example, a group
                            // of three gifts gives its second gift, while a group of zero or one
                            // gives null, which leads to the toast below.
                            GiftsListsInfo.GiftBean giftbean = firstGiftGroup.size() > 1 ? firstGiftGroup.get(1) : null;

                            // A price of "0" is handled like a missing gift and shows the
                            // off-shelf toast.
                            if(giftbean != null && !giftbean.price.equals("0")) {
                                gb.id = giftbean.id;
                                gb.name = giftbean.name;
                                gb.url = giftbean.url;
                                gb.price = giftbean.price;
                                ChooseGiftCountDialog dialog = new ChooseGiftCountDialog(getContext(), gb, data.userid, AppConstants.IMMODE_TYPE_MESSAGE_ADD_FRIEND, 0);
                                dialog.setCallback(new ICallback() {
                                    @Override
                                    public void success() {
                                        // The row is marked as a friend locally and the list is
                                        // redrawn without a new request.
                                        data.isfriend = "Y";
                                        if (trendsAdapter != null) {
                                            trendsAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void fail() {
                                    }
                                });
                                dialog.show(getFragmentManager());
                            }else {
                                ToastUtil.showShortToastCenter("该礼物已下架");
                            }
                        }

                        @Override
                        public void sendGift(TrendsModel trendsModel, int position) {
                            // Only a session whose sex value is "1" opens the gift popup from a
                            // photo row. For any other value the tap does nothing.
                            if (UserSession.getUserSex().equals("1")){
                                if (trendsModel!=null) {
                                    showGitf(trendsModel.userid);
                                }
                            }
                        }
                    });
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO)) {
                    baseViewHolder = new UserTrendsVideoViewHolder2(parent, getChildFragmentManager(), type);
                    ((UserTrendsVideoViewHolder2)baseViewHolder).setMyClickLitener(new MyClickLitener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            // Uses the holder's position as an index into dataList. Nothing
                            // happens while dataList is empty.
                            if (dataList.size() > 0) {
                                showGitf(dataList.get(position).userid);
                            }
                        }
                    });
                }
                return baseViewHolder;
            }
            @Override
            public int getViewType(int position) {
                // Maps the item's isvideo string to the int view type, and any value that matches
                // neither constant gives 0.
                TrendsModel _data = getItem(position);
                if (_data.isvideo.equals(UserTrendsPhotoViewHolder2.PHOTO)) {
                    return Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO);
                } else if (_data.isvideo.equals(UserTrendsVideoViewHolder2.VIDEO)) {

                    return Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO);
                }
                return 0;
            }
        };


        // The header inflates the task view. Its link opens TaskWebActivity for a result with
        // REQUEST_TASK_CODE, and onActivityResult then calls refreshTask.
        trendsAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View _view = getActivity().getLayoutInflater().inflate(R.layout.app_layout_head_task_view, parent, false);

                taskView = (TaskView) _view.findViewById(R.id.task_view);
                if (taskView != null) {
                    taskView.setOnClickChangener(url -> {
                        Intent intent = new Intent(getContext(), TaskWebActivity.class);
                        intent.putExtra("URI", url);
                        intent.putExtra("title", "任务");
                        startActivityForResult(intent, TaskView.REQUEST_TASK_CODE);
                    });

                    taskView.refresh();
                }


                return _view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });


        // Registers this fragment as the adapter's load-more listener, so onLoadMore can come from
        // here as well as from the scroll listener. The isLoadingMore check stops two calls from
        // overlapping.
        trendsAdapter.setMore(R.layout.view_more, this);
        trendsAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // A tap retries; resuming on show would repeat a failing page without end.
            }

            @Override
            public void onErrorClick() {
                // Lets the adapter start load-more again after the error footer is tapped.
                trendsAdapter.resumeMore();
            }
        });

        // The error and empty views come from the EasyRecyclerView's own layouts. Their children
        // are looked up once here.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        String msg = getResources().getString(R.string.trends_em);
        String tips = getResources().getString(R.string.trends_em_tips);
        // "follow" shows the tips string, while "recomm" and "new" show the general message. Any
        // other type keeps the layout's default text.
        if (type.equals("follow")) {
            tvEmpty.setText(tips);
        }

        if (type.equals("recomm")) {
            tvEmpty.setText(msg);
        }

        if (type.equals("new")) {
            tvEmpty.setText(msg);
        }





        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The reload button on the full-screen error view starts a fresh first-page load.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onRefresh();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Adds a white 5 dp gap between rows.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#FFFFFF"), DimenUtil.dp2px(getContext(), 5));
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                //显示区域 最后一个Item的位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //停留的时候最后一个可视的位置
                int lastPos = layoutManager.findLastVisibleItemPosition();
                //总共的Item
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();

                // Fires when the last visible row is within three of the end while scrolling down.
                // For example, with 20 rows in the layout manager, lastPos 17 or more and dy > 0
                // triggers it. The dy check keeps the first layout pass, which scrolls by 0, from
                // loading.
                if (lastPos >= totalItemCount - 3 && dy > 0/*初始化判断*/) {
                    /*避免重复加载数据，出现数据重复*/
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        // The flag is set here and cleared by a refresh and by the load-more
                        // callbacks, except an empty page, so further scroll events cannot request
                        // the same page twice or page past the end.
                        isLoadingMore = true;
                    }
                }

                // Without rows or attached children there is no item height to measure, so the
                // scroll tracking stops here.
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }
                if (recyclerView.getLayoutManager().getChildCount() == 0) {
                    return;
                }
                // Clear Glide's memory cache after scrolling about eight item heights in one direction
                int bottomHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                // A dy of 0 falls into the upward branch but adds nothing.
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }
                if (downSlide > bottomHeight) {
                    downSlide = 0;
                    KLog.d(getResources().getString(R.string.down_pull));
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > bottomHeight) {
                    upSlide = 0;
                    KLog.d(getResources().getString(R.string.up_pull));
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });

        // dataList is a field, so a recreated view gets back the rows already loaded. On first
        // creation the list is empty and the empty view is shown below.
        trendsAdapter.addAll(dataList);
        trendsAdapter.notifyDataSetChanged();
        // The progress state shows until a refresh reply swaps in the list, the empty view or the
        // error view.
        recyclerView.setAdapterWithProgress(trendsAdapter);
        recyclerView.setRefreshListener(this);
        if (dataList != null && dataList.size() <= 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    protected void initData() {
        // Loads the gift data again, reading the cache and sending another network request.
        loadGiftData();
    }
    /**
     * Logs an analytics event, then opens a full-width popup at the bottom that holds the shared
     * gift pager. Gift data is added only when a user id is given and gifts have loaded.
     */
    private void showGitf(String userid) {
                    /*礼物*/
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", "hall_fragment_to");//fragment名字
        map.put("click_gift_number", 1);
        AppUtil.postUmeng(getActivity(), "hall_fragment_to", map);

        // Integer math on pixels. For example, a 1080 px screen at 3x density gives (1080 - 96) /
        // 4 * 3 + 183 = 246 * 3 + 183 = 921 px.
        int height = (DimenUtil.getScreenWidth(getActivity()) - DimenUtil.dp2px(getActivity(), 32)) / 4 * 3+ DimenUtil.dp2px(getActivity(), 61);
        new CustomPopWindow.PopupWindowBuilder(getActivity())
                .size(DimenUtil.getScreenWidth(getActivity()), height)
                .setView(sendGiftsViewPager)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() { //pop窗口关闭监听
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        // An empty user id still opens the popup, but no gift data is added to the pager.
        if(!userid.equals("")) {
            if (giftsListInfo != null){
                sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_TREND);
            }
        }
    }


    private void loadGiftData() {
        KLog.d("tlol>>>loadGiftData=");
        // Cached JSON from the "michat_systemsetting" preferences fills giftsListInfo at once,
        // with an empty default when nothing is stored. The network reply below then replaces it.
        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE+AppConstants.GIFTMODE_TYPE_CALL, ""));
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, UserSession.getUserid(),new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo result) {
                giftsListInfo = result;
                // On success the pager gets the new list along with the session's own user id and
                // the audio mode.
                sendGiftsViewPager.addData(giftsListInfo,UserSession.getUserid(),AppConstants.IMMODE_TYPE_AUDIO);
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }


    @Override
    protected void lazyFetchData() {

        // The first lazy fetch is just a full refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Refreshes the header task view, resets paging to page 0 for this type and clears
        // isLoadingMore, which also ends a no-more state left by an empty page.
        refreshTask();
        refreshtime = System.currentTimeMillis();
        userTrendsReqParam.pagenum = 0;
        userTrendsReqParam.type = type;
        isLoadingMore = false;
        recyclerView.showProgress();
        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam result) {
                // The reply can arrive after the screen is gone, so the views are not touched if
                // the activity is absent or finishing, or the views have been released.
                if (getActivity() == null) {
                    return;
                }

                if (getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView == null || trendsAdapter == null) {
                    return;
                }
                recyclerView.showRecycler();
                // The adapter and dataList are both emptied before the new page goes in, so a
                // refresh replaces the rows instead of adding to them.
                trendsAdapter.clear();
                dataList.clear();
                if (result.dataList != null && result.dataList.size() != 0) {
                    // dataList now refers to the list from the reply. Later pages are appended to
                    // that same list.
                    dataList = result.dataList;
                    trendsAdapter.addAll(dataList);
                } else {
                    recyclerView.showEmpty();
                }

                trendsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null) {
                    return;
                }

                if (getActivity().isFinishing()) {
                    return;
                }

                if (trendsAdapter == null) {
                    return;
                }

                // A failed refresh keeps rows already shown. Only an empty adapter switches to the
                // full-screen error view with the reload button.
                if(trendsAdapter.getAllData().size()>0&&recyclerView!=null){
                    recyclerView.showRecycler();
                }else
                if (recyclerView != null) {
                    recyclerView.showError();
                }

                // An error code of -1 shows the generic network-failure text, and any other code
                // shows the server's message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                    return;
                }
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Drops calls while a page is in flight or after an empty page has ended paging.
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;

        refreshtime = System.currentTimeMillis();
        // The page number moves up before the request. For example, at page 2 this asks for page
        // 3, and a failure sets it back to 2 so a retry asks for page 3 again.
        userTrendsReqParam.pagenum++;
        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam result) {
                if (getActivity() == null) {
                    return;
                }

                if (getActivity().isFinishing()) {
                    return;
                }
                // With the view released there is nothing to update, so only the flag is cleared.
                if (trendsAdapter == null) {
                    isLoadingMore = false;
                    return;
                }
                if (result.dataList != null && result.dataList.size() != 0) {
                    // New rows are added to both dataList and the adapter so the two lists stay in
                    // step.
                    dataList.addAll(result.dataList);
                    trendsAdapter.addAll(result.dataList);
                    isLoadingMore = false;
                } else {
                    // An empty page ends paging with the no-more footer until the next refresh.
                    // pagenum keeps its incremented value until then.
                    trendsAdapter.stopMore();
                    trendsAdapter.setNoMore(R.layout.view_nomore);
                    isLoadingMore = true;
                }
                trendsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null) {
                    return;
                }

                if (getActivity().isFinishing()) {
                    return;
                }
                // Clearing the flag and restoring the page number lets the next scroll or footer
                // tap retry the same page.
                isLoadingMore = false;
                userTrendsReqParam.pagenum--;
                if (trendsAdapter != null) {
                    trendsAdapter.stopMore(); //错误提示
                    // This shows the error footer. The listener set in initView calls resumeMore
                    // when that footer is tapped.
                    trendsAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                    return;
                }
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the fragment's whole lifetime and unregistered in onDestroy. Handlers can
        // therefore run while no view exists, which is why they check trendsAdapter for null.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class supplies the root view, and ButterKnife then binds recyclerView to it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        // initView runs on every view creation, so the adapter, header and listeners are rebuilt
        // each time the view is recreated.
        initView();



        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter and clears these fields. Request callbacks and event handlers that
        // arrive later check for null and stop.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        trendsAdapter = null;
        // rootLayout belongs to the base class and is cleared here together with the view fields.
        rootLayout = null;

        unbinder.unbind();
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString() + "====" + userTrendsReqParam.type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNoMoreClick() {
    }


    /**
     * 强制刷新
     *
     * @param refreshHallEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshHallEvent refreshHallEvent) {

        // On API 18 and above, a detached or hidden fragment ignores the forced refresh.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || this.isHidden()) {
                return;
            }
        }
        try {
            // Refreshes only when the user-visible hint is set and the app is not in the
            // background. Any exception is printed and swallowed.
            if (getUserVisibleHint()) {
                if (!MiChatApplication.isBackground)
                    onRefresh();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(UnlockEvent event) {
        // Marks each loaded post whose trendid matches the event's id as unlocked and redraws that
        // position.
        if (event.isTrends() && trendsAdapter != null) {

            List<TrendsModel> allData = trendsAdapter.getAllData();
            for (int i = 0; i < allData.size(); i++) {
                TrendsModel trendsModel = allData.get(i);
                if (trendsModel.trendid.equals(event.getId())) {
                    trendsModel.islock = "N";
                    trendsAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 动态界面为可见状态时刷新页面
     *
     * @param iEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(isVisibleToUserEvent iEvent) {

        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || this.isHidden()) {
                return;
            }
        }
        // Only position 1 counts, and the refresh happens only when more than 15 minutes (900000
        // ms) have passed since refreshtime. For example, 600000 ms returns early, as does exactly
        // 900000 ms.
        if (iEvent != null && iEvent.getPosition() == 1) {
            long sub = System.currentTimeMillis() - refreshtime;
            if (!(sub > 1000 * 60 * 15))
                return;
            KLog.d("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
            onRefresh();
        }
    }


    /**
     * 由未连接状态变到连接状态
     *
     * @param event
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent event) {
        // When the network comes back, a refresh is done only if the adapter still has no rows, so
        // a filled list is left as it is.
        if (event != null) {
            if (event.isConnected()) {
                if (trendsAdapter != null && trendsAdapter.getAllData().size()<=0) {
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the task page, whatever its result code, reloads the task header.
        if (requestCode == TaskView.REQUEST_TASK_CODE) {
            refreshTask();
        }
    }
}
