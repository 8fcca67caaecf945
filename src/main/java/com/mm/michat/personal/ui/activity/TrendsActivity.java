/*
 * Shows one user's trend posts as a paged list with pull-to-refresh, load-more, and empty and
 * error views, and lets the viewer send gifts or a gift-backed friend request from a photo post.
 * The user comes from the "userid" intent extra. When that is the signed-in user, the title bar
 * gets a right-hand image, and a failed first page falls back to a response stored in the local
 * database. Gift data is read from a preference cache and then from the network into one shared
 * gift pager, and the friend-request handler uses the same gift data. EventBus events play a gift
 * animation, reload after a deletion, or reload when an add-trend event asks for it; registration
 * lasts from onCreate to onDestroy.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.animal.giftanimal.ChatGiftAnimation;
import com.mm.michat.animal.giftanimal.FastCallBack;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.ui.widget.emoticons.SendGiftsViewPager;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ICallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.MyUserInfoForSelfModel;
import com.mm.michat.personal.entity.MyUserInfoForSelfModel_Table;
import com.mm.michat.personal.entity.TrendsModel;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrendsActivity extends MichatBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;
    /**
     * Target user's id, read from the intent in initData and used for every page request and for
     * the self check.
     */
    private String userid;
    /**
     * Last page requested: onRefresh sets it to 0 and onLoadMore steps it.
     */
    private int pageNum;
    /**
     * True when userid is the signed-in user; only then does a failed refresh try the stored
     * response.
     */
    private boolean isSelf;
    View errorView;
    RoundButton rbReLoad;
    ImageView ivEmpty;
    TextView tvEmpty;
    View emptyView;

    UserService userService = new UserService();
    private RecyclerArrayAdapter<TrendsModel> myTrendsAdapter;

    /**
     * Kept alongside the adapter: each clear and fill below updates both, so they hold the same
     * items.
     */
    private List<TrendsModel> trendsModelsList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mytrends;
    }

    private SendGiftsViewPager sendGiftsViewPager;
    /**
     * Gift catalogue, set by the cache parse or the network call; the friend-request handler
     * returns early while it is null.
     */
    private GiftsListsInfo giftsListInfo;
    @Override
    protected void initTopTitleBar() {
    }


    @Override
    protected void initData() {
        // Built before loadGiftData, because that method's success callback adds data to this
        // pager.
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        loadGiftData();

        // The caller must pass a "userid" extra, since equals is called on it directly.
        userid = getIntent().getStringExtra("userid");
        String my_trends_em = getResources().getString(R.string.my_trends_em);
        String he_trends_em = getResources().getString(R.string.he_trends_em);

        // tvEmpty is only assigned in initView, so initView must have run before this method; the
        // empty text then depends on whose trends are shown.
        if (userid.equals(UserSession.getUserid())){
            this.isSelf = true;
            titleBar.setRightImage(R.drawable.ic_mytrends_addtrends);
            tvEmpty.setText(my_trends_em);
        }else {
            this.isSelf = false;
            tvEmpty.setText(he_trends_em);
        }
        // Loads page 0 straight away.
        onRefresh();
    }

    private void loadGiftData(){
        KLog.d("tlol>>>loadGiftData=");
        // Cached copy first, stored under the gift-list API key plus the call gift mode, so
        // giftsListInfo can be filled before the network answers.
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        String allGiftString = spUtil.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
        giftsListInfo = GiftsListsInfo.PaseJsonData(allGiftString);


        // The network result replaces the cached one and fills the pager for the signed-in user in
        // audio mode; on failure the cached value stays.
        new GiftsService().getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, UserSession.getUserid(), new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                giftsListInfo = data;

                sendGiftsViewPager.addData(giftsListInfo, UserSession.getUserid(), AppConstants.IMMODE_TYPE_AUDIO);
            }

            @Override
            public void onFail(int errCode, String msg) {
            }
        });


    }

    /**
     * Logs an analytics event, shows the gift pager in a bottom popup as wide as the screen, then
     * re-targets the pager at the given user in trend mode.
     */
    private void showGitf(String friednd_userid){
        HashMap<String,Object> hashMap = new HashMap();
        hashMap.put("type","hall_fragment_to");
        hashMap.put("click_gift_number",1);
        AppUtil.postUmeng(this,"hall_fragment_to",hashMap);
        int screenWidth = DimenUtil.getScreenWidth(this);
        int dp2px = DimenUtil.dp2px(this,32);
        // Height is three quarters of the width less 32dp, plus 61dp; for a 1080px screen at
        // density 3: (1080 − 96) / 4 = 246 with integer division, 246 × 3 = 738, plus 183 gives
        // 921px.
        int pageHeight = (screenWidth - dp2px) / 4 * 3 + DimenUtil.dp2px(this,61);
        CustomPopWindow customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DimenUtil.getScreenWidth(this), pageHeight)
                .setView(sendGiftsViewPager)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create();
        customPopWindow.showAtLocation(easyrecyclerview, Gravity.BOTTOM, 0, 0);


        // Skipped when there is no target id or no gift data yet, leaving the pager as
        // loadGiftData last filled it.
        if(!TextUtils.isEmpty(friednd_userid)&&giftsListInfo!=null){

            sendGiftsViewPager.addData(giftsListInfo, friednd_userid, AppConstants.IMMODE_TYPE_TREND);
        }
    }


    /**
     * 礼物动画
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftsEvent.GiftsAnimation event) {
        ChatGiftAnimation m_gAnimation;
        m_gAnimation = new ChatGiftAnimation(TrendsActivity.this);

        // Events carry the class name of the screen that sent the gift, and only those naming this
        // class are played here, so other open screens ignore them.
        String activity = this.getClass().getName();

        KLog.d("ylol>>>giftAnimation.getClassName() = " + event.getClassName());
        KLog.d("ylol>>>thisname = " + activity);


        if (!event.getClassName().equals(activity))
            return;
        m_gAnimation.setGiftResource(event.getBitmap());
        m_gAnimation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int _iWhat, Object _objParam) {

            }
        };

        // start is asked for once the view is attached and laid out via post, and also directly
        // after the view is added below.
        m_gAnimation.post(new Runnable() {
            @Override
            public void run() {
                m_gAnimation.start(true);
            }
        });

        // Added over the whole content area at full size, so the animation draws above the list.
        this.addContentView(m_gAnimation, new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        m_gAnimation.start(true);
    }

    @Override
    protected void initView() {
        String trendsTitle = getResources().getString(R.string.trend);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setCenterText(trendsTitle, R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        setImmersive(getResources().getColor(R.color.colorPrimary), true);

        // View types come from each post's isvideo string: photo posts get a holder wired with
        // friend-request and gift handlers, and video posts get a plain holder.
        myTrendsAdapter = new RecyclerArrayAdapter<TrendsModel>(this, trendsModelsList) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = null;
                // PHOTO and VIDEO are strings parsed to ints here and in getViewType, so both
                // methods must parse the same constants to agree.
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO)) {
                    UserTrendsPhotoViewHolder2 photoViewHolder = new UserTrendsPhotoViewHolder2(parent,getSupportFragmentManager(),"");

                    photoViewHolder.setClickChangener(new UserTrendsPhotoViewHolder2.OnUserTrendsPhotoClickChangener() {
                        @Override
                        public void addFriend(TrendsModel model, int position) {
                            if (giftsListInfo == null) return;
                            List<GiftsListsInfo.GiftBean> values = new ArrayList<>();
                            Set<Map.Entry<String,List<GiftsListsInfo.GiftBean>>> entrySet = giftsListInfo.allgifts.entrySet();
                            Iterator<Map.Entry<String,List<GiftsListsInfo.GiftBean>>> iterator = entrySet.iterator();
                            // Only the entry the map's iterator yields first is used; with no
                            // entries, values stays empty, gift is null and the toast below is
                            // shown.
                            if(iterator.hasNext()){
                                Map.Entry<String,List<GiftsListsInfo.GiftBean>> first = iterator.next();
                                values = first.getValue();
                            }

                            // The second gift of the first category is used for the add-friend request
                            GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                            GiftsListsInfo.GiftBean gift = values.size() > 1 ? values.get(1) : null;
                            // A missing gift, or one priced "0", shows the toast instead of the
                            // dialog.
                            if(gift!=null&&!gift.price.equals("0")){
                                // Only id, name, url and price are copied into a fresh bean for
                                // the dialog.
                                giftBean.id = gift.id;
                                giftBean.name = gift.name;
                                giftBean.url = gift.url;
                                giftBean.price = gift.price;
                                // The dialog gets the post author's id and the add-friend message
                                // mode.
                                ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(getContext(),giftBean, model.userid, AppConstants.IMMODE_TYPE_MESSAGE_ADD_FRIEND,0);
                                chooseGiftCountDialog.setCallback(new ICallback() {
                                    @Override
                                    public void success() {
                                        // After success the post is marked as a friend and the
                                        // whole list is redrawn so its holder can show the change.
                                        model.isfriend = "Y";
                                        if (TrendsActivity.this.myTrendsAdapter != null){
                                            TrendsActivity.this.myTrendsAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void fail() {

                                    }
                                });
                                chooseGiftCountDialog.show(TrendsActivity.this.getSupportFragmentManager());
                            }else{
                                ToastUtil.showShortToastCenter("该礼物已下架");
                            }
                        }

                        @Override
                        public void sendGift(TrendsModel model, int position) {
                            // Only when the signed-in user's sex value is "1" does this open the
                            // gift popup aimed at the post's author; otherwise nothing happens.
                            if (!UserSession.getUserSex().equals("1")) {
                            } else {
                                if (null != model){
                                    showGitf(model.userid);
                                }

                            }
                        }
                    });
                    viewHolder = photoViewHolder;
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO)) {
                    UserTrendsVideoViewHolder2 videoViewHolder = new UserTrendsVideoViewHolder2(parent,getSupportFragmentManager(),"");
                    viewHolder = videoViewHolder;

                }
                return viewHolder;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel model = getItem(position);
                // Stays 0 when isvideo matches neither constant.
                int viewType = Integer.valueOf("0");
                if (model.isvideo.equals(UserTrendsPhotoViewHolder2.PHOTO)) {
                    viewType = Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO);
                } else if (model.isvideo.equals(UserTrendsVideoViewHolder2.VIDEO)) {
                    viewType = Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO);
                }
                return viewType;
            }
        };
        // Reaching the footer calls onLoadMore on this activity.
        myTrendsAdapter.setMore(R.layout.view_more, TrendsActivity.this);
        // Clicking the error footer resumes loading more.
        myTrendsAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // A tap retries; resuming on show would repeat a failing page without end.
            }

            @Override
            public void onErrorClick() {
                myTrendsAdapter.resumeMore();

            }
        });


        //错误
        errorView = easyrecyclerview.getErrorView();
        // The error view's reload button, wired below, restarts from page 0.
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        //空布局
        emptyView = easyrecyclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        // The empty view's image is set here; its text is chosen later in initData.
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);


        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });



        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        easyrecyclerview.setLayoutManager(linearLayoutManagerWrapper);
        // Light gray 10dp gap between posts.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(this, 10));
        easyrecyclerview.addItemDecoration(itemDecoration);
        // Shows the progress view until the first result arrives.
        easyrecyclerview.setAdapterWithProgress(myTrendsAdapter);
        // Pull-to-refresh calls onRefresh.
        easyrecyclerview.setRefreshListener(this);

    }

    @Override
    public void left_1_click(boolean finish) {
        finish();
    }

    @Override
    public void right_1_click() {
        UserIntentManager.navToAddTrendsActivity("",TrendsActivity.this,1);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Pages are zero-based. Refresh loads page 0, and each load-more asks for the next one; a
        // failed page is asked for again.
        pageNum = pageNum + 1;
        // Each page is appended to both the kept list and the adapter; a null or empty page ends
        // paging with stopMore.
        userService.getTrendsList(userid, pageNum, new ReqCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> trendsModels) {
                if (null == trendsModels || trendsModels.size() == 0) {
                    myTrendsAdapter.stopMore();
                } else {
                    trendsModelsList.addAll(trendsModels);
                    myTrendsAdapter.addAll(trendsModels);
                }
                KLog.w(trendsModels);
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Paging stops and the adapter's error footer layout is set again.
                pageNum = pageNum - 1;
                myTrendsAdapter.stopMore();
                myTrendsAdapter.setError(R.layout.view_adaptererror);

            }
        });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resets paging so the next load-more asks for page 1.
        pageNum = 0;
        easyrecyclerview.showProgress();
        userService.getTrendsList(userid, pageNum, new ReqCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> trendsModels) {
                // Old items are dropped only once the new page has arrived, so a failed refresh
                // leaves the list as it was unless the stored fallback replaces it.
                myTrendsAdapter.clear();
                trendsModelsList.clear();
                easyrecyclerview.showRecycler();
                // An empty first page shows the empty view with the text chosen in initData.
                if (null == trendsModels || trendsModels.size() == 0) {
                    easyrecyclerview.showEmpty();
                } else {
                    trendsModelsList.addAll(trendsModels);
                    // The whole kept list is added, which after the clears above holds just this
                    // page.
                    myTrendsAdapter.addAll(trendsModelsList);
                }

            }

            @Override
            public void onFail(int errCode, String msg) {
                // A stored response is looked up only for the owner's own trends; for other users
                // the error view is shown.
                if (isSelf){
                    KLog.d("onFail>>TrendsApi="+HttpApi.Trends.GET_TRENDSLIST_BYUSER);
                    // Reads the one row whose type equals the trends-list API path and parses its
                    // stored JSON as a normal response.
                    MyUserInfoForSelfModel infoForSelfModel = new Select().from(MyUserInfoForSelfModel.class)
                            .where(MyUserInfoForSelfModel_Table.type.eq(HttpApi.Trends.GET_TRENDSLIST_BYUSER))
                            .querySingle();

                    if (null != infoForSelfModel){

                        if (null != infoForSelfModel.responsejson){
                            ResponseResult responseResult = BaseHttpService.parseResponseResult(infoForSelfModel.responsejson);
                            List<TrendsModel> trendsModels = new ArrayList<>();

                            Gson gson = new Gson();
                            trendsModels = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<TrendsModel>>() {
                            }.getType());
                            // pictures and share are serialized back to JSON into picturesJson and
                            // shareJson, the string fields the model keeps beside them.
                            for (TrendsModel trendsModel : trendsModels){
                                String pictures = gson.toJson(trendsModel.pictures);
                                String shares = gson.toJson(trendsModel.share);
                                trendsModel.picturesJson = pictures;
                                trendsModel.shareJson = shares;
                            }

                            myTrendsAdapter.clear();
                            trendsModelsList.clear();
                            easyrecyclerview.showRecycler();
                            // Here an empty stored list shows the error view rather than the empty
                            // view, since the network request itself failed.
                            if (null == trendsModels || trendsModels.size() == 0) {
                                easyrecyclerview.showError();
                            } else {
                                trendsModelsList.addAll(trendsModels);
                                myTrendsAdapter.addAll(trendsModelsList);
                            }
                        } else {
                            easyrecyclerview.showError();
                        }
                    } else {
                        easyrecyclerview.showError();
                    }
                }else {
                    easyrecyclerview.showError();
                }
            }
        });
    }

    /***
     * 刷新删除
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(UnlockEvent.DeleteEvent event) {
        if (event != null) {
            // The item goes away at once; the onRefresh that follows rebuilds the list from page 0
            // when its response arrives.
            myTrendsAdapter.remove(event.getPosition());
            myTrendsAdapter.notifyItemChanged(event.getPosition());
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvent.addTrendEvent event) {
        // Reloads only when the event's refresh flag is set.
        if (event.getIsRefresh()){
            onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills easyrecyclerview through TrendsActivity_ViewBinding.
        ButterKnife.bind(this);
        // Registration here and unregistration in onDestroy bound the time in which the @Subscribe
        // handlers above receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep delivering events to, and holding, the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
