/*
 * Shows one kind of trend post, chosen by the "type" argument, as a two-column staggered grid with
 * pull-to-refresh, a load-more footer and empty or error views. onRefresh asks HomeService for
 * page 0 and replaces the list; onLoadMore asks for the next page and appends. Both share one
 * request object and dataList. Views are bound in onCreateView before initView runs. onDestroyView
 * nulls the grid and adapter, so the network callbacks and event handlers check for null before
 * touching them. EventBus is registered in onCreate and unregistered in onDestroy, so events can
 * arrive while no view exists.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.event.RefreshHallEvent;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.NetworkStateEvent;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.home.adapter.SquareViewHolder;
import com.mm.michat.home.entity.UserTrendsReqParam;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.personal.entity.TrendsModel;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrendsListFragmentT extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.iv_addtrends)
    ImageView ivAddtrends;
    /**
     * Holds the cells that are on screen, and it is the list that the unlock handler and the
     * failure paths read. It is null between onDestroyView and the next initView.
     */
    private RecyclerArrayAdapter<TrendsModel> trendsAdapter;
    /**
     * A copy of the loaded trends that lives as long as the fragment. After the view is rebuilt,
     * initView refills the new adapter from it.
     */
    private List<TrendsModel> dataList = new ArrayList<>();
    /**
     * One request object is reused for every call. Its pagenum tracks the last page asked for, and
     * its type is copied from the fragment argument on each refresh.
     */
    private UserTrendsReqParam userTrendsReqParam = new UserTrendsReqParam();
    private HomeService homeService = new HomeService();
    View rootView;
    private boolean isLoadingMore;
    private String type;
    private int upSlide = 0;
    private int downSlide = 0;
    Unbinder unbinder;
    /**
     * The time of the last refresh or load-more request. The visibility event compares against it
     * to decide whether the list is stale.
     */
    long refreshtime = System.currentTimeMillis();
    private String isVideo = "isVideo";
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    View errorView;
    RoundButton rbReLoad;

    /**
     * The type is stored in the arguments rather than a field, so it survives when the fragment is
     * recreated. It must be non-null because initView calls equals on it.
     */
    public static TrendsListFragmentT newInstance(String type) {
        Bundle args = new Bundle();
        TrendsListFragmentT fragment = new TrendsListFragmentT();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_trends_list_v;
    }

    @Override
    protected void initView() {
        type = getArguments().getString("type");
        KLog.e("tlol>>>trendsAdapter>type="+type);
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 23 the add button does nothing when tapped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActionSheetDialog.OnSheetItemClickListener click = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Sheet items are added as the photo post first and the video post
                            // second, and this switch treats 1 and 2 as those two. Both open the
                            // add screen with request code 1.
                            switch (which) {
                                case 1:
                                    UserIntentManager.navToAddTrendsActivity("isP", (Activity) getContext(), 1);
                                    break;
                                case 2:
                                    // Video recording is allowed only when call_status is 0. Any
                                    // other value shows a toast saying a call is in progress.
                                    if (MiChatApplication.call_status == 0) {
                                        UserIntentManager.navToAddTrendsActivity("isVideo", (Activity) getContext(), 1);
                                    } else {
                                        ToastUtil.showShortToastCenter("正在通话中，无法使用视频录制功能!");
                                    }
                                    break;
                            }

                        }
                    };
                    new ActionSheetDialog(getActivity())
                            .builder().setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("照片动态", ActionSheetDialog.SheetItemColor.Blue,
                                    click)
                            .addSheetItem("视频动态", ActionSheetDialog.SheetItemColor.Blue,
                                    click).show();
                }
            }
        });
        // Each cell gets the list type, so SquareViewHolder can lay out items differently per
        // feed.
        trendsAdapter = new RecyclerArrayAdapter<TrendsModel>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SquareViewHolder(parent, type);
            }
        };
        // Registers this fragment as the load-more listener. The view_more footer triggers
        // onLoadMore when it is reached.
        trendsAdapter.setMore(R.layout.view_more, this);
        trendsAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // A tap retries; resuming on show would repeat a failing page without end.
            }

            @Override
            public void onErrorClick() {
                trendsAdapter.resumeMore();
            }
        });
        errorView = recyclerView.getErrorView();
        rbReLoad = errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(com.mm.michat.R.mipmap.recycleview_trendsenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        String headfans = getResources().getString(R.string.trends_em);
        String headfollow = getResources().getString(R.string.trends_em_tips);
        // The empty text depends on the type: "follow" gets trends_em_tips, while "recomm" and
        // "new" get trends_em. Any other type keeps the text from the layout.
        if (type.equals("follow")){
            tvEmpty.setText(headfollow);
        }
        if (type.equals("recomm")) {
            tvEmpty.setText(headfans);
        } if (type.equals("new")) {
            tvEmpty.setText(headfans);
        }
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button on the full-screen error view runs a complete refresh from
                // page 0, not a retry of the failed page.
                onRefresh();
            }
        });
        // Two columns stacked vertically, so cells of uneven height pack into a staggered grid.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        DividerDecoration snsDecoration = new DividerDecoration(Color.parseColor("#FFFFFF"), DimenUtil.dp2px(getContext(), 2));
        // On first creation dataList is empty and the empty view shows until lazyFetchData loads
        // data. After the view is rebuilt, the items already loaded reappear without a request.
        trendsAdapter.addAll(dataList);
        trendsAdapter.notifyDataSetChanged();
        recyclerView.setAdapterWithProgress(trendsAdapter);
        recyclerView.setRefreshListener(this);
        if (dataList!=null&&dataList.size()<=0){
            recyclerView.showEmpty();
        }
    }
    @Override
    protected void lazyFetchData() {
        {
            // The first fetch is a full refresh, so paging always starts at page 0.
            onRefresh();
        }
    }
    @Override
    protected void initData() {
    }
    @Override
    public void onNoMoreShow() {
    }
    @Override
    public void onNoMoreClick() {
    }


    @Override
    public void onRefresh() {

        refreshtime = System.currentTimeMillis();
        // Resetting to 0 means a later onLoadMore asks for page 1, whatever page was reached
        // before.
        userTrendsReqParam.pagenum = 0;
        userTrendsReqParam.type = type;
        recyclerView.showProgress();
        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam entity) {
                // The reply can arrive after the activity finished or the view was destroyed. Both
                // guards stop it from touching released views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView == null || trendsAdapter == null) {
                    return;
                }
                recyclerView.showRecycler();
                // Both lists are emptied before the new page is added, so a refresh replaces the
                // content instead of appending to it.
                trendsAdapter.clear();
                dataList.clear();
                if (entity.dataList == null || entity.dataList.size() == 0) {
                    recyclerView.showEmpty();
                } else {
                    // dataList now points at the response's own list, so later pages are appended
                    // into that same list object.
                    dataList = entity.dataList;
                    trendsAdapter.addAll(dataList);
                }
                trendsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (trendsAdapter == null) return;
                // A failed refresh keeps the items already shown if there are any. Only an empty
                // list falls back to the error view with its reload button.
                if (trendsAdapter.getAllData().size() > 0&&recyclerView!=null) {
                    recyclerView.showRecycler();
                } else if(recyclerView!=null){
                    recyclerView.showError();
                }
                // An errCode of -1 shows the generic network-failure string. Any other code shows
                // the server's message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    /**
     * The page number is advanced before the request is sent and stepped back if it fails.
     * onRefresh sets it back to 0.
     */
    @Override
    public void onLoadMore() {
        refreshtime = System.currentTimeMillis();
        userTrendsReqParam.pagenum = userTrendsReqParam.pagenum + 1;
        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam entity) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (trendsAdapter == null) {
                    isLoadingMore = false;
                    return;
                }
                // An empty page ends paging: the footer is stopped and replaced by view_nomore.
                // For example, if pages 1 and 2 returned items and page 3 is empty, pagenum stays
                // at 3 until onRefresh sets it back to 0.
                if (entity.dataList == null || entity.dataList.size() == 0) {
                    trendsAdapter.stopMore();
                    trendsAdapter.setNoMore(R.layout.view_nomore);
                    isLoadingMore = false;
                } else {
                    // New items go into both lists, so dataList stays the same as the adapter for
                    // when the view is rebuilt.
                    dataList.addAll(entity.dataList);
                    trendsAdapter.addAll(entity.dataList);
                    isLoadingMore = false;
                }
                trendsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // stopMore plus the error footer lets the user retry. The OnErrorListener set in
                // initView calls resumeMore on a tap.
                userTrendsReqParam.pagenum = userTrendsReqParam.pagenum - 1;
                // The adapter may already be gone. The page step-back above still happens, so the
                // next load asks for the same page again.
                if (trendsAdapter != null) {
                    trendsAdapter.stopMore();
                    trendsAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView keeps the subscription alive across view
        // rebuilds. onDestroy is the matching unregister.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the root view. Binding must finish before initView, which uses the
        // bound recyclerView and ivAddtrends.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached from the inner RecyclerView before the references are dropped.
        // Nulling them makes the pending callbacks' null checks return early.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        trendsAdapter = null;
        rootLayout = null;
        unbinder.unbind();
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString()+"===="+userTrendsReqParam.type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshHallEvent event) {
        // The detached or hidden check only runs on API 18 and above. On older versions the
        // handler goes straight to the visibility test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (this.isDetached() || this.isHidden())) {
            return;
        }
        try {
            // A refresh is triggered only when the user can see this fragment and the app is in
            // the foreground. Any exception from the refresh is caught and printed.
            if(getUserVisibleHint()&& !MiChatApplication.isBackground) {
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(UnlockEvent unlockEvent) {
        // Every cell whose trendid matches the event is marked unlocked by setting islock to "N"
        // on the adapter's own model. Only that cell is redrawn, so the scroll position and other
        // cells stay as they are.
        if (unlockEvent.isTrends() && trendsAdapter != null) {
            List<TrendsModel>  list = trendsAdapter.getAllData();
            for(int i=0;i<list.size();i++){
                TrendsModel trendsModel = list.get(i);
                if(trendsModel.trendid.equals(unlockEvent.getId())){
                    trendsModel.islock = "N";
                    trendsAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(isVisibleToUserEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (this.isDetached() || this.isHidden())) {
            return;
        }
        // Reacts only to position 1, and only if the last request is more than 15 × 60 × 1000 =
        // 900000 ms (15 minutes) old. Quicker returns keep the current list.
        if (event!=null&&event.getPosition()==1){
            if (recyclerView != null && System.currentTimeMillis() - refreshtime > 15 * 60 * 1000) {
                KLog.d("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
                onRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent event) {
        // When the network reconnects, a refresh runs only if the adapter holds no items. A list
        // that is already filled is left as it is.
        if (event!=null&&event.isConnected()&&trendsAdapter!=null&&trendsAdapter.getAllData().size()<=0){
            onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
