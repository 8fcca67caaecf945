/*
 * Shows a paged list of users of the "follower" type, fetched through HomeService.getFollowList,
 * with pull-to-refresh, load-more on scroll and a follow or unfollow button on each row. initData
 * and both refresh paths reset pagenum to 0 and replace the adapter's contents, while onLoadMore
 * advances pagenum and appends rows. isLoadingMore and refreshGeneration are shared by these
 * paths: one holds back scroll-triggered loads while a request is out, and the other drops page
 * replies that arrive after a newer refresh. Follow changes go through FriendshipService, then
 * update the row in place and the local OtherUserInfoDB. EventBus events on the main thread either
 * reload the list or mark a row unfollowed.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.easyrecyclerview.swipe.SwipeRefreshLayout;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.DisplayUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.AllListReqParam;
import com.mm.michat.home.event.RefreshFollowerEvent;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.ui.fragment.TalkFriendFragment;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.personal.entity.AccessListReqParam;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.personal.service.UserService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAccessActivityTTT extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    String TAG = TalkFriendFragment.class.getSimpleName();

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView recyclerView;

    @BindView(R.id.layout_hint)
    RelativeLayout layoutHint;
    @BindView(R.id.tv_noVipHint)
    TextView tvNoVipHint;
    @BindView(R.id.layout_openvip)
    RelativeLayout layoutOpenvip;
    @BindView(R.id.tv_openvip)
    TextView tvOpenvip;

    View errorView;
    RoundButton rbReLoad;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;

    /**
     * Scroll distances in pixels, one total per direction, summed since the last GuideClearMemory
     * call. Each total resets to 0 when it passes ten first-row heights.
     */
    private int upSlide = 0;
    private int downSlide = 0;
    /**
     * Sent as allListReqParam.type on every request and compared with each RefreshFriendEvent's
     * type. In initView it also picks the empty-view text.
     */
    private String type = "follower";
    private RecyclerArrayAdapter<AllListInfo> AllListInfoAdapter;
    private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;
    /**
     * Mirror of the rows shown. Load-more pages are added here and to the adapter together.
     */
    private List<AllListInfo> allListInfos = new ArrayList<>();


    /**
     * One request object is reused for every getFollowList call, so its pagenum carries the paging
     * position from one call to the next.
     */
    private AllListReqParam allListReqParam = new AllListReqParam();
    private HomeService homeService = new HomeService();
    FriendshipService friendshipService = new FriendshipService();
    UserService userService = new UserService();

    /**
     * True while a first-page or next-page request is out, and left true after an empty page. The
     * scroll listener starts no load-more while it is set.
     */
    private boolean isLoadingMore;
    /**
     * Incremented by the swipe listener and by onRefresh. onLoadMore captures it so that a page
     * reply sent before the latest refresh is ignored.
     */
    private int refreshGeneration;

    AccessListReqParam accessListReqParam = new AccessListReqParam();
    List<AllListInfo> accessDataList = new ArrayList<>();
    boolean isVip = false;
    int total;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Enables the two onEventBus handlers. It is paired with the unregister in onDestroy so
        // events stop once the activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myaccess_t;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        // Every row uses FriendInfoViewHolder; viewType is not consulted.
        friendlistAdapter = new RecyclerArrayAdapter<AllListInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                return new FriendInfoViewHolder(parent);
            }
        };
        // The click of the error footer resumes loading more.
        friendlistAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // A tap retries; resuming on show would repeat a failing page without end.
            }

            @Override
            public void onErrorClick() {
                friendlistAdapter.resumeMore();
            }
        });
        //列表为空 和失败点击
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        final String emptyAllText = getResources().getString(R.string.message_friend_em);
        final String followerTitle =getResources().getString(R.string.follower_me);
        final String followText =getResources().getString(R.string.gift_follow);
        final String followerText =getResources().getString(R.string.gift_follower);
        final String down_pull=getResources().getString(R.string.down_pull);
        final String up_pull=getResources().getString(R.string.up_pull);
        // Only the branch matching type sets the empty text. With type at "follower", the empty
        // view shows the gift_follower string.
        if (type.equals("all")){
            tvEmpty.setText(emptyAllText);
        }
        if (type.equals("follow")){
            tvEmpty.setText(followText);
        }
        if (type.equals("follower")){
            tvEmpty.setText(followerText);
        }


        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The reload button on the error view calls the activity's onRefresh, not the swipe
        // listener set below. Both run the same first-page request.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(friendlistAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(layoutManager);
        // Divider thickness and inset are given in dp and converted to pixels with
        // DisplayUtil.dip2px.
        final DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this, 0.3f),
                DisplayUtil.dip2px(this, 20), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The generation is bumped before anything else, so a load-more reply still in
                // flight no longer matches and is dropped. Otherwise it could append a stale page
                // to the reset list, or decrement the freshly reset pagenum.
                refreshGeneration++;
                // Set before the request so that scrolling during the refresh cannot start a
                // load-more on top of the first page.
                isLoadingMore = true;
                allListReqParam.pagenum=0;
                allListReqParam.type = type;
                //展示progressbar
                if (recyclerView != null) {
                    recyclerView.showProgress();
                }
                homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
                    @Override
                    public void onSuccess(AllListReqParam allListReqParam) {
                        // A reply that arrives while the activity is finishing is dropped before
                        // it touches any views.
                        if (isFinishing()) return;
                        recyclerView.showRecycler();
                        // Both the adapter and the mirror list are cleared, so the first page
                        // replaces what was shown rather than extending it.
                        friendlistAdapter.clear();
                        allListInfos.clear();
                        if (allListReqParam != null && allListReqParam.alldataList != null && allListReqParam.alldataList.size() != 0) {
                            // allListInfos now refers to the response's own list, and later
                            // load-more pages are appended to that list.
                            allListInfos = allListReqParam.alldataList;
                            friendlistAdapter.addAll(allListInfos);
                        } else {
                            if (recyclerView != null) {
                                // A missing or empty list shows the empty view, whose text was
                                // chosen from type above.
                                recyclerView.showEmpty();
                            }
                        }
                        // Clearing the flag lets a scroll to the end request page 1 next.
                        isLoadingMore = false;
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        if (isFinishing()) return;
                        if (recyclerView != null) {
                            // A failed first page swaps the list for the error view, whose reload
                            // button retries through onRefresh.
                            recyclerView.showError();
                        }
                        isLoadingMore = false;
                    }
                });
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 items and the last visible position at 18, 18 >= 20 - 2 and a
                // positive dy start a load-more. Scrolling back (dy <= 0) never does.
                int lastItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastItem >= recyclerView.getLayoutManager().getItemCount() -2 && dy > 0 ) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        // Stays true until onLoadMore's callback clears it on success or failure;
                        // an empty page keeps it until the next refresh.
                        isLoadingMore = true;
                    }
                }

                // With no child laid out there is no row height to scale by, so the
                // memory-clearing count is skipped for this event.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) return;
                // The threshold is ten times the first visible child's height; for a 60 px row it
                // is 600 px.
                int heightCount = firstChild.getHeight() * 10;
                if (dy>0){
                    // dy is positive when the content scrolls toward the end, and each direction
                    // keeps its own running total.
                    downSlide = downSlide+ Math.abs(dy);
                }else {
                    upSlide = upSlide+Math.abs(dy);
                }
                // Example: five downward events of 130 px give 650 > 600, so downSlide returns to
                // 0 and GuideClearMemory is called with this activity.
                if (downSlide>heightCount){
                    downSlide = 0;
                    KLog.d(down_pull);
                    GlideUtils.GuideClearMemory(MyAccessActivityTTT.this);
                }
                if (upSlide>heightCount){
                    upSlide = 0;
                    KLog.d(up_pull);
                    GlideUtils.GuideClearMemory(MyAccessActivityTTT.this);
                }
            }
        });

        // Title bar setup runs after the list is configured. titleBar is not declared in this
        // class and is given this activity as its callback.
        setImmersive(getResources().getColor(R.color.colorPrimary),true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText(followerTitle, R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
    }

    //本页最近一次关注/取消关注成功的时间
    private long eventbusSendTime = 0;

    /**
     * Example: this page follows someone at t = 1000 ms. A RefreshFriendEvent handled at 1150 ms
     * falls inside the 200 ms window and is only logged, while one at 1300 ms reloads the list if
     * its type equals type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFriendEvent event) {
        /*避免同一消息接受两次*/
        if (System.currentTimeMillis() - eventbusSendTime < 200) {
            Log.i(TAG, " current page");
        } else {
            // Only events for this page's type reload the list. The log line below runs for every
            // event that passes the time check.
            if (event.getType().equals(type)) {
                onRefresh();
            }
            Log.i(TAG, " other page");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFollowerEvent event) {
        Log.i(TAG, "RefreshFollowerEvent user");
        // unFollowFriend posts this event after a successful unfollow, so this page also receives
        // its own event. The row, already set to "0" there, is updated again.
        updateFollowToUnfollow(event.userId);

    }

    /**
     * Scans the adapter rows in order, with updatePosition ending at the index of the first row
     * whose userid matches. Only that row's status becomes "0", and only that row is redrawn; if
     * nothing matches, the list is left as it was. Any exception thrown during the scan or update
     * is printed and swallowed.
     */
    void updateFollowToUnfollow(String userid) {

        int updatePosition = -1;
        AllListInfo itemInfo = null;
        try {
            for (AllListInfo data : friendlistAdapter.getAllData()) {
                updatePosition++;
                // Example: a match on the third row leaves updatePosition at 2, its index in the
                // adapter.
                if (data.userid.equals(userid)) {
                    data.status = "0";
                    itemInfo = data;
                    break;
                }
            }
            if (itemInfo != null) {
                friendlistAdapter.update(itemInfo, updatePosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

        // Same first-page load as onRefresh, except that refreshGeneration is not incremented
        // here.
        isLoadingMore = true;
        allListReqParam.pagenum=0;
        allListReqParam.type = type;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam allListReqParam) {
                if (isFinishing()) return;
                recyclerView.showRecycler();
                friendlistAdapter.clear();
                allListInfos.clear();
                if (allListReqParam != null && allListReqParam.alldataList != null && allListReqParam.alldataList.size() != 0) {
                    allListInfos = allListReqParam.alldataList;
                    friendlistAdapter.addAll(allListInfos);
                } else {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int errCode, String message) {
                if (isFinishing()) return;
                if (recyclerView != null) {
                    recyclerView.showError();
                }
                isLoadingMore = false;
            }
        });


    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");


        // Called by the error view's reload button and by onEventBus(RefreshFriendEvent). It
        // repeats the first-page request of the swipe listener in initView.
        refreshGeneration++;
        isLoadingMore = true;
        allListReqParam.pagenum=0;
        allListReqParam.type = type;
        //展示progressbar
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam allListReqParam) {
                recyclerView.showRecycler();
                friendlistAdapter.clear();
                allListInfos.clear();
                if (allListReqParam != null && allListReqParam.alldataList != null && allListReqParam.alldataList.size() != 0) {
                    allListInfos = allListReqParam.alldataList;
                    friendlistAdapter.addAll(allListInfos);

                } else {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int errCode, String message) {
                if (recyclerView != null) {
                    recyclerView.showError();
                }
                isLoadingMore = false;

            }
        });

    }


    public void onLoadMore() {
        // pagenum advances before the request so the reply is the next page. After the first page
        // (0), this asks for 1.
        allListReqParam.pagenum++;
        // Captured so that both callbacks can tell whether a refresh has started since this
        // request was sent.
        final int generation = refreshGeneration;
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam allListReqParam) {
                // A stale reply is dropped whole, including the isLoadingMore reset, because the
                // newer refresh now owns that flag.
                if (generation != refreshGeneration) return;
                if (allListReqParam != null && allListReqParam.alldataList != null && allListReqParam.alldataList.size() != 0) {
                    // New rows go after the rows already shown, in both the mirror list and the
                    // adapter.
                    allListInfos.addAll(allListReqParam.alldataList);
                    friendlistAdapter.addAll(allListReqParam.alldataList);
                    isLoadingMore = false;
                } else {
                    // An empty page ends paging: the adapter stops loading more and shows the
                    // no-more footer. isLoadingMore stays true, so scrolling asks for nothing
                    // until a refresh resets pagenum.
                    friendlistAdapter.stopMore();
                    isLoadingMore = true;
                    friendlistAdapter.setNoMore(R.layout.view_nomore);
                }

            }

            @Override
            public void onFail(int errCode, String message) {
                if (generation != refreshGeneration) return;
                // Undoes the increment so that a retry asks for the same page. If page 1 fails,
                // pagenum returns to 0 and the next attempt requests 1 again.
                allListReqParam.pagenum--;
                // Shows the error footer. The listener set in initView resumes loading more when
                // that footer is clicked.
                friendlistAdapter.stopMore();
                friendlistAdapter.setError(R.layout.view_adaptererror);
                // Cleared so that a later scroll to the end can also retry the page.
                isLoadingMore = false;

            }
        });
    }



    /**
     * Row holder for one AllListInfo, built from item_follow_info. Its view fields are assigned
     * when the holder is constructed, and setData rebinds them for each item the list hands it.
     */
    class FriendInfoViewHolder extends BaseViewHolder<AllListInfo> {
        @BindView(R.id.riv_headpho)
        CircleImageView rivHeadpho = (CircleImageView) $(R.id.riv_headpho);
        @BindView(R.id.layout_headpho)
        RelativeLayout layoutHeadpho = (RelativeLayout) $(R.id.layout_headpho);
        @BindView(R.id.nickname)
        TextView nickname = (TextView) $(R.id.nickname);
        @BindView(R.id.tv_lady)
        RoundButton tvLady = (RoundButton) $(R.id.tv_lady);
        @BindView(R.id.tv_man)
        RoundButton tvMan = (RoundButton) $(R.id.tv_man);
        @BindView(R.id.tv_face_auth)
        RoundButton tvFaceAuth = (RoundButton) $(R.id.tv_face_auth);
        @BindView(R.id.txt_signature)
        TextView txtSignature = (TextView) $(R.id.txt_signature);
        @BindView(R.id.layout_itme)
        RelativeLayout layoutItme = (RelativeLayout) $(R.id.layout_itme);
        @BindView(R.id.iv_icon_follow)
        ImageView ivIconFollow = (ImageView) $(R.id.iv_icon_follow);
        @BindView(R.id.tv_follow)
        TextView tvFollow = (TextView) $(R.id.tv_follow);
        @BindView(R.id.ll_follow)
        LinearLayout llFollow = (LinearLayout) $(R.id.ll_follow);
        @BindView(R.id.xingbie)
        RelativeLayout xingbie = (RelativeLayout) $(R.id.xingbie);
        @BindView(R.id.xingbier)
        RelativeLayout xingbier = (RelativeLayout) $(R.id.xingbier);


        public FriendInfoViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_follow_info);
        }

        @Override
        public void setData(final AllListInfo item) {
            Log.i("FriendInfoViewHolder", "position" + getDataPosition());

            // sex "1" shows the xingbier block and hides xingbie; any other value shows xingbie
            // instead.
            if (item.sex.equals("1")) {
                xingbie.setVisibility(View.GONE);
                xingbier.setVisibility(View.VISIBLE);
            } else {
                xingbier.setVisibility(View.GONE);
                xingbie.setVisibility(View.VISIBLE);

            }
            try {
                // The avatar is cached in memory and on disk, and head_default is shown if it
                // fails to load.
                RequestOptions options=new RequestOptions()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default);
                GlideUtils.loadImageViewOptions(getContext(), item.smallheadpho,options, rivHeadpho, 1);

                if (!StringUtil.isEmpty(item.nickname)) {
                    nickname.setText(item.nickname);
                } else {
                    // Cleared explicitly so that a reused row does not keep the previous user's
                    // nickname.
                    nickname.setText("");
                }
                // sex "1" uses tvMan and always hides the face-auth tag. Every other value,
                // including empty, uses tvLady and goes on to the verify check.
                if (!StringUtil.isEmpty(item.sex) && item.sex.equals("1")) {
                    tvFaceAuth.setVisibility(View.GONE);//男生不显示认证,女生没有认证过的不显示认证图标。
                    setDrawableLeftPadding(tvMan, item.sex, item.age);
                } else {
                    setDrawableLeftPadding(tvLady, item.sex, item.age);
                    // Any verify value other than "1" hides the face-auth tag. A value of "1"
                    // shows it.
                    if (!StringUtil.isEmpty(item.verify) && item.verify.equals("0")) {
                        tvFaceAuth.setVisibility(View.GONE);
                    } else if (StringUtil.isEmpty(item.verify) || !item.verify.equals("1")) {
                        tvFaceAuth.setVisibility(View.GONE);
                    } else {
                        tvFaceAuth.setVisibility(View.VISIBLE);
                    }
                }

                if (!StringUtil.isEmpty(item.memotext)) {
                    txtSignature.setVisibility(View.VISIBLE);
                    txtSignature.setText(item.memotext);
                } else {
                    // The signature line is always visible; with no memotext, it shows the sign
                    // string.
                    txtSignature.setVisibility(View.VISIBLE);
                    txtSignature.setText(getResources().getString(R.string.sign));
                }

                // status "1" means already followed, shown with the follow_p text and followed
                // styling. Any other value gets the follow text and styling.
                if (!StringUtil.isEmpty(item.status) && item.status.equals("1")) {

                    tvFollow.setText(getResources().getString(R.string.follow_p));
                    ivIconFollow.setImageResource(R.drawable.ic_trend_followed);
                    llFollow.setBackgroundResource(R.drawable.bg_trend_followed);
                    tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
                } else {
                    tvFollow.setText(getResources().getString(R.string.follow));
                    ivIconFollow.setImageResource(R.drawable.ic_trend_follow);
                    llFollow.setBackgroundResource(R.drawable.bg_trend_follow);
                    tvFollow.setTextColor(getContext().getResources().getColor(R.color.trendfollow));
                }
                // The listener reads item.status when tapped, not when bound: "1" unfollows, and
                // anything else follows.
                llFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.status.equals("1")) {
                            unFollowFriend(item.userid);
                        } else {
                            followFriend(item.userid);
                        }
                    }
                });

                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping elsewhere on the row opens that user's profile by userid.
                        HomeIntentManager.navToOtherUserInfoActivity(MyAccessActivityTTT.this, item.userid);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Unfollows through FriendshipService, returning without a request when userid is null. On
     * success it updates the row, the local record and EventBus listeners. On failure it only
     * shows a toast, preferring the server message.
     */
    void unFollowFriend(final String userid) {

        if (userid == null) {
            return;
        }

        FriendshipService friendshipService = new FriendshipService();
        final String follow =getResources().getString(R.string.follow);
        final String success =getResources().getString(R.string.success);
        final String string_fail =getResources().getString(R.string.string_fail);
        final String cencel =getResources().getString(R.string.cancel);

        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                // Stamped so that any RefreshFriendEvent handled within the next 200 ms is only
                // logged, instead of reloading a list this change has already updated.
                eventbusSendTime = System.currentTimeMillis();
                updateAdapterData(userid, false);
                // "N" records the user as not followed in the local other-user table; followFriend
                // writes "Y".
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "N");
                ToastUtil.showShortToastCenter(cencel + follow + success);
                // Posted after the local updates, and this activity receives it as well through
                // onEventBus(RefreshFollowerEvent).
                EventBus.getDefault().post(new RefreshFollowerEvent(userid));
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (msg == null) {
                    // With no server message, the toast is built from the cancel, follow and
                    // string_fail strings.
                    ToastUtil.showShortToastCenter(cencel + follow + string_fail);
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }


    /**
     * Works like unFollowFriend, but for following: no RefreshFollowerEvent is posted, and a
     * failure toast always uses the local follow and string_fail text.
     */
    void followFriend(final String userid) {
        if (userid == null) {
            return;
        }


        final String follow =getResources().getString(R.string.follow);
        final String success =getResources().getString(R.string.success);
        final String string_fail =getResources().getString(R.string.string_fail);
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.followUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                eventbusSendTime = System.currentTimeMillis();
                updateAdapterData(userid, true);
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");
                ToastUtil.showShortToastCenter(follow + success);
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtil.showShortToastCenter(follow + string_fail);

            }
        });
    }


    /**
     * Puts the man icon (sex "1") or the lady icon on the left of tvAge. setCompoundDrawables
     * draws using the drawable's own bounds, so setBounds to its minimum size must come first or
     * nothing is shown.
     */
    void setDrawableLeftPadding(RoundButton tvAge, String sex, String age) {
        try {
            Drawable drawable = null;
            if (sex.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // An empty age or "0" gets no right padding; any other age gets 5 on both sides.
            // setPadding takes pixels, not dp.
            if (StringUtil.isEmpty(age) || age.equals("0")) {
                tvAge.setPadding(5, 0, 0, 0);
            } else {
                tvAge.setPadding(5, 0, 5, 0);
            }
            tvAge.setCompoundDrawables(drawable, null, null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as updateFollowToUnfollow, but it writes "1" when isfollow is true and "0"
     * otherwise before redrawing the matched row.
     */
    void updateAdapterData(String userid, boolean isfollow) {
        int updatePosition = -1;
        AllListInfo itemInfo = null;
        try {
            for (AllListInfo data : friendlistAdapter.getAllData()) {
                updatePosition++;
                if (data.userid.equals(userid)) {
                    if (isfollow) {
                        data.status = "1";
                    } else {
                        data.status = "0";
                    }
                    itemInfo = data;
                    break;
                }
            }
            if (itemInfo != null) {
                friendlistAdapter.update(itemInfo, updatePosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
