/*
 * Shows a pull-to-refresh, paged list of XqItem.ListBean rooms fetched through
 * FriendshipService.getDenialList1, and lets some users open a dialog to create or apply for a
 * room. onRefresh resets denialListReqParam to page 1 and replaces the adapter contents, while
 * onLoadMore advances the page and appends; both share dataList and trendsAdapter, and item taps
 * read dataList by position. Refreshes run on lazy fetch, on every onResume, from the error view's
 * reload button, and from three EventBus subscriptions that are registered in onCreate and
 * unregistered in onDestroy. onDestroyView nulls recyclerView and trendsAdapter, so the async
 * callbacks check one of those fields before touching the views.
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
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.widget.XqListViewHolder;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.DenialListReqParam;
import com.mm.michat.personal.entity.XqItem;
import com.mm.michat.personal.ui.activity.AddComeActivity;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own load-more, refresh and no-more listener, so the adapter and EasyRecyclerView
 * call back into onLoadMore and onRefresh on this instance.
 */
public class TrendsListFragmentTT extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener
{

    /**
     * Bound by TrendsListFragmentTT_ViewBinding in onCreateView and set to null in onDestroyView,
     * so request callbacks must check it before use.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Holds the binding returned in onCreateView; onDestroyView calls unbind, and a second unbind
     * on the same binding throws IllegalStateException.
     */
    Unbinder unbinder;
    /**
     * The create-room button; it is hidden when getUserSex() returns "1", and otherwise its click
     * picks a dialog from session values.
     */
    @BindView(R.id.iv_addtrends)
    TextView ivAddtrends;



    /**
     * Stores type in the arguments Bundle under "type"; initView reads it back through
     * getArguments(), so the fragment must carry these arguments or initView fails on a null
     * Bundle.
     */
    public static TrendsListFragmentTT newInstance(String type)
    {
        Bundle bundle = new Bundle();
        TrendsListFragmentTT fragment = new TrendsListFragmentTT();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    private String type;
    @Override
    protected int getContentView() {
        return R.layout.fragment_xq_list;
    }

    View rootView;

    @Override
    protected void initView() {
        type = getArguments().getString("type");
        KLog.e("tlol>>>trendsAdapter>type="+type);


        // equals is called on the session value, so getUserSex() must not return null here or in
        // the click handler below.
        if(UserSession.getUserSex().equals("1")){
            ivAddtrends.setVisibility(View.GONE);
        }
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.d("tlol>>>getPlutevalue="+UserSession.getPlutevalue());
                    // If getPlutevalue() is "1", showD opens the room-name dialog unless
                    // getStatus() is "2", which only shows a toast; otherwise only getUserSex()
                    // "2" gets showD1, and every other user gets a toast.
                    if(UserSession.getPlutevalue().equals("1")){
                            if(!UserSession.getStatus().equals("2")){
                                    showD();
                            }else{
                                ToastUtil.showShortToastCenter("账号已被封禁！请联系小秘书！");
                            }
                    }else{
                        if (UserSession.getUserSex().equals("2")){

                            showD1();
                        }else{
                            ToastUtil.showShortToastCenter("必须成为红娘才可以使用此功能哦！");
                        }

                    }
            }
        });
        // Each row is rendered by an XqListViewHolder created with the host activity.
        trendsAdapter =  new RecyclerArrayAdapter<XqItem.ListBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new XqListViewHolder(getActivity(),parent);
            }
        };

        trendsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                KLog.d("tlol>>>onItemClick>1i="+position);
                // The room is looked up in dataList by position, not in the adapter, so dataList
                // must stay in the same order and size as the adapter rows. Room id, title and
                // user id are also written to static fields on HomeActivity before navigating, and
                // false is passed where showD passes true.
                selectedPosition =position;
                HomeActivity.selectedRoomId=dataList.get(position).getRoom_id();
                HomeActivity.selectedRoomTitle=dataList.get(position).getTitle();
                HomeActivity.selectedRoomUserId=dataList.get(position).getUserid();
                HomeIntentManager.navToXqActivity(getActivity(),dataList.get(position).getRoom_id(),dataList.get(position).getTitle(),dataList.get(position).getUserid(),false);

            }
        });


        // This fragment is the load-more listener. When the error footer is tapped, paging
        // resumes.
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
        // Error and empty views come from EasyRecyclerView; the error view's reload button reruns
        // onRefresh, and the empty view gets its own image and text.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty =  emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty =  emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无红娘开启相亲房间哦~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManagerWrapper);
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#ffffff"), DimenUtil.dp2px(getActivity(),5F), DimenUtil.dp2px(getActivity(),12),DimenUtil.dp2px(getActivity(),12));
        itemDecoration.setDrawLastItem(false);
        // Adds an 8 dp white divider between rows, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#FFFFFF"),DimenUtil.dp2px(getContext(),8)));

        // dataList is empty on first creation and holds earlier rows only when this instance
        // outlives a destroyed view, so this fills a recreated list before the network answers.
        trendsAdapter.addAll(dataList);
        trendsAdapter.notifyDataSetChanged(); //适配器数据更改后
        recyclerView.setAdapterWithProgress(trendsAdapter);
        recyclerView.setRefreshListener(this);


        // An empty dataList switches straight to the empty view; if a refresh stored a null list,
        // neither branch runs.
        if(dataList != null)if(dataList.size() <= 0){
            recyclerView.showEmpty();
        }

    }

    /**
     * Builds the room-name dialog from dialog_choosepage. setContentView runs after show() and
     * replaces the AlertDialog's own layout, and FLAG_ALT_FOCUSABLE_IM is cleared so the EditText
     * can raise the soft keyboard. Confirm rejects an empty name with a toast; otherwise it opens
     * the room screen with an empty room id, the typed name as title, user id "1" and true, then
     * dismisses.
     */
    private void showD() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choosepage, null);

        RoundButton tv_choosepagecancel=(RoundButton) view.findViewById(R.id.choosepage_cancel);
        RoundButton tv_choosepageok=(RoundButton) view.findViewById(R.id.choosepage_sure);
        EditText choosepage_edittext=(EditText) view.findViewById(R.id.choosepage_edittext);

        final Dialog dialog=builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//为了弹出键盘
        tv_choosepagecancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //继续
        tv_choosepageok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(choosepage_edittext.getText().toString())){
                    ToastUtil.showShortToastCenter("房间名字不能为空！");
                }else{
                    HomeIntentManager.navToXqActivity(getActivity(),""
                            ,choosepage_edittext.getText().toString()
                            ,"1",true);
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Shows dialog_choosepage1, which has only a confirm button; confirm opens AddComeActivity
     * when getRZ() returns "1" and the face-auth screen otherwise, then dismisses in both cases.
     */
    private void showD1() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choosepage1, null);


        RoundButton tv_choosepageok=(RoundButton) view.findViewById(R.id.choosepage_sure);
        EditText choosepage_edittext=(EditText) view.findViewById(R.id.choosepage_edittext);

        final Dialog dialog=builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        //继续
        tv_choosepageok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getRZ().equals("1")){
                    startActivity(new Intent(getActivity(), AddComeActivity.class));
                }else{
                    UserIntentManager.navToFaceAuthActivity(getActivity(),"");
                }
                dialog.dismiss();

            }
        });
    }

    @Override
    protected void lazyFetchData() {
        onRefresh();
    }

    int selectedPosition=0;

    @Override
    public void onRefresh() {
        denialListReqParam.pagenum = 1;
        denialListReqParam.lasttime = 0;

        friendshipService.getDenialList1("search",""
                , denialListReqParam.pagenum + ""
                , new ReqCallback<XqItem>() {
                    @Override
                    public void onSuccess(XqItem result) {

                        if (trendsAdapter == null){
                            return;
                        }
                        trendsAdapter.clear();

                        dataList=result.getList();

                        // A non-null, non-empty list fills the adapter and returns; a null or
                        // empty list falls through to the empty view.
                        if(result.getList() != null) if( result.getList().size() != 0){

                            trendsAdapter.addAll(dataList);
                            return;
                        }
                        recyclerView.showEmpty();
                    }
                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (recyclerView == null){
                            return;
                        }
                        // A failed first page switches the whole list to the error view, whose
                        // reload button calls onRefresh again; pagenum stays at 1.
                        recyclerView.showError();
                    }
                });

    }



    /**
     * The load-more time is stamped before the request. The 15-minute check in the visibility
     * event measures from here. pagenum advances before the call and steps back if it fails.
     */
    @Override
    public void onLoadMore() {
        refreshtime=System.currentTimeMillis();

        denialListReqParam.pagenum++;
        friendshipService.getDenialList1("search",""
                , denialListReqParam.pagenum + ""

                , new ReqCallback<XqItem>() {
                    @Override
                    public void onSuccess(XqItem result) {

                        if (trendsAdapter == null){
                            return;
                        }

                        List<XqItem.ListBean> newbeans = new ArrayList<>();
                       newbeans=result.getList();
                        // A null or empty page calls stopMore instead of appending; a non-empty
                        // page goes into both dataList and the adapter, keeping positions in step
                        // for onItemClick. Example: 10 items on page 3 grow both by 10.
                        if(result.getList() == null || result.getList().size() == 0){
                            trendsAdapter.stopMore();
                        }else{
                            for (int i = 0; i < result.getList().size(); i++) {
                            }
                            dataList.addAll(newbeans);
                            trendsAdapter.addAll(result.getList());

                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (trendsAdapter == null){
                            return;
                        }
                        // Stepping pagenum back makes the next load-more ask for the same page
                        // again; example: a failed page 3 leaves pagenum at 2, so the retry after
                        // tapping the error footer requests 3.
                        denialListReqParam.pagenum--;
                        trendsAdapter.stopMore();
                        trendsAdapter.setError(R.layout.view_adaptererror);
                    }
                });

    }
    /**
     * Set at construction and reset by each onLoadMore, so the 15-minute visibility check counts
     * from whichever came last.
     */
    long refreshtime=System.currentTimeMillis();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate keeps the subscriptions alive while the view is destroyed, so
        // handlers can run while recyclerView and trendsAdapter are null.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and discards any pages already added by onLoadMore.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to happen before initView, because initView uses recyclerView and
        // ivAddtrends at once.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + toString());

        initView();
        return rootView;
    }
    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached and the fields are nulled before unbind, so request callbacks
        // still in flight find a null field and return early.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        trendsAdapter = null;
        rootLayout = null;
        unbinder.unbind();
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + toString() + "====" + userTrendsReqParam.type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private UserTrendsReqParam userTrendsReqParam = new UserTrendsReqParam();
    private HomeService homeService = new HomeService();
    FriendshipService friendshipService=new FriendshipService();
    DenialListReqParam denialListReqParam=new DenialListReqParam();

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshHallEvent event)
    {
        // Below API 18 the detached and hidden checks are skipped; from API 18 on, the fragment
        // must be attached and not hidden. It then refreshes only when the user-visible hint is
        // set and the app is not flagged as in background; any exception is printed and swallowed.
        if (Build.VERSION.SDK_INT <Build.VERSION_CODES.JELLY_BEAN_MR2 ||  (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR2 &&!isDetached() && !isHidden())) {
            try {
                if (getUserVisibleHint() && !MiChatApplication.isBackground ) {
                    onRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(isVisibleToUserEvent event)
    {
        if (Build.VERSION.SDK_INT <Build.VERSION_CODES.JELLY_BEAN_MR2 ||  (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR2 &&!isDetached() && !isHidden())) {
            if (event != null) {
                // Only position 1 is handled, and only after more than 900000 ms since
                // refreshtime; example: an event 10 minutes after the last load-more is ignored,
                // one after 16 minutes refreshes.
                if (event.getPosition() == 1) {
                    // 距上次加载更多超过15分钟才刷新
                    if(System.currentTimeMillis()-refreshtime>900000L) {
                        KLog.d("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
                        onRefresh();
                    }

                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent event)
    {

            if (event != null) {
                // A reconnect refreshes only when the adapter exists and holds no rows, so a
                // filled list is not reloaded; no visibility check applies here.
                if (event.isConnected() && trendsAdapter != null && trendsAdapter.getAllData().size() <= 0) {
                    onRefresh();
                }

            }

    }

    /**
     * Created in initView and set to null in onDestroyView; callbacks treat null as the sign that
     * the view is gone.
     */
    private RecyclerArrayAdapter<XqItem.ListBean> trendsAdapter;
    private boolean isLoadingMore;
    ImageView ivEmpty;
    TextView  tvEmpty;
    View errorView,emptyView;
    private String isVideo="isVideo";
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }
    /**
     * Mirrors the adapter's rows for position lookups on tap; it is replaced on refresh, appended
     * to on load-more, and kept across view destruction.
     */
    List <XqItem.ListBean> dataList=new ArrayList<>();
    RoundButton rbReLoad;
    private int upSlide=0,downSlide=0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
