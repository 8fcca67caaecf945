/*
 * Shows one paged friend or follow list in a pull-to-refresh recycler, with the list kind taken
 * from the "type" argument. initData calls onRefresh, which asks for page 0 and replaces the
 * adapter contents. Scrolling near the end calls onLoadMore, which appends the next page; both
 * paths share isLoadingMore and allListReqParam.pagenum. A RefreshFriendEvent with the same type
 * reloads the list. Each row shows the avatar, rank, an age badge and intimacy texts. Its button
 * asks the server to flip the row's show/hide flag, and on success updateAdapterData flips the
 * local copy and redraws that row.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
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
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.AllListReqParam;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.personal.entity.AllListInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:聊天-好友列表
 */

public class TalkFriendFragment extends BaseFragment implements   SwipeRefreshLayout.OnRefreshListener , RecyclerArrayAdapter.OnNoMoreListener {
    String TAG = TalkFriendFragment.class.getSimpleName();
    @Override
    protected int getContentView() {
        // The inflated layout must contain the recyclerView id that the field below is bound to.
        return R.layout.fragment_follow_list;
    }

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * The adapter holds the rows on screen; updateAdapterData and the row callbacks read and
     * change its data directly.
     */
    private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;
    /**
     * Both counters add up dy in pixels. onScrolled resets each one separately once it passes ten
     * first-row heights.
     */
    private int upSlide = 0;  //向上滑动的距离
    private int downSlide = 0;  //向下滑动的距离
    /**
     * Blocks repeated load-more calls from onScrolled. Refresh and each load-more set it; every
     * callback that passes the activity check clears it, except an empty load-more page, which
     * keeps it set until the next refresh. If a response arrives while the activity is finishing,
     * the flag stays set.
     */
    private boolean isLoadingMore;
    /**
     * Replaced by the server's list on refresh and appended to on each non-empty load-more page;
     * the adapter receives the same items.
     */
    private List<AllListInfo> allListInfos = new ArrayList<>();

    /**
     * The same request object serves both requests. onRefresh sets pagenum to 0 and sets type;
     * onLoadMore only moves pagenum, so a load-more always sends the type of the last refresh.
     */
    private AllListReqParam allListReqParam = new AllListReqParam();

    FriendshipService friendshipService = new FriendshipService();


    private HomeService homeService = new HomeService();
    /**
     * Chooses the empty-view text, is sent as the request type, and is compared with each
     * RefreshFriendEvent's type.
     */
    private String type;//all,follow,follower


    /**
     * Taken from recyclerView's error and empty views in initView; rbReLoad's click runs
     * onRefresh.
     */
    View emptyView;
    View errorView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbReLoad;

    /**
     * 获取带有参数的fragment
     */
    public static TalkFriendFragment newInstance(String type) {
        Bundle args = new Bundle();
        TalkFriendFragment fragment = new TalkFriendFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts from onCreate to onDestroy, which is longer than the view's life;
        // onDestroy removes it.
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
    protected void initView() {
        // type is set here once and does not change afterwards.
        type = getArguments().getString("type");
        KLog.e("tlol>>>type="+type);
        // The anonymous subclass only creates FriendInfoViewHolder rows; RecyclerArrayAdapter
        // keeps the item list and the footer states.
        friendlistAdapter = new RecyclerArrayAdapter<AllListInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };

        // Tapping the error footer resumes load-more.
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

        // These views belong to EasyRecyclerView and exist before any data arrives, so their
        // images, texts and handlers are set once here.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);

        String follow = getResources().getString(R.string.gift_follow);
        String follower = getResources().getString(R.string.gift_follower);
        String all = getResources().getString(R.string.message_friend_em);
        // The three checks are independent. A type other than these three keeps the layout's
        // default empty text; for example "follow" only passes the second check.
        if(type.equals("all")){
            tvEmpty.setText(all);
        }
        if(type.equals("follow")){
            tvEmpty.setText(follow);
        }
        if(type.equals("follower")){
            tvEmpty.setText(follower);
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading from the error view starts again at page 0 instead of retrying a
                // single page.
                onRefresh();
            }
        });

        // The progress state lasts until onRefresh's callback calls showRecycler, showEmpty or
        // showError.
        recyclerView.setAdapterWithProgress(friendlistAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Thickness and inset are given in dp and converted with dip2px so they scale with screen
        // density. The lines below draw a divider after the last row but none around the header or
        // footer.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(getActivity(), 0.3f), DisplayUtil.dip2px(getActivity(), 20), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);

        // A pull-to-refresh gesture calls this fragment's onRefresh.
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 最后可见项已到倒数第二项 && 正在向下滑 && 没有加载更多
                if (((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2
                        && dy > 0) {
                    // Example: with a layout-manager item count of 20, a downward scroll whose
                    // last visible position is 18 or higher starts onLoadMore once. Later scroll
                    // events are ignored until a callback clears the flag.
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {

                        onLoadMore();
                        // onLoadMore does not set the flag itself, so this line is what stops the
                        // next scroll event from requesting yet another page.
                        isLoadingMore = true;
                    }
                }

                // The first attached child's height scales the threshold; when no child is
                // attached nothing is counted.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // Example: with 80px rows the threshold is 800px, so after about ten rows scrolled
                // in one direction that direction's counter resets and the image memory cache is
                // cleared.
                int downSlideThreshold = firstChild.getHeight()*10;  //滑动的阈值

                if (dy > 0) {//向下滑动
                    downSlide += Math.abs(dy);
                } else {//向上滑动
                    // A dy of 0 also takes this branch but adds nothing.
                    upSlide += Math.abs(dy);
                }
                if (downSlide > downSlideThreshold) { //当向下滑动的距离大于阈值时

                    downSlide = 0;//将下滑距离置为0
                    KLog.d(getResources().getString(R.string.down_pull));

                    GlideUtils.GuideClearMemory(getContext());

                }
                if (upSlide > downSlideThreshold) { //当向上滑动的距离大于阈值时


                    upSlide = 0;//将上滑距离置为0
                    KLog.d(getResources().getString(R.string.up_pull));

                    GlideUtils.GuideClearMemory(getContext());

                }
            }
        });
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(RefreshFriendEvent refreshFriendEvent) {

        // Below API 18 the detached/hidden check is skipped, so any matching event refreshes the
        // list.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden())
                return;
        }

        // Events for another list type are ignored, so each instance reloads only its own list.
        if(refreshFriendEvent.getType().equals(type)){
            onRefresh();
        }

    }

    @Override
    protected void initData() {
        // The first load runs as a refresh, so it shows progress and requests page 0.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        isLoadingMore = true;
        // Resetting to 0 means the next onLoadMore requests page 1.
        allListReqParam.pagenum = 0;
        allListReqParam.type = type;
        if (null != recyclerView) {
            recyclerView.showProgress();
        }

        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam allListReqParam) {
                // A response that arrives after the activity is gone or finishing is dropped, and
                // no view or list is touched.
                if (null != getActivity() && !getActivity().isFinishing()) {
                    recyclerView.showRecycler();

                    // Both lists are cleared before the new data goes in, so a refresh replaces
                    // the rows instead of appending to them.
                    friendlistAdapter.clear();
                    allListInfos.clear();

                    if (allListReqParam != null && allListReqParam.alldataList != null && allListReqParam.alldataList.size() != 0) {
                        // allListInfos now refers to the response's own list, and later load-more
                        // pages are appended to it.
                        allListInfos = allListReqParam.alldataList;

                        friendlistAdapter.addAll(allListInfos);
                    } else {
                        if (null != recyclerView) {
                            // An empty or missing first page shows the empty view with the text
                            // chosen in initView.
                            recyclerView.showEmpty();
                        }
                    }
                    isLoadingMore = false;
                }

            }

            @Override
            public void onFail(int code, String msg) {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    if (null != recyclerView) {
                        // The error view's reload button calls onRefresh again.
                        recyclerView.showError();
                    }
                    isLoadingMore = false;
                }
            }
        });

    }

    public void onLoadMore() {
        // pagenum advances before the request and is restored on failure, so a retry asks for the
        // same page; an empty page keeps it.
        allListReqParam.pagenum = allListReqParam.pagenum + 1;

        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam allListReqParam) {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    // A non-empty page is appended to both lists. An empty or null page counts as
                    // the end of the data.
                    if (allListReqParam != null && allListReqParam.alldataList != null && allListReqParam.alldataList.size() != 0) {
                        allListInfos.addAll(allListReqParam.alldataList);
                        friendlistAdapter.addAll(allListReqParam.alldataList);
                        isLoadingMore = false;
                    } else {
                        // stopMore halts the footer's loading state, and setNoMore then shows the
                        // no-more layout in its place.
                        friendlistAdapter.stopMore();
                        isLoadingMore = true;
                        friendlistAdapter.setNoMore(R.layout.view_nomore);
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    allListReqParam.pagenum--;
                    friendlistAdapter.stopMore();//加载错误时停止加载
                    friendlistAdapter.setError(R.layout.view_adaptererror);//显示错误界面
                    isLoadingMore = false;
                }
            }
        });

    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // A refresh started here restarts at page 0, and isLoadingMore is cleared when the refresh
        // succeeds or fails.
        onRefresh();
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
     * Binds one AllListInfo into an item_friend_info row. As an inner class it calls the
     * fragment's TAG, helpers and request methods directly.
     */
    class FriendInfoViewHolder extends BaseViewHolder<AllListInfo> {

        @BindView(R.id.img_top_icon)
        ImageView imgTopIcon = (ImageView) $(R.id.img_top_icon);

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

        @BindView(R.id.txt_intimacy)
        TextView txtIntimacy = (TextView) $(R.id.txt_intimacy);

        @BindView(R.id.btn_follow)
        RoundButton btnFollow = (RoundButton) $(R.id.btn_follow);

        @BindView(R.id.txt_top_number)
        TextView txtTopNumber = (TextView) $(R.id.txt_top_number);

        @BindView(R.id.txt_intimacy_status1)
        RoundButton txtIntimacyStatus1 = (RoundButton) $(R.id.txt_intimacy_status1);

        @BindView(R.id.txt_intimacy_status2)
        RoundButton txtIntimacyStatus2 = (RoundButton) $(R.id.txt_intimacy_status2);

        @BindView(R.id.layout_itme)
        RelativeLayout layoutItme = (RelativeLayout) $(R.id.layout_itme);


        /**
         * The field initializers above run after this super call inflates the row layout, so their
         * $() lookups find the row's views.
         */
        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_friend_info);
        }

        @Override
        public void setData(AllListInfo data) {
            Log.i("FriendInfoViewHolder","position"+getDataPosition());
            try {
                // Glide uses both the memory and the disk cache, and shows head_default if loading
                // fails.
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default);

                GlideUtils.loadImageViewOptions(getContext(), data.smallheadpho, options,
                        rivHeadpho, 1);

                // Setting "" when the nickname is empty clears text left over from a recycled row.
                if (!StringUtil.isEmpty(data.nickname)) {
                    nickname.setText(data.nickname);
                } else {
                    nickname.setText("");
                }

                // Data positions 0, 1 and 2 get medal backgrounds and white rank text; all other
                // positions hide the icon and use black text.
                if (getDataPosition() == 0) {
                    imgTopIcon.setVisibility(View.VISIBLE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_one);
                    txtTopNumber.setTextColor(Color.WHITE);
                }else if(getDataPosition() == 1){
                    imgTopIcon.setVisibility(View.VISIBLE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_two);
                    txtTopNumber.setTextColor(Color.WHITE);
                } else if(getDataPosition() == 2){
                    imgTopIcon.setVisibility(View.VISIBLE);
                    txtTopNumber.setTextColor(Color.WHITE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_three);
                }else {
                    imgTopIcon.setVisibility(View.GONE);
                    txtTopNumber.setTextColor(Color.BLACK);
                }
                // The int sum is evaluated before the string concatenation, so position 0 shows
                // "1" and position 4 shows "5".
                txtTopNumber.setText(getDataPosition()+1+"");

                // sex "1" shows the man badge, and womanhide drives the button. Any other value,
                // including empty, shows the lady badge, may show the face-auth mark, and
                // friendhide drives the button.
                if (!StringUtil.isEmpty(data.sex) && data.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    tvFaceAuth.setVisibility(View.GONE);

                    // An age that is "0" or empty shows the badge with only its icon, and
                    // setDrawableLeftPadding then drops the right padding.
                    if (!StringUtil.isEmpty(data.age) && !data.age.equals("0")) {
                        tvMan.setText(data.age);
                    } else {
                        tvMan.setText("");
                    }
                    // Flag "0" shows the on icon with 显示关系, and any other non-empty value shows
                    // off with 隐藏关系. An empty flag leaves the button unchanged.
                    if(!StringUtil.isEmpty(data.womanhide)){
                        if (data.womanhide.equals("0")) {
                            setFriendship(btnFollow, true);
                            btnFollow.setText("显示关系");
                        } else {
                            btnFollow.setText("隐藏关系");
                            setFriendship(btnFollow, false);
                        }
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

                    // Only verify "1" shows the face-auth mark; "0", empty or any other value
                    // hides it.
                    if (!StringUtil.isEmpty(data.verify) && data.verify.equals("0")) {
                        tvFaceAuth.setVisibility(View.GONE);

                    } else if (!StringUtil.isEmpty(data.verify) && data.verify.equals("1")) {
                        tvFaceAuth.setVisibility(View.VISIBLE);

                    } else {
                        tvFaceAuth.setVisibility(View.GONE);
                    }
                    setDrawableLeftPadding(tvLady, data.sex, data.age);
                    if(!StringUtil.isEmpty(data.friendhide)){
                        if (data.friendhide.equals("0")) {
                            setFriendship(btnFollow, true);
                            btnFollow.setText("显示关系");
                        } else {
                            btnFollow.setText("隐藏关系");
                            setFriendship(btnFollow, false);
                        }
                    }
                }

                // Each of these three texts is set only when its field is non-empty.
                if(!StringUtil.isEmpty(data.friendly)){
                    txtIntimacy.setText("亲密度: "+data.friendly+"℃");
                }
                if(!StringUtil.isEmpty(data.friendtitle)){
                    txtIntimacyStatus1.setText(data.friendtitle);
                }

                if(!StringUtil.isEmpty(data.nexttitle)){
                    txtIntimacyStatus2.setText(data.nexttitle);
                }

                // getDataPosition is read at click time, not at bind time, so the position passed
                // on matches the row's current place.
                btnFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG,"position = "+getDataPosition());
                        dealFriendshipData(data,v,getDataPosition());
                    }
                });

                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the profile of the user shown in this row.
                        HomeIntentManager.navToOtherUserInfoActivity(getActivity(),data.userid);

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Finds the first row whose userid equals userId, flips its hide flag in place and asks the
     * adapter to redraw that index. Example: a third row with sex "1" and womanhide "0" gives i =
     * 2 and womanhide "1". If nothing matches, info stays null and nothing is redrawn. Any
     * exception is logged and swallowed.
     */
    void updateAdapterData(String userId){
        try {
            // i counts the rows visited, so after the break it is the index of the matching row.
            int i = -1;
            AllListInfo info = null;
            Iterator<AllListInfo> iterator = friendlistAdapter.getAllData().iterator();
            while (iterator.hasNext()) {//遍历
                i++;
                AllListInfo targetInfo = iterator.next();
                if (targetInfo.userid.equals(userId)) {
                    info = targetInfo;
                    // The branch follows the same rule as setData: sex "1" uses womanhide, and any
                    // other value uses friendhide.
                    if (!StringUtil.isEmpty(targetInfo.sex) && targetInfo.sex.equals("1")) {
                        if(targetInfo.womanhide.equals("0")){
                            targetInfo.womanhide = "1";
                        }else {
                            targetInfo.womanhide = "0";
                        }
                    } else {
                        if (targetInfo.friendhide.equals("0")) {
                            targetInfo.friendhide = "1";
                        } else {
                            targetInfo.friendhide = "0";

                        }

                    }
                    break;
                }
            }
            if(info != null) {
                friendlistAdapter.update(info, i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 处理好友显示信息
     */
    void dealFriendshipData(AllListInfo data, final View view, final int position) {
        try {
            String userId = data.userid;
            // For a "0" or "1" flag, the value sent equals the flag the row will hold after
            // updateAdapterData flips it: "0" sends "1", and "1" sends "0".
            String friendship = "0";
            if (StringUtil.isEmpty(data.sex) || !data.sex.equals("1")) {
                if(!data.friendhide.equals("1")){
                    friendship = "1";
                }else {
                    friendship = "0";
                }
            } else {
                if(!data.womanhide.equals("1")){
                    friendship = "1";
                }else {
                    friendship = "0";
                }
            }
            Log.i(TAG,"user id = "+userId+" friendly = "+friendship);

            homeService.setFriendshipShowOrHide(userId, friendship, new ReqCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    if (null != getActivity() && !getActivity().isFinishing()) {
                        if (message != null) {
                            ToastUtil.showShortToastCenter(message);
                        }

                        // The local flag flips only after the server confirms; on failure the row
                        // keeps its current state.
                        updateAdapterData(data.userid);
                    }

                }

                @Override
                public void onFail(int code, String msg) {
                    if (null != getActivity() && !getActivity().isFinishing()) {
                        if(!StringUtil.isEmpty( msg)){
                            ToastUtil.showShortToastCenter(msg);
                        }else {

                            // When the server gives no message, a fallback text is built from two
                            // string resources.
                            ToastUtil.showShortToastCenter(getResources().getString(R.string.home_setting_tab) + getResources().getString(R.string.string_fail));
                        }

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the on or off icon to the left of the button's text. setCompoundDrawables uses the
     * bounds exactly as set, so a 40px-wide icon with left 5 is drawn from x 5 to 40, which is
     * 35px wide.
     */
    void setFriendship(RoundButton roundButton, boolean open) {
        Drawable drawableLeft = null;
        if (open == true) {
            drawableLeft = getResources().getDrawable(R.drawable.message_on);
        } else {
            drawableLeft = getResources().getDrawable(R.drawable.message_off);

        }
        drawableLeft.setBounds(5, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        roundButton.setCompoundDrawables(drawableLeft, null, null, null);

    }

    /**
     * Padding values are raw pixels, not dp. Any sex other than "1", null too, gets the lady icon.
     */
    void setDrawableLeftPadding(RoundButton roundButton, String sex, String age) {
        try {
            Drawable drawableLeft = null;
            if ("1".equals(sex)) {
                drawableLeft = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawableLeft = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }

            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());

            // Example: age "23" gets 5px of padding on both sides, while age "0" or empty gets 5px
            // on the left only.
            if (!StringUtil.isEmpty(age) && !age.equals("0")) {
                roundButton.setPadding(5, 0, 5, 0);
            } else {
                roundButton.setPadding(5, 0, 0, 0);
            }

            roundButton.setCompoundDrawables(drawableLeft, null, null, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills a row action dialog: it shows the nickname and, for follower and follow lists, a red
     * remove or unfollow label. One click handler serves all three views. tv_delete sends the
     * request that matches type, so for "all" it does nothing, and tv_denial blocks the user for
     * any type. On success each callback removes the row at the position captured when the dialog
     * was set up.
     */
    private void handleLogic(int position, AllListInfo allListInfo, View dialogView, Context mContext) {
        TextView tv_nickname = (TextView) dialogView.findViewById(R.id.tv_nickname);
        TextView tv_delete = (TextView) dialogView.findViewById(R.id.tv_delete);
        TextView tv_denial = (TextView) dialogView.findViewById(R.id.tv_denial);
        tv_nickname.setText(allListInfo.nickname);

        if (type.equals("follower")) {
            tv_delete.setText("移除粉丝");
            tv_delete.setTextColor(Color.parseColor("#ff0000"));

        } else if (type.equals("follow")) {
            tv_delete.setText("取消关注");
            tv_delete.setTextColor(Color.parseColor("#ff0000"));
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_delete:
                        if (type.equals("follower")) {
                            friendshipService.deleteFollowerUser(allListInfo.userid, new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    ToastUtil.showShortToastCenter(getActivity(), "移除粉丝");
                                    friendlistAdapter.remove(position);
                                    friendlistAdapter.setNotifyOnChange(true);
                                    int size = friendlistAdapter.getAllData().size();
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    // Code -1 shows a fixed network-failure text, and any other
                                    // code shows the server's message.
                                    if (code == -1) {
                                        ToastUtil.showShortToastCenter(getActivity(), "网络连接失败，请检查网络重试");
                                    } else {
                                        ToastUtil.showShortToastCenter(getActivity(), msg);
                                    }
                                }
                            });
                        } else if (type.equals("follow")) {
                            friendshipService.cancelFollowUser(allListInfo.userid, new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    ToastUtil.showShortToastCenter(getActivity(), "取消关注");
                                    friendlistAdapter.remove(position);
                                    friendlistAdapter.setNotifyOnChange(true);
                                    int size = friendlistAdapter.getAllData().size();
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    ToastUtil.showShortToastCenter(getActivity(), "取消失败");
                                }
                            });
                        }
                        break;
                    case R.id.tv_denial:
                        friendshipService.denialUser(allListInfo.userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                ToastUtil.showShortToastCenter(getActivity(), "拉黑成功");
                                friendlistAdapter.remove(position);
                                friendlistAdapter.setNotifyOnChange(true);
                                int size = friendlistAdapter.getAllData().size();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                if (code == -1) {
                                    ToastUtil.showShortToastCenter(getActivity(), "网络连接失败，请检查网络重试");
                                } else {
                                    ToastUtil.showShortToastCenter(getActivity(), msg);
                                }
                            }
                        });
                        break;
                }
            }
        };
        tv_nickname.setOnClickListener(onClickListener);
        tv_delete.setOnClickListener(onClickListener);
        tv_denial.setOnClickListener(onClickListener);
    }

}
