/*
 * Shows a paged list of users fetched through HomeService with type "follow", with a follow or
 * unfollow button on each row. A refresh starts from initData, the pull-to-refresh listener, the
 * error view's reload button or a matching RefreshFriendEvent; it resets allListReqParam.pagenum
 * to 0 and replaces the adapter contents. Scrolling near the end calls onLoadMore, which appends
 * the next page to the same adapter. isLoadingMore is the gate these paths share: refreshes and
 * scroll-triggered page requests set it, and their callbacks clear it except after an empty page.
 * A follow or unfollow success updates the matching row in place and stamps eventbusSendTime, so
 * refresh events arriving just after it are dropped.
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
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.personal.service.UserService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAccessActivityTT extends MichatBaseActivity  implements  SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.layout_openvip)
    RelativeLayout layoutOpenvip;
    @BindView(R.id.tv_openvip)
    TextView tvOpenvip;
    @BindView(R.id.tv_noVipHint)
    TextView tvNoVipHint;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.layout_hint)
    RelativeLayout layoutHint;
    String TAG = TalkFriendFragment.class.getSimpleName();

    View errorView;
    RoundButton rbReLoad;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;

    /**
     * True while a refresh or page request is pending. It stays true after an empty page, so
     * scrolling stops asking for more until a refresh completes.
     */
    private boolean isLoadingMore ;
    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView recyclerView ;
    /**
     * Pixels scrolled down and up since the last Glide memory clear. Each resets to 0 once it
     * passes ten first-row heights in onScrolled.
     */
    private int upSlide = 0;
    private int downSlide = 0;

    /**
     * The list type sent with every refresh. It also picks the empty hint in initView and is
     * compared with RefreshFriendEvent types. Nothing in this class assigns it again.
     */
    private String type = "follow";

    private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;
    /**
     * A successful refresh replaces this reference with the response's list, and onLoadMore
     * appends to it. The rows shown come from friendlistAdapter, which is given the same items.
     */
    private List<AllListInfo> allListInfos = new ArrayList<>();
    /**
     * One request object is shared by refresh and load more, so pagenum carries over between them:
     * refresh sets it to 0 and each load more adds one.
     */
    private AllListReqParam allListReqParam = new AllListReqParam();

    private HomeService homeService = new HomeService();
    FriendshipService friendshipService =new FriendshipService();

    /**
     * Time of the last follow or unfollow success in this activity. It starts at 0, so no
     * RefreshFriendEvent is dropped by the 200 ms check before the first success.
     */
    private long eventbusSendTime = 0;
    UserService userService = new UserService();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myaccess_t;
    }

    /**
     * The title bar is set up at the end of initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before registering with EventBus, so onEventBus runs only after the
        // @BindView fields are set.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate. Without it, the default bus would keep
        // delivering RefreshFriendEvent to the finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {

        // Every row uses FriendInfoViewHolder, whatever viewType is passed.
        friendlistAdapter = new RecyclerArrayAdapter<AllListInfo>(this) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };
        // This footer appears when a page request fails; onLoadMore sets it again with setError.
        // Tapping it calls resumeMore on the adapter.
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

        // The whole-list error and empty views come from the recycler. The reload button in the
        // error view runs a full refresh from page 0, unlike the footer above.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        ivEmpty =(ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);

        String allEmptyHint = getResources().getString(R.string.message_friend_em);
        String titleText =  getResources().getString(R.string.follow_me);
        String followEmptyHint =getResources().getString(R.string.gift_follow);
        String followerEmptyHint =getResources().getString(R.string.gift_follower);
        String down_pull =getResources().getString(R.string.down_pull);
        String up_pull =getResources().getString(R.string.up_pull);

        // The type strings differ, so at most one hint applies; any other type leaves tvEmpty
        // unchanged.
        if (type.equals("all")) {
            tvEmpty.setText(allEmptyHint);
        }
        if (type.equals("follow")) {
            tvEmpty.setText(followEmptyHint);
        }
        if (type.equals("follower")) {
            tvEmpty.setText(followerEmptyHint);
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // The recycler starts in the progress state, and the refresh callbacks switch it to
        // showRecycler, showEmpty or showError.
        recyclerView.setAdapterWithProgress(friendlistAdapter);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper );

        // A light grey divider 0.3 dp high, with a 20 dp padding value. dip2px converts both
        // values to pixels for this screen.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this,0.3f), DisplayUtil.dip2px(this, 20), 10);
        // The last row also gets a divider, but header and footer views such as the no-more footer
        // do not.
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);

        recyclerView.addItemDecoration(itemDecoration);

        // Pull-to-refresh runs the same steps as onRefresh and initData: reset to page 0, show
        // progress, fetch, then replace the adapter contents.
        recyclerView.setRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh");
                // Set before the request, so scroll paging stays off while page 0 is loading.
                isLoadingMore = true;
                allListReqParam.pagenum=0;
                allListReqParam.type=type;
                if (null != recyclerView) {
                    recyclerView.showProgress();
                }
                homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
                    @Override
                    public void onSuccess(AllListReqParam result) {
                        // The adapter and list are cleared before the new page is added, so rows
                        // from earlier pages never mix with a fresh page 0.
                        recyclerView.showRecycler();
                        friendlistAdapter.clear();
                        allListInfos.clear();
                        // A null result, a null list and an empty list all show the empty view.
                        // isLoadingMore is cleared in every success case.
                        if (   result != null && result.alldataList != null && result.alldataList.size() != 0) {
                            allListInfos  = result.alldataList;
                            friendlistAdapter.addAll(allListInfos);
                        } else {
                            if (null != recyclerView)
                            recyclerView.showEmpty();
                        }
                        isLoadingMore = false;
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On failure the adapter keeps its old rows, but the recycler switches to
                        // the error view, whose reload button refreshes again.
                        if (null != recyclerView)
                            recyclerView.showError();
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
                // Example: with 20 items (positions 0 to 19), a downward scroll that leaves
                // position 18 or 19 as the last visible row asks for the next page. Upward
                // scrolls, where dy < 0, never do.
                int Lastposition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (Lastposition >= recyclerView.getLayoutManager().getItemCount() -2&&dy>0) {
                    // isLoadingMore blocks further triggers until the pending request's callback
                    // clears it (an empty page keeps it until the next refresh). Refresh and initial load also set it, so scrolling cannot page
                    // while the first page is loading.
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {

                        onLoadMore();
                        // Set as the page request goes out; onLoadMore's callback decides whether
                        // it is cleared again.
                        isLoadingMore = true;
                    }
                }
                // clear Glide's memory cache after scrolling about ten item heights in one direction
                if (recyclerView.getLayoutManager().getChildAt(0) == null) {
                    return;
                }
                // The height of the first attached row is the unit. With rows 120 px high the
                // boundary is 1200 px, so the memory cache is cleared once scrolling in one
                // direction totals more than 1200 px.
                int viewHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight();
                int viewBoundary = viewHeight * 10;
                // A dy of 0 goes to upSlide but adds nothing. The two totals are kept apart, so
                // scrolling back and forth delays both clears.
                if (dy > 0) {
                    downSlide +=  Math.abs(dy);
                } else {
                    upSlide +=  Math.abs(dy);
                }

                if (downSlide > viewBoundary) {
                    downSlide = 0;
                    KLog.d(down_pull);
                    GlideUtils.GuideClearMemory(MyAccessActivityTT.this);
                }
                if (upSlide > viewBoundary) {
                    upSlide = 0;
                    KLog.d(up_pull);
                    GlideUtils.GuideClearMemory(MyAccessActivityTT.this);
                }
            }
        });

        // titleBar comes from MichatBaseActivity. It gets a back arrow, a white background, the
        // follow_me title, and this activity as its callback.
        setImmersive(getResources().getColor(R.color.colorPrimary),true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText(titleText, R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

    }

    /**
     * 更新关注状态
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshFriendEvent refreshFriendEvent){

        // Events that arrive within 200 ms of this activity's own follow or unfollow success are
        // only logged, because that row was already updated in place. For example, a success at
        // time t drops an event at t+150 ms and accepts one at t+250 ms. An accepted event
        // refreshes only when its type equals type.
        if (System.currentTimeMillis()-eventbusSendTime<200) {
            Log.i(TAG," current page");
        } else {
            if (refreshFriendEvent.getType().equals(type)) {onRefresh();}
            Log.i(TAG," other page");
        }
    }

    @Override
    protected void initData() {
        // Loads page 0 in the same steps as onRefresh. The callback chooses the list, empty or
        // error view and reopens scroll paging.
        Log.i(TAG, "onRefresh");
        isLoadingMore = true;
        allListReqParam.pagenum=0;
        allListReqParam.type=type;
        if (null != recyclerView) {
            recyclerView.showProgress();
        }
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {
                recyclerView.showRecycler();
                friendlistAdapter.clear();
                allListInfos.clear();
                if (   result != null && result.alldataList != null && result.alldataList.size() != 0) {
                    allListInfos  = result.alldataList;
                    friendlistAdapter.addAll(allListInfos);
                } else {
                    if (null != recyclerView)
                        recyclerView.showEmpty();
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (null != recyclerView)
                    recyclerView.showError();
                isLoadingMore = false;
            }
        });
    }

    /**
     * Called by the error view's reload button and by onEventBus. It repeats the steps of the
     * pull-to-refresh listener in initView.
     */
    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        isLoadingMore = true;
        allListReqParam.pagenum=0;
        allListReqParam.type=type;
        if (null != recyclerView) {
            recyclerView.showProgress();
        }

        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {
                // showRecycler runs before the checks so that the empty branch can still override
                // it with showEmpty.
                recyclerView.showRecycler();
                friendlistAdapter.clear();
                allListInfos.clear();
                if (   result != null && result.alldataList != null && result.alldataList.size() != 0) {
                    // allListInfos now refers to the response's own list, and later pages from
                    // onLoadMore are appended to that list.
                    allListInfos  = result.alldataList;
                    friendlistAdapter.addAll(allListInfos);
                } else {
                    if (null != recyclerView)
                        recyclerView.showEmpty();
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (null != recyclerView)
                    recyclerView.showError();
                isLoadingMore = false;
            }
        });
    }



    /**
     * Row for one AllListInfo, inflated from item_follow_info. The views are found with $ in field
     * initializers, which Java runs after the super constructor has inflated the row, so every
     * field is set before setData first runs.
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

        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_follow_info);
        }

        @Override
        public void setData(final AllListInfo data) {
            Log.i("FriendInfoViewHolder","position"+getDataPosition());
            // When sex is "1", xingbier is shown and xingbie hidden. Any other value, null
            // included, does the reverse.
            if ("1".equals(data.sex)){
                xingbie.setVisibility(View.GONE);
                xingbier.setVisibility(View.VISIBLE);
            }else{
                xingbier.setVisibility(View.GONE);
                xingbie.setVisibility(View.VISIBLE);
            }

            // Everything below runs in one try block. An exception partway through leaves the
            // remaining views as the previous binding of this recycled holder left them, and the
            // exception is only printed.
            try {
                // Glide may use both memory and disk caches here, and a failed avatar load shows
                // head_default.
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default);

                GlideUtils.loadImageViewOptions(getContext(), data.smallheadpho, options ,rivHeadpho,1);

                // An empty name is written as "" rather than skipped, so a recycled row never
                // keeps the previous user's name.
                if (!StringUtil.isEmpty(data.nickname)) {
                    nickname.setText(data.nickname);
                } else {
                    nickname.setText("");
                }

                // When sex is "1", the age badge goes on tvMan and face authentication is hidden.
                // Any other sex, null included, puts the badge on tvLady and lets verify decide.
                // The visibility of tvMan and tvLady is not changed here.
                if (!StringUtil.isEmpty(data.sex) && data.sex.equals("1")) {
                    tvFaceAuth.setVisibility(View.GONE);
                    MyAccessActivityTT.this.setDrawableLeftPadding(tvMan,data.sex,data.age);
                } else {
                    MyAccessActivityTT.this.setDrawableLeftPadding(tvLady,data.sex,data.age);
                    // Face authentication is hidden when verify is empty or anything but "1". For
                    // "1" it is shown.
                    if (!StringUtil.isEmpty(data.verify) && data.verify.equals("0")) {
                        tvFaceAuth.setVisibility(View.GONE);
                    } else if (StringUtil.isEmpty(data.verify) || !data.verify.equals("1")) {
                        tvFaceAuth.setVisibility(View.GONE);
                    } else {
                        tvFaceAuth.setVisibility(View.VISIBLE);
                    }

                }
                // With no memotext, the default sign text is shown, but visibility is not set in
                // that branch.
                if (!StringUtil.isEmpty(data.memotext)) {
                    txtSignature.setVisibility(View.VISIBLE);
                    txtSignature.setText(data.memotext);
                } else {
                    txtSignature.setText(MyAccessActivityTT.this.getResources().getString(R.string.sign));
                }

                // A status of "1" gets the followed text, icon, background and colour. Any other
                // status, null included, gets the follow style.
                if (!StringUtil.isEmpty(data.status) && data.status.equals("1")) {
                    tvFollow.setText(MyAccessActivityTT.this.getResources().getString(R.string.follow_p));
                    ivIconFollow.setImageResource(R.drawable.ic_trend_followed);
                    llFollow.setBackgroundResource(R.drawable.bg_trend_followed);
                    tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
                } else {
                    tvFollow.setText(MyAccessActivityTT.this.getResources().getString(R.string.follow));
                    ivIconFollow.setImageResource(R.drawable.ic_trend_follow);
                    llFollow.setBackgroundResource(R.drawable.bg_trend_follow);
                    tvFollow.setTextColor(getContext().getResources().getColor(R.color.trendfollow));
                }

                // status is read when the button is tapped. updateAdapterData changes it on this
                // same object after a success, so taps alternate between unfollow and follow.
                llFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(data.status)) {
                            unFollowFriend(data.userid);
                        } else {
                            followFriend(data.userid);
                        }
                    }
                });

                // Tapping layoutItme opens the profile of data.userid.
                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeIntentManager.navToOtherUserInfoActivity(MyAccessActivityTT.this, data.userid);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pagenum is shared with refresh, which resets it to 0, so the first call here asks for page
     * 1. It is incremented before the request, reduced again on failure, and not reduced on an
     * empty page.
     */
    public void onLoadMore() {
        allListReqParam.pagenum++;
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {
                // Rows are appended to allListInfos and to the adapter, and scrolling may then ask
                // for the next page. A null or empty result replaces the loading footer with the
                // no-more footer.
                if (result != null && result.alldataList != null && result.alldataList.size() != 0) {
                    allListInfos.addAll(result.alldataList);
                    friendlistAdapter.addAll(result.alldataList);
                    isLoadingMore = false;
                } else {

                    friendlistAdapter.stopMore();
                    isLoadingMore = true;
                    friendlistAdapter.setNoMore(R.layout.view_nomore);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

                // Example: a failed request for page 3 steps pagenum back to 2. Because
                // isLoadingMore is cleared, the next qualifying scroll asks for page 3 again.
                allListReqParam.pagenum--;
                friendlistAdapter.stopMore();
                friendlistAdapter.setError( R.layout.view_adaptererror);
                isLoadingMore = false;
            }
        });
    }

    /**
     * Unfollows userid through FriendshipService, and a null id returns without a request. The
     * local friendshipService hides the field of the same name.
     */
    void unFollowFriend(final String userid) {
        if (userid==null){return;}
        FriendshipService friendshipService = new FriendshipService();
        final String follow = getResources().getString(R.string.follow);
        final String success = getResources().getString(R.string.success);
        final String string_fail = getResources().getString(R.string.string_fail);
        final String cencel = getResources().getString(R.string.cancel);
        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The time is stamped first, so onEventBus drops refresh events for 200 ms. Then
                // the row flips to "0", OtherUserInfoDB stores "N", a toast joins the cancel,
                // follow and success strings, and RefreshFollowerEvent is posted; this class
                // subscribes only to RefreshFriendEvent.
                eventbusSendTime = System.currentTimeMillis();
                updateAdapterData(userid, false);
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid,"N");
                ToastUtil.showShortToastCenter(cencel+follow+success);
                EventBus.getDefault().post(new RefreshFollowerEvent(userid));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // The server message is shown when present; otherwise the toast joins the cancel,
                // follow and fail strings.
                if (errMsg == null) {
                    ToastUtil.showShortToastCenter(cencel+follow+string_fail);
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }
    /**
     * Follows userid like unFollowFriend unfollows: the row becomes "1" and OtherUserInfoDB gets
     * "Y". No event is posted here, and a failure always shows the joined follow and fail strings,
     * ignoring errMsg.
     */
    void followFriend(final String userid) {
        if (userid==null){return;}
        final String follow = getResources().getString(R.string.follow);
        final String success = getResources().getString(R.string.success);
        final String string_fail = getResources().getString(R.string.string_fail);
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.followUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                eventbusSendTime = System.currentTimeMillis();
                updateAdapterData(userid, true);
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid,"Y");
                ToastUtil.showShortToastCenter(follow+success);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(follow+string_fail);
            }
        });
    }


    /**
     * Finds the first row whose userid matches and sets its status to "1" or "0". If nothing
     * matches, data stays null and update is not called. A null userid in a row before the match
     * throws, and the exception
     * is printed and swallowed.
     */
    void updateAdapterData(String userId, boolean isFollowed){
        int index = -1;
        AllListInfo data = null;
        try {
            for (AllListInfo information: friendlistAdapter.getAllData() ) {
                // index starts at -1 and is raised before the match test, so it equals the
                // position of the matching row; a match in the third row gives 2.
                index++;
                if (information.userid.equals(userId)){
                    if(isFollowed){
                        information.status = "1";
                    }else{
                        information.status = "0";
                    }
                    data = information;
                    break;
                }
            }
            // update receives the same object already changed above, together with its position,
            // so only that row is redrawn.
            if (data != null) {
                friendlistAdapter.update(data,index);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Rebuilds the adapter with only the rows whose status is "1", dropping those unfollowed here,
     * and returns false in every case. A row with a null status throws during the scan, before
     * removeAll, so the adapter is left unchanged and the exception is printed.
     */
    boolean  deleteUnfollowData(){
        try {
            if(friendlistAdapter.getAllData().size() > 0){
                List<AllListInfo> informations = new ArrayList<>();
                for (AllListInfo information: friendlistAdapter.getAllData() ) {
                    if(information.status.equals("1")){
                        informations.add(information);
                    }
                }
                friendlistAdapter.removeAll();
                friendlistAdapter.addAll(informations);
                friendlistAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  false;
    }


    /**
     * Puts the male icon on roundButton when sex is "1" and the female icon otherwise, then sets
     * padding in pixels. Age "23" gives 5,0,5,0, while an empty age or "0" gives 5,0,0,0. A null
     * sex throws before anything changes and the exception is printed; setData's else branch can
     * pass such a null.
     */
    void setDrawableLeftPadding(RoundButton roundButton, String sex,String age) {
        try {
            Drawable drawable_man;
            if (sex.equals("1")) {
                drawable_man = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            }else{
                drawable_man = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            /// 这一步必须要做,否则不会显示.
            drawable_man.setBounds(0, 0, drawable_man.getMinimumWidth(), drawable_man.getMinimumHeight());
            if (!StringUtil.isEmpty(age)&&!age.equals("0")){
                roundButton.setPadding(5, 0, 5, 0);
            }else{
                roundButton.setPadding(5, 0, 0, 0);
            }

            roundButton.setCompoundDrawables(drawable_man, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
