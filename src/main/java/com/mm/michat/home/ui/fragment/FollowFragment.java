/*
 * Shows one paged list of users for a list type given at creation, with pull-to-refresh,
 * scroll-triggered paging and a follow toggle on each row; the code checks the types "all",
 * "follow" and "follower". onRefresh loads page 0 and replaces the adapter data, and onScrolled
 * calls onLoadMore near the end of the list. The isLoadingMore flag keeps scrolling from starting
 * a page request while a refresh or another page is pending. FriendInfoViewHolder binds rows, and
 * its follow button calls followFriend or unFollowFriend, which patch the tapped row through
 * updateAdapterData and stamp eventbusSendTime. onEventBus reloads on a RefreshFriendEvent of the
 * same type unless that stamp is under 200 ms old.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.DisplayUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.AllListReqParam;
import com.mm.michat.home.event.RefreshFollowerEvent;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.personal.entity.AllListInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 粉丝，关注，朋友
 */
public class FollowFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * updateAdapterData and deleteUnfollowData read and edit this adapter's own data, not
     * allListInfos.
     */
    private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;
    String TAG = FollowFragment.class.getSimpleName();
    /**
     * Scroll distance summed per direction since the last image-cache clear; see onScrolled.
     */
    private int upSlide = 0;
    private int downSlide = 0;
    /**
     * List type from the arguments; onRefresh copies it into allListReqParam.type before each
     * reload.
     */
    private String type;
    /**
     * True while a refresh or page load is pending, and also after a page comes back empty, so
     * scrolling asks for no more pages until onRefresh finishes again.
     */
    private boolean isLoadingMore;

    private List<AllListInfo> allListInfos = new ArrayList<>();
    View emptyView;
    View errorView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbReLoad;
    /**
     * One request object for all loads: onRefresh resets pagenum to 0 and onLoadMore advances it,
     * so both share one page counter.
     */
    private AllListReqParam allListReqParam = new AllListReqParam();
    private HomeService homeService = new HomeService();
    FriendshipService friendshipService = new FriendshipService();

    /**
     * Time of the last successful follow or unfollow made here; onEventBus skips events that
     * arrive within 200 ms of it.
     */
    private long eventbusSendTime = 0L;

    /**
     * The type travels in the arguments bundle so initView can read it back with getArguments;
     * initView expects this bundle to be set.
     */
    public static FollowFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        FollowFragment fragment = new FollowFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private CustomPopWindow longClickPopView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, which is wider than the view's lifetime.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_follow_list;
    }

    @Override
    protected void initView() {
        // Read first because the empty text below and every request depend on it; a null type
        // would throw at the first equals call.
        type = getArguments().getString("type");

        // Every row uses FriendInfoViewHolder; viewType is ignored.
        friendlistAdapter = new RecyclerArrayAdapter<AllListInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };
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
        // These lookups assume the EasyRecyclerView's error and empty views contain these ids.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);

        // Any type other than these three keeps the empty text the layout supplies.
        if (type.equals("all")) {
            tvEmpty.setText("还没有聊友哦，\n亲去大厅逛一逛，交一些您喜欢的朋友吧~");
        }
        if (type.equals("follow")) {
            tvEmpty.setText("还没有关注的朋友哦~");
        }
        if (type.equals("follower")) {
            tvEmpty.setText("还没有关注您的朋友哦~");
        }
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The full-page error view's reload button restarts from page 0.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        // Shows the progress view until onRefresh's callback swaps in the list, empty view or
        // error view.
        recyclerView.setAdapterWithProgress(friendlistAdapter);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(getActivity(), 0.3f), DisplayUtil.dip2px(getActivity(), 20.0f), 10);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(divider);

        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pages in when the last visible row is within two of the end while scrolling
                // down: with 20 items, seeing position 18 triggers a load. The flag is set after
                // onLoadMore returns, so only the first such scroll event starts a request.
                super.onScrolled(recyclerView, dx, dy);
                //滑动要加载
                if (((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2
                        && dy > 0)
                {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        FollowFragment.this.onLoadMore();
                        isLoadingMore = true;
                    }
                }
                // With no child there is no row height to base the limit on, so the counters are
                // left alone.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // Ten row heights of travel in one direction clear Glide's memory cache: with 80
                // px rows, 800 px of summed scrolling triggers a clear and that counter restarts
                // at 0. A dy of 0 falls into the upward sum but adds nothing.
                int slideLimit = firstChild.getHeight() * 10;
                if (dy > 0) {
                    downSlide = downSlide + Math.abs(dy);
                } else {
                    upSlide = upSlide + Math.abs(dy);
                }
                if (downSlide > slideLimit) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > slideLimit) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFriendEvent event) {
        // From API 18 on, a detached or hidden fragment ignores the event; below 18 this check is
        // skipped.
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden()))
            return;
        // An event within 200 ms of this fragment's own successful follow or unfollow does not
        // reload; otherwise only an event whose type equals this list's type reloads it.
        if (System.currentTimeMillis() - eventbusSendTime < 200) {//避免自己触发自己刷新
            Log.i(TAG, " current page");
        } else {
            if (event.getType().equals(type)) {
                onRefresh();
            }
            Log.i(TAG, " other page");
        }
    }

    @Override
    protected void initData() {
        Log.i(TAG, "initData");
        // The first load goes through the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        // Set first so scrolling cannot start a page load while page 0 is being fetched.
        isLoadingMore = true;
        allListReqParam.pagenum = 0;
        allListReqParam.type = type;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {
                // The callback can arrive after the activity is gone; views are then left
                // untouched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                recyclerView.showRecycler();
                // Both lists are cleared before the result is checked, so a null or empty response
                // leaves no stale rows and shows the empty view.
                friendlistAdapter.clear();
                allListInfos.clear();
                if (result == null || result.alldataList == null || result.alldataList.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    // allListInfos now refers to the response's own list; onLoadMore appends later
                    // pages to it.
                    allListInfos = result.alldataList;
                    friendlistAdapter.addAll(allListInfos);
                }
                // Cleared only once the request ends, so scroll paging resumes after this reload.
                isLoadingMore = false;
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    // A failed first page replaces the list with the error view, whose reload
                    // button calls onRefresh.
                    recyclerView.showError();
                }
                isLoadingMore = false;
            }
        });
    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads from page 0 instead of asking for the next page, and
        // so also clears isLoadingMore when that request ends.
        onRefresh();
    }

    public void onLoadMore() {
        // The page is advanced before the request and stepped back on failure, so the next try
        // asks for the same page: from 2, the request uses 3 and a failure returns the counter to
        // 2.
        allListReqParam.pagenum++;
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // A null, missing or empty list is read as the last page.
                if (result != null && result.alldataList != null && result.alldataList.size() != 0) {
                    allListInfos.addAll(result.alldataList);
                    friendlistAdapter.addAll(result.alldataList);
                    isLoadingMore = false;
                } else {
                    // isLoadingMore stays true so further scrolling sends no request; only a
                    // completed onRefresh clears it.
                    friendlistAdapter.stopMore();
                    isLoadingMore = true;
                    friendlistAdapter.setNoMore(R.layout.view_nomore);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                //网络异常类型
                allListReqParam.pagenum--;
                // Shows the adapter's error footer; isLoadingMore is cleared so the next scroll
                // near the end tries the page again.
                friendlistAdapter.stopMore();
                friendlistAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
            }
        });
    }

    /**
     * Binds one AllListInfo per row; views are looked up with $() as the fields initialize, and
     * both click listeners are set again each time setData runs.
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

        public FriendInfoViewHolder(ViewGroup parent) {
            // item_follow_info must contain every id the fields look up.
            super(parent, R.layout.item_follow_info);
        }

        @Override
        public void setData(final AllListInfo data) {
            Log.i("FriendInfoViewHolder", "position" + getDataPosition());//获取viewholder当期位置
            try {
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default);
                // Loads the small head photo with all variants cached on disk and head_default
                // shown on error.
                GlideUtils.loadImageViewOptions(getContext(), data.smallheadpho, options, rivHeadpho, 1);
                // An empty nickname is written as an empty string so a reused row never keeps the
                // previous user's name.
                if (!StringUtil.isEmpty(data.nickname)) {
                    nickname.setText(data.nickname);
                } else {
                    nickname.setText("");
                }

                // sex "1" shows the man badge and hides the face-verification badge; any other
                // value, null included, shows the lady badge.
                if (!StringUtil.isEmpty(data.sex) && data.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    tvFaceAuth.setVisibility(View.GONE);
                    // Age "0" or empty leaves the badge with its icon only, no number.
                    if (!StringUtil.isEmpty(data.age) && !data.age.equals("0")) {
                        tvMan.setText(data.age);
                    } else {
                        tvMan.setText("");
                    }
                    setDrawableLeftPadding(tvMan, data.sex, data.age);
                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(data.age) && !data.age.equals("0")) {
                        tvLady.setText(data.age);
                    } else {
                        tvLady.setText("");
                    }
                    setDrawableLeftPadding(tvLady, data.sex, data.age);
                    //判断认证状态，是否展示认证标识
//            0未认证
//            1人脸认证
                    if (!StringUtil.isEmpty(data.verify) && data.verify.equals("0")) {
                        // The face-verification badge appears only when verify is "1"; "0", empty
                        // or any other value hides it.
                        tvFaceAuth.setVisibility(View.GONE);
                    } else if (!StringUtil.isEmpty(data.verify) && data.verify.equals("1")) {
                        tvFaceAuth.setVisibility(View.VISIBLE);
                    } else {
                        tvFaceAuth.setVisibility(View.GONE);
                    }
                }
                // An empty signature hides the line instead of leaving an empty gap.
                if (!StringUtil.isEmpty(data.memotext)) {
                    txtSignature.setVisibility(View.VISIBLE);
                    txtSignature.setText(data.memotext);
                } else {
                    txtSignature.setVisibility(View.GONE);
                }
                // status "1" means already followed; any other value, null included, draws the
                // follow style. The click reads the same field at tap time, so once
                // updateAdapterData changes it the next tap does the opposite action.
                if (!StringUtil.isEmpty(data.status) && data.status.equals("1")) {
                    tvFollow.setText("已关注");
                    ivIconFollow.setImageResource(R.drawable.ic_trend_followed);
                    llFollow.setBackgroundResource(R.drawable.bg_trend_followed);
                    tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
                } else {
                    tvFollow.setText("关注");
                    ivIconFollow.setImageResource(R.drawable.ic_trend_follow);
                    llFollow.setBackgroundResource(R.drawable.bg_trend_follow);
                    tvFollow.setTextColor(getContext().getResources().getColor(R.color.trendfollow));
                }
                llFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("1".equals(data.status)) {
                            unFollowFriend(data.userid);
                        } else {
                            //关注用户
                            followFriend(data.userid);
                        }
                    }
                });

                // Tapping elsewhere on the row opens that user's profile.
                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeIntentManager.navToOtherUserInfoActivity(FollowFragment.this.getActivity(), data.userid);
                    }

                });
            } catch (Exception e) {
                // An exception stops binding where it happened and is only logged, so the row can
                // show a mix of new and old values.
                e.printStackTrace();
            }


        }
    }

    /**
     * Removes the follow on the server; on success marks the row as not followed, stores "N"
     * locally, toasts and posts a RefreshFollowerEvent for that user. A null userid sends nothing.
     */
    void unFollowFriend(final String userid) {
        if (userid == null) {
            return;
        }
        FriendshipService service = new FriendshipService();
        service.cancelFollowUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Stamped first; onEventBus ignores RefreshFriendEvents for the next 200 ms.
                eventbusSendTime = System.currentTimeMillis();
                updateAdapterData(userid, false);
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "N");//本地数据库更新
                ToastUtil.showShortToastCenter("取消关注成功");
                EventBus.getDefault().post(new RefreshFollowerEvent(userid));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The server's message is preferred; a null one falls back to the fixed failure
                // text.
                if (errorMsg == null) {
                    ToastUtil.showShortToastCenter("取消关注失败");
                } else {
                    ToastUtil.showShortToastCenter(errorMsg);
                }
            }
        });
    }

    /**
     * Works like unFollowFriend but stores "Y", posts no event and shows the fixed failure text on
     * any error.
     */
    void followFriend(final String userid) {
        if (userid == null) {
            return;
        }
        FriendshipService service = new FriendshipService();
        service.followUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                eventbusSendTime = System.currentTimeMillis();
                updateAdapterData(userid, true);
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");//本地数据库更新
                ToastUtil.showShortToastCenter("关注成功");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtil.showShortToastCenter("关注失败");
            }
        });
    }

    //局部更新好友在adapter中的关注状态
    void updateAdapterData(String userId, boolean isFollow) {
        // Linear scan by userid; position counts every item visited, so it ends at the index of
        // the match: the third item gives 2. Only the first match changes, and a userid not in the
        // list changes nothing. An item with a null userid throws, and the catch only logs it.
        try {
            int position = -1;
            AllListInfo updateFriend = null;
            for (AllListInfo item : friendlistAdapter.getAllData()) {
                position++;
                if (item.userid.equals(userId)) {
                    if (isFollow) {
                        item.status = "1";
                    } else {
                        item.status = "0";
                    }
                    updateFriend = item;
                    break;
                }
            }
            if (updateFriend != null) {
                friendlistAdapter.update(updateFriend, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets status to "1" on each item of the response; a null result or list is skipped.
     */
    void setAdapterFollowDefaultValueInit(AllListReqParam result) {
        try {
            if (result != null && result.alldataList != null) {
                for (AllListInfo item : result.alldataList) {
                    item.status = "1";//默认为已关注
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter from only the items whose status is "1". The filter runs before
     * removeAll, so an item with a null status throws during the scan and leaves the adapter as it
     * was.
     */
    boolean deleteUnfollowData() {//更新好友关注状态时没有下拉刷新需要删除好友列表未关注的数据
        try {
            // An empty adapter skips the rebuild.
            if (friendlistAdapter.getAllData().size() > 0) {
                List<AllListInfo> newItems = new ArrayList<>();
                for (AllListInfo item : friendlistAdapter.getAllData()) {
                    if (item.status.equals("1")) {
                        newItems.add(item);
                    }
                }
                friendlistAdapter.removeAll();
                friendlistAdapter.addAll(newItems);
                friendlistAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Puts the sex icon left of the badge text; bounds are set by hand because
     * setCompoundDrawables draws with the drawable's own bounds. The padding is in raw pixels, and
     * the 5 px right padding applies only when an age number is shown.
     */
    void setDrawableLeftPadding(RoundButton rb, String sex, String age) {
        try {
            Drawable drawable;
            // Any sex other than "1", null included, gets the lady icon, matching setData.
            if ("1".equals(sex)) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            if (!StringUtil.isEmpty(age) && !age.equals("0")) {
                rb.setPadding(5, 0, 5, 0);
            } else {
                rb.setPadding(5, 0, 0, 0);//不显示数字
            }
            rb.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.i(TAG, "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        //在ViewPager使用懒加载需要判断数据形式删除他
        if (isVisibleToUser && AllListReqParam.TYPE_FOLLOW.equals(type)) {
            // Runs each time the follow list becomes visible in the pager; the other lists'
            // status "0" only means the user is not followed back.
            deleteUnfollowData();
        }
    }
}
