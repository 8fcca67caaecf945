/*
 * Shows a paged list of XqItem.ListBean rows in an EasyRecyclerView, loaded through
 * FriendshipService.getDenialList1 with "search" and a page number taken from denialListReqParam.
 * onRefresh fetches page 1 and replaces the rows, and onLoadMore fetches the next page and appends
 * it, so dataList stays in step with the adapter and a tapped index can be looked up in dataList.
 * A refresh is started by lazyFetchData, pull-to-refresh, the error view's reload button and three
 * EventBus handlers; the subscription is opened in onCreate and closed in onDestroy. Views are
 * bound in onCreateView before initView uses them, and onDestroyView nulls recyclerView and
 * denialAdapter, which the refresh callbacks check before touching them.
 */
package com.mm.michat.home.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.event.RefreshHallEvent;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.NetworkStateEvent;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.UserTrendsReqParam;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.ui.widget.XqListViewHolder;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.DenialListReqParam;
import com.mm.michat.personal.entity.XqItem;
import com.mm.michat.personal.ui.activity.AddComeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own listener: the swipe layout calls onRefresh, the adapter's more footer
 * calls onLoadMore, and the no-more callbacks are the empty methods below.
 */
public class XqListFragmentT extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnNoMoreListener{

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * Set on each item click to the adapter index of the tapped row.
     */
    int selectedPosition = 0;

    private boolean isLoadingMore;

    @BindView(R.id.iv_addtrends)
    TextView ivAddtrends;


    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbReLoad;
    View emptyView;
    View errorView;
    private String type;


    RecyclerArrayAdapter<XqItem.ListBean> denialAdapter;

    Unbinder unbinder;
    View rootView;

    private UserTrendsReqParam userTrendsReqParam = new UserTrendsReqParam();

    @Override
    protected int getContentView() {
        return R.layout.fragment_xq_list;
    }

    @Override
    protected void initData() {

    }

    FriendshipService friendshipService = new FriendshipService();
    /**
     * Holds the paging state: onRefresh sets pagenum to 1, onLoadMore steps it, and each request
     * sends it as a string.
     */
    DenialListReqParam denialListReqParam = new DenialListReqParam();
    /**
     * Holds the same rows in the same order as the adapter, so a click at index i reads
     * dataList.get(i); a refresh replaces the whole list and load-more appends to it.
     */
    List<XqItem.ListBean> dataList = new ArrayList<>();

    /**
     * Set once when the fragment instance is created and not reassigned here; it is the baseline
     * for the 15-minute check in the isVisibleToUserEvent handler.
     */
    long refreshtime = System.currentTimeMillis();

    /**
     * The type goes into the arguments under "type", where initView reads it back; values kept in
     * arguments are restored when the framework recreates the fragment.
     */
    public static XqListFragmentT newInstance(String type) {
        Bundle bundle = new Bundle();
        XqListFragmentT fragment = new XqListFragmentT();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        // getArguments() is only non-null when arguments were set, as newInstance does.
        type = getArguments().getString("type");
        KLog.e("tlol>>>trendsAdapter>type="+type);
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.d("tlol>>>getPlutevalue="+UserSession.getPlutevalue());
                // A session value of "1" opens the room-name dialog (showD); otherwise a user sex
                // of "2" opens showD1, and anyone else gets a toast. Both values must be non-null,
                // since equals is called on them.
                if(UserSession.getPlutevalue().equals("1")){
                    showD();
                }else{
                    if(UserSession.getUserSex().equals("2")){
                        showD1();
                    }else{
                        ToastUtil.showShortToastCenter("必须成为红娘才可以使用此功能哦！");
                    }

                }
            }
        });
        denialAdapter = new RecyclerArrayAdapter<XqItem.ListBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new XqListViewHolder(getActivity(), parent);
            }
        };
        denialAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                KLog.d("tlol>>>onItemClick>1i="+i);
                selectedPosition = i;
                // Passes the tapped row's room id, title and user id with false; showD passes an
                // empty room id, the typed name, "1" and true instead.
                HomeIntentManager.navToXqActivity(getActivity(),dataList.get(i).getRoom_id(),dataList.get(i).getTitle(),dataList.get(i).getUserid(),false);
            }
        });

        // Registers this fragment with the adapter so that showing the more footer calls
        // onLoadMore.
        denialAdapter.setMore(R.layout.view_more, this);
        // Tapping the error footer resumes load-more, which retries the next page.
        denialAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // A tap retries; resuming on show would repeat a failing page without end.
            }

            @Override
            public void onErrorClick() {
                denialAdapter.resumeMore();
            }
        });


        // This is the recycler's full-screen error view, separate from the adapter's error footer;
        // its reload button reruns onRefresh.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_accessenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无红娘开启相亲房间哦~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider is white and its dp sizes are converted to pixels for the device density;
        // the last row gets no divider.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#ffffff"), DimenUtil.dp2px(getActivity(),
                5), DimenUtil.dp2px(getActivity(), 12),  DimenUtil.dp2px(getActivity(), 12));
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);
        // On the first creation dataList is empty, so nothing is added; after the view is
        // destroyed and recreated, the fragment keeps dataList, and this fills the new adapter
        // with the rows already loaded.
        denialAdapter.addAll(dataList);
        denialAdapter.notifyDataSetChanged();
        // Shows the progress view until the adapter receives data.
        recyclerView.setAdapterWithProgress(denialAdapter);
        recyclerView.setRefreshListener(this);
        // The null check is needed because onRefresh assigns rsp.getList() to dataList, which can
        // be null.
        if (dataList != null && dataList.size() <= 0) {
            recyclerView.showEmpty();
        }


    }
    /**
     * Opens a custom dialog that asks for a room name. The custom layout is set on the window
     * after show(), and FLAG_ALT_FOCUSABLE_IM is cleared so the EditText can bring up the soft
     * keyboard.
     */
    private void showD() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogview = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_choosepage, null);
        RoundButton choosepage_cancle = (RoundButton) dialogview.findViewById(R.id.choosepage_cancel);
        RoundButton choosepage_sure = (RoundButton) dialogview.findViewById(R.id.choosepage_sure);
        EditText choosepage_edittext = (EditText) dialogview.findViewById(R.id.choosepage_edittext);
        //创建对话框
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dialogview);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        choosepage_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        choosepage_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty name the toast appears and the dialog stays open; with a name it
                // navigates and then dismisses.
                if (StringUtil.isEmpty(choosepage_edittext.getText().toString())) {
                    ToastUtil.showShortToastCenter("房间名字不能为空！");
                } else {
                    HomeIntentManager.navToXqActivity(getActivity(),"",choosepage_edittext.getText().toString(),"1",true);
                    dialog.dismiss();
                }

            }
        });

    }

    /**
     * Opens a dialog with only a confirm button, which starts AddComeActivity and dismisses the
     * dialog.
     */
    private void showD1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogview = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_choosepage1, null);
        RoundButton choosepage_sure = (RoundButton) dialogview.findViewById(R.id.choosepage_sure);
        EditText choosepage_edittext = (EditText) dialogview.findViewById(R.id.choosepage_edittext);
        //创建对话框
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dialogview);
        choosepage_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AddComeActivity.class));
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void lazyFetchData() {
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Resetting to page 1 means a following onLoadMore asks for page 2; lasttime is also set
        // back to 0.
        denialListReqParam.pagenum = 1;
        denialListReqParam.lasttime = 0l;
        friendshipService.getDenialList1("search", "",denialListReqParam.pagenum+"", new ReqCallback<XqItem>() {
            @Override
            public void onSuccess(XqItem rsp) {

                KLog.d(rsp);
                // The response can arrive after onDestroyView has nulled these fields; in that
                // case it is dropped.
                if (denialAdapter == null || recyclerView == null) {
                    return;
                }
                // Clearing first makes a refresh replace the rows rather than add to them; an
                // empty or null list shows the empty view.
                denialAdapter.clear();
                dataList = rsp.getList();

                if(rsp.getList()!=null&&rsp.getList().size()!=0){
                    denialAdapter.addAll(dataList);
                }else{
                    recyclerView.showEmpty();
                }

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (recyclerView == null) {
                    return;
                }
                // A failed refresh shows the full error view, whose reload button calls onRefresh
                // again.
                recyclerView.showError();
            }
        });
    }

    /**
     * Both no-more callbacks do nothing, so the no-more footer has no action.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * The page number is advanced before the request and stepped back if it fails, so a retry
     * asks for the same page.
     */
    @Override
    public void onLoadMore() {

        denialListReqParam.pagenum++;
        friendshipService.getDenialList1("search", "",denialListReqParam.pagenum+"", new ReqCallback<XqItem>() {
            @Override
            public void onSuccess(XqItem rsp) {
                List<XqItem.ListBean> item = new ArrayList<XqItem.ListBean>();
                item = rsp.getList();
                // A non-empty page is added to both dataList and the adapter in the same order, so
                // click indexes stay aligned; an empty or null page calls stopMore, which ends the
                // more footer.
                if(rsp.getList()!=null&&rsp.getList().size()!=0){
                    for(int i = 0;i<rsp.getList().size();i++){
                    }
                    dataList.addAll(item);
                    denialAdapter.addAll(rsp.getList());
                }else{
                    denialAdapter.stopMore();
                }

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Stops the footer first, then sets the error footer, whose listener resumes
                // loading on click.
                denialListReqParam.pagenum--;
                denialAdapter.stopMore();
                denialAdapter.setError(R.layout.view_adaptererror);

            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is opened here and closed in onDestroy, so it lasts across view
        // destruction and recreation; this is why handlers and callbacks check for nulled views.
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
        // The base class inflates the layout from getContentView. Binding has to happen before
        // initView, which uses recyclerView and ivAddtrends.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the adapter and nulling these fields lets late network callbacks find null and
        // return. The unbind call afterwards clears the bound fields, and calling it a second time
        // throws.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        denialAdapter = null;
        rootLayout = null;

        unbinder.unbind();
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString() + "====" + userTrendsReqParam.type);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshHallEvent event) {
        // The detached and hidden checks run only on API 18 and above. After that, a refresh
        // happens only if the fragment is visible to the user and the app is not in the
        // background, and any exception is printed and swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            if (getUserVisibleHint()) {//是否当前Fragment可见
                if (!MiChatApplication.isBackground) {
                    onRefresh();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(isVisibleToUserEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        // Refreshes only for position 1 and only when more than 15 × 60 × 1000 = 900000 ms (15
        // minutes) have passed since refreshtime. For example, an event 10 minutes after creation
        // does nothing, and one at 16 minutes refreshes.
        if (event != null && event.getPosition() == 1) {
            if (System.currentTimeMillis() - refreshtime > 15 * 60 * 1000) {
                KLog.d("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
                onRefresh();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NetworkStateEvent event){
        if(event != null && event.isConnected()){
            // A reconnect refreshes only when the adapter has no rows, for example after a failed
            // first load; a list that already has rows is left as it is.
            if (denialAdapter != null && denialAdapter.getAllData().size() <= 0) {
                onRefresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
