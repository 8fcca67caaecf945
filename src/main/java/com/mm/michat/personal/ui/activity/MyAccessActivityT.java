/*
 * Shows a paged list of users fetched with HomeService.getFollowList, with one row per AllListInfo
 * and a follow button that switches whether the relationship is shown. initView builds the
 * adapter, the empty and error views, the divider, a pull-to-refresh listener and a scroll
 * listener. The scroll listener starts onLoadMore near the end of the list and clears Glide's
 * memory cache after long scrolls. initData and the pull-to-refresh listener load page 0 through
 * allListReqParam, and onRefresh and onLoadMore page through accessListReqParam. isLoadingMore is
 * shared by all of these paths so that only one page request runs at a time from scrolling.
 * allListInfos is kept in step with the adapter so that a click position can be turned back into a
 * user id.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.AllListReqParam;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.ui.fragment.TalkFriendFragment;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.personal.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class MyAccessActivityT extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag used by the view holder and by dealFriendshipData.
     */
    String TAG = TalkFriendFragment.class.getSimpleName();


    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView recyclerView;
    @BindView(R.id.layout_hint)
    RelativeLayout layoutHint;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_openvip)
    TextView tvOpenvip;
    @BindView(R.id.layout_openvip)
    RelativeLayout layoutOpenvip;
    @BindView(R.id.tv_noVipHint)
    TextView tvNoVipHint;

    private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;

    /**
     * Pixels scrolled up since the last cache clear; it is reset to 0 once it passes ten row
     * heights.
     */
    private int upSlide = 0;
    /**
     * Pixels scrolled down since the last cache clear; it is reset in the same way as upSlide.
     */
    private int downSlide = 0;

    /**
     * Sent as the request type and used to pick the empty-list text. Nothing in this class
     * reassigns it, so it stays "all".
     */
    private String type = "all";//all follow follower

    /**
     * Mirrors the adapter's rows so that onItemClick can read userid by position. A page load
     * replaces it with the result list, and a load-more appends to it.
     */
    private List<AllListInfo> allListInfos = new ArrayList<>();
    private AllListReqParam allListReqParam = new AllListReqParam();
    private HomeService homeService = new HomeService();
    /**
     * True while a page request started here is in flight. The scroll listener skips onLoadMore
     * while it is set.
     */
    private boolean isLoadingMore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's content view, which initView and the load
        // callbacks then use.
        ButterKnife.bind(this);

    }


    View errorView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbReLoad;

    @Override
    protected void initView() {
        // Every view type gets a FriendInfoViewHolder, because the list has a single row kind.
        friendlistAdapter = new RecyclerArrayAdapter<AllListInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };
        // Installs the error footer shown when a page load fails; tapping that footer resumes
        // load-more.
        friendlistAdapter.setError(R.layout.view_adaptererror,
                new RecyclerArrayAdapter.OnErrorListener() {
                    @Override
                    public void onErrorShow() {
                        // A tap retries; resuming on show would repeat a failing page without end.
                    }

                    @Override
                    public void onErrorClick() {
                        friendlistAdapter.resumeMore();
                    }
                });
        friendlistAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes allListInfos, which only resolves the right user while that
                // list matches the adapter's order.
                goMiChat(allListInfos.get(position).userid);
            }
        });
        // The error and empty views are the EasyRecyclerView's own; the reload button on the error
        // view runs onRefresh.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);




        // The strings are read once here. down_pull and up_pull are captured by the scroll
        // listener below for its log lines.
        String emptyData = getResources().getString(R.string.message_friend_em);
        String Title = getResources().getString(R.string.send_me);
        String emptyFollow = getResources().getString(R.string.gift_follow);
        String emptyFollower = getResources().getString(R.string.gift_follower);
        String down_pull = getResources().getString(R.string.down_pull);
        String up_pull = getResources().getString(R.string.up_pull);




        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        // Picks the empty-list text for the current type; with type "all" only this first branch
        // matches.
        if (type.equals("all")) {
            tvEmpty.setText(emptyData);
        }
        if (type.equals("follow")) {
            tvEmpty.setText(emptyFollow);
        }
        if (type.equals("follower")) {
            tvEmpty.setText(emptyFollower);
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        recyclerView.setAdapterWithProgress(friendlistAdapter);


        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(layoutManagerWrapper);
        // Light grey divider 0.3 dp thick. It is drawn after the last item but not around the
        // header or footer.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this, 0.3f), DisplayUtil.dip2px(this, 20), 10);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(divider);

        // Pull-to-refresh runs the same first-page load as initData.
        recyclerView.setRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadingMore=true;
                // Both request objects go back to page 0, so the next onLoadMore asks for page 1.
                allListReqParam.pagenum = 0;
                accessListReqParam.pagenum = 0;
                allListReqParam.type = type;
                if (recyclerView != null)
                    recyclerView.showProgress();
                homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
                    @Override
                    public void onSuccess(AllListReqParam result) {

                        // Skips view updates once the activity is finishing.
                        if (MyAccessActivityT.this == null || MyAccessActivityT.this.isFinishing())
                            return;
                        recyclerView.showRecycler();
                        // The old rows are cleared before the result is checked, so an empty
                        // result shows the empty view and no stale rows.
                        friendlistAdapter.clear();
                        allListInfos.clear();

                        if ((result == null) || (result.alldataList == null) || (result.alldataList.size() == 0)) {
                            if (recyclerView != null)
                                recyclerView.showEmpty();
                        } else {
                            // allListInfos now points at the result's own list, and later
                            // load-more appends go into that list.
                            allListInfos = result.alldataList;
                            friendlistAdapter.addAll(allListInfos);
                        }
                        // Releases the scroll guard only after the rows are in place; onFail
                        // releases it too.
                        isLoadingMore=false;
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (MyAccessActivityT.this == null || MyAccessActivityT.this.isFinishing())
                            return;
                        if (recyclerView != null)
                            recyclerView.showError();
                        isLoadingMore=false;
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
                // Relies on the layout manager being a LinearLayoutManager; any other manager
                // makes this cast throw.
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires on a downward scroll when one of the last two positions is visible. For
                // example, with 20 items that means position 18 or later.
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2 &&
                        dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        // Set right after the call; the guard is released when the asynchronous
                        // request completes.
                        isLoadingMore = true;
                    }
                }

                // The first visible child's height stands in for a row height. For example, 120 px
                // rows give dataH = 1200 px, which is ten rows.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null)
                    return;
                int childHeight = firstChild.getHeight();
                int dataH = 10 * childHeight;

                // dy of 0 falls into the up branch but adds nothing.
                if (dy > 0) {
                    downSlide = downSlide + Math.abs(dy);
                } else {
                    upSlide = upSlide + Math.abs(dy);
                }


                // Clear Glide's memory cache after scrolling about ten items in either direction
                if (downSlide > dataH) {
                    downSlide = 0;

                    KLog.d(down_pull);
                    GlideUtils.GuideClearMemory(MyAccessActivityT.this);
                }
                if (upSlide > dataH) {
                    upSlide = 0;
                    KLog.d(up_pull);
                    GlideUtils.GuideClearMemory(MyAccessActivityT.this);
                }


            }
        });

        // Colours the status bar and sets up the base class's title bar with a back icon and the
        // title string.
        setImmersive(getResources().getColor(R.color.colorPrimary), true);

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText(Title, R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

    }

    /**
     * Holds the most recent user info used to open a chat, whether it came from the cache or from
     * the request.
     */
    OtherUserInfoReqParam infoReqparam;

    /**
     * Opens the chat screen for userid. Cached info from OtherUserInfoDB is used right away;
     * otherwise the profile is fetched with the photo, trend, honor and gift headers requested,
     * and the chat opens when the fetch succeeds.
     */
    private void goMiChat(String userid) {
        infoReqparam = OtherUserInfoDB.getOtherUserInfo(userid);
        if (infoReqparam != null) {
            ChatIntentManager.navToMiChatActivity(this, infoReqparam);
        } else {
            infoReqparam = new OtherUserInfoReqParam();
            infoReqparam.userid = userid;
            infoReqparam.getphotoheader = "Y";
            infoReqparam.getphotoheader = "Y";
            infoReqparam.gettrendheader = "Y";
            infoReqparam.gethonorheader = "Y";
            infoReqparam.getgiftheader = "Y";
            userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam reqparam) {
                    infoReqparam = reqparam;
                    ChatIntentManager.navToMiChatActivity(MyAccessActivityT.this, infoReqparam);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // An errCode of -1 shows the network-failure string; any other code shows the
                    // server's message.
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter(MyAccessActivityT.this, getResources().getString(R.string.net_fail));
                    } else {
                        ToastUtil.showShortToastCenter(MyAccessActivityT.this, errMsg);
                    }
                    KLog.d(errMsg);

                }
            });
        }

    }


    @Override
    protected void initData() {
        // Sets the scroll guard before the request so that scrolling during the first load does
        // not start onLoadMore.
        isLoadingMore=true;
        allListReqParam.pagenum = 0;
        accessListReqParam.pagenum = 0;
        allListReqParam.type = type;
        if (recyclerView != null)
            recyclerView.showProgress();
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {

                if (MyAccessActivityT.this == null || MyAccessActivityT.this.isFinishing())
                    return;
                recyclerView.showRecycler();
                friendlistAdapter.clear();
                allListInfos.clear();

                if ((result == null) || (result.alldataList == null) || (result.alldataList.size() == 0)) {
                    if (recyclerView != null)
                        recyclerView.showEmpty();
                } else {
                    allListInfos = result.alldataList;
                    friendlistAdapter.addAll(allListInfos);
                }
                isLoadingMore=false;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (MyAccessActivityT.this == null || MyAccessActivityT.this.isFinishing())
                    return;
                if (recyclerView != null)
                    recyclerView.showError();
                isLoadingMore=false;
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myaccess_t;
    }

    @Override
    protected void initTopTitleBar() {

    }


    AllListReqParam accessListReqParam = new AllListReqParam();

    UserService userService = new UserService();


    /**
     * Called by the error view's reload button.
     */
    @Override
    public void onRefresh() {
        // Resets paging and lasttime, sets the type, then replaces the adapter contents. The
        // adapter is cleared even when the new list is empty or missing.
        accessListReqParam.pagenum = 0;
        accessListReqParam.lasttime = 0;
        accessListReqParam.type = type;
        homeService.getFollowList(accessListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam homeReqparam) {

                // The adapter is cleared here, but allListInfos is replaced only when rows arrive.
                friendlistAdapter.clear();
                if ((homeReqparam.alldataList != null) && (homeReqparam.alldataList.size() != 0)) {
                    allListInfos = homeReqparam.alldataList;
                    friendlistAdapter.addAll(allListInfos);
                }

            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Raises pagenum before the request, so the first call after a reset asks for page 1. A
     * non-empty page is appended to both allListInfos and the adapter, and the guard is released.
     * An empty page calls stopMore and leaves isLoadingMore set, so scrolling starts no further
     * loads.
     */
    public void onLoadMore() {
        accessListReqParam.type = type;
        accessListReqParam.pagenum++;
        homeService.getFollowList(accessListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam homeReqparam) {
                if ((homeReqparam.alldataList != null) && (homeReqparam.alldataList.size() != 0)) {
                    allListInfos.addAll(homeReqparam.alldataList);
                    friendlistAdapter.addAll(homeReqparam.alldataList);
                    isLoadingMore=false;
                } else {
                    friendlistAdapter.stopMore();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // On failure the flag is cleared and pagenum steps back, so the next scroll to
                // the end asks for the same page again.
                accessListReqParam.pagenum--;
                if (friendlistAdapter != null) {
                    friendlistAdapter.stopMore();
                    friendlistAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore=false;
                }
            }
        });

    }

    class FriendInfoViewHolder extends BaseViewHolder<AllListInfo> {
        @BindView(R.id.img_top_icon)
        ImageView imgTopIcon = (ImageView) $(R.id.img_top_icon);
        @BindView(R.id.riv_headpho)
        CircleImageView rivHeadpho = (CircleImageView) $(R.id.riv_headpho);
        @BindView(R.id.layout_headpho)
        RelativeLayout layoutHeadpho = (RelativeLayout) $(R.id.layout_headpho);
        @BindView(R.id.nickname)
        TextView nickname = (TextView) $(R.id.nickname);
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
        @BindView(R.id.tv_vip)
        ImageView tv_vip = (ImageView) $(R.id.tv_vip);
        @BindView(R.id.tv_svip)
        ImageView tv_svip = (ImageView) $(R.id.tv_svip);
        @BindView(R.id.xingbier)
        RelativeLayout xingbier = (RelativeLayout) $(R.id.xingbier);
        @BindView(R.id.xingbie)
        RelativeLayout xingbie = (RelativeLayout) $(R.id.xingbie);
        /**
         * Found only by $; the generated binding does not touch it.
         */
        TextView tv_memotext = (TextView) $(R.id.tv_memotext);

        /**
         * Field initializers run after this super call returns, so the $ lookups above find their
         * views in the inflated row.
         */
        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_friend_info);

        }

        @Override
        public void setData(final AllListInfo data) {
            Log.e("FriendInfoViewHolder","position="+data.vip);
            // Both badges are hidden first because holders are reused. vip 1 then shows the vip
            // badge, 2 shows the svip badge, and 0 or any other value shows neither.
            tv_vip.setVisibility(View.GONE);
            tv_svip.setVisibility(View.GONE);
            switch (data.vip) {
                case 0:


                    break;
                case 1:
                    tv_vip.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    tv_svip.setVisibility(View.VISIBLE);
                    break;


            }
            // sex "1" shows xingbier; any other value shows xingbie.
            if (data.sex.equals("1")) {
                xingbie.setVisibility(View.GONE);
            xingbier.setVisibility(View.VISIBLE);
            }else {
                xingbier.setVisibility(View.GONE);
                xingbie.setVisibility(View.VISIBLE);
            }
            try {
                // Caches the avatar in memory and on disk, and shows head_default if loading
                // fails.
                RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default);
                GlideUtils.loadImageViewOptions(getContext(), data.smallheadpho, options, rivHeadpho, 1);

                if (!StringUtil.isEmpty(data.nickname)) {
                    nickname.setText(data.nickname);
                } else {
                    nickname.setText("");
                }
                if (!StringUtil.isEmpty(data.memotext)) {
                    tv_memotext.setText(data.memotext);
                } else {
                    tv_memotext.setText(getResources().getString(R.string.sign));
                }
                // The rank is one-based; the row at data position 0 shows 1.
                txtTopNumber.setText("" + (getDataPosition() + 1));
                // Only rows whose sex is not "1" set the face-auth badge and the follow button
                // here. verify "1" shows the badge, while "0", empty or any other value hides it.
                if (!StringUtil.isEmpty(data.sex) && (data.sex.equals("1"))) {
                    tvFaceAuth.setVisibility(View.GONE);
                } else {
                    if (!StringUtil.isEmpty(data.verify) && (data.verify.equals("0"))) {
                        tvFaceAuth.setVisibility(View.GONE);
                    } else if (!StringUtil.isEmpty(data.verify) && (data.verify.equals("1"))) {
                        tvFaceAuth.setVisibility(View.VISIBLE);
                    } else {
                        tvFaceAuth.setVisibility(View.GONE);
                    }
                    // friendhide "0" sets the message_on icon and the show label, and any other
                    // non-empty value sets message_off and the hide label. An empty value leaves
                    // the button as it was.
                    if (!StringUtil.isEmpty(data.friendhide)) {
                        if (data.friendhide.equals("0")) {
                            setFriendship(btnFollow, true);
                            btnFollow.setText("显示关系");
                        } else {
                            btnFollow.setText("隐藏关系");
                            setFriendship(btnFollow, false);
                        }
                    }
                }

                if (!StringUtil.isEmpty(data.friendly)) {
                    txtIntimacy.setText("亲密度: " + data.friendly + "℃");
                } else {
                    txtIntimacy.setText("");
                }

                if (!StringUtil.isEmpty(data.friendtitle)) {
                    txtIntimacyStatus1.setText(data.friendtitle);

                } else {
                    txtIntimacyStatus1.setText("");
                }

                if (!StringUtil.isEmpty(data.nexttitle)) {
                    txtIntimacyStatus2.setText(data.nexttitle);
                } else {
                    txtIntimacyStatus2.setText("");
                }

                // The listener is replaced on each bind so that it captures this row's data.
                // getDataPosition is read when the click happens.
                btnFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i(TAG, "position = " + getDataPosition());
                        dealFriendshipData(data, view, getDataPosition());
                    }
                });

                // A tap on the row body opens the user's profile, while the adapter's item click
                // opens the chat.
                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        HomeIntentManager.navToOtherUserInfoActivity(MyAccessActivityT.this, data.userid);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * Uses the man icon for sex "1" and the lady icon otherwise. The right padding is 5 when id is
     * non-empty and not "0", and 0 when it is.
     */
    void setDrawableLeftPadding(RoundButton btn, String sex, String id) {
        try {
            Drawable drawable_left;
            if (sex.equals("1")) {
                drawable_left = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable_left = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            drawable_left.setBounds(0, 0, drawable_left.getMinimumWidth(), drawable_left.getMinimumHeight());
            if ((!StringUtil.isEmpty(id)) && (!id.equals("0"))) {
                btn.setPadding(5, 0, 5, 0);
            } else {
                btn.setPadding(5, 0, 0, 0);
            }
            btn.setCompoundDrawables(drawable_left, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setFriendship(RoundButton btn, boolean show) {
        Drawable drawable_left;

        // show true uses message_on and false uses message_off.
        if (show) {
            drawable_left = getResources().getDrawable(R.drawable.message_on);
        } else {
            drawable_left = getResources().getDrawable(R.drawable.message_off);
        }
        // Bounds start at x = 5 and keep the minimum width. For example, a 40 px wide drawable is
        // drawn from 5 to 45 px.
        drawable_left.setBounds(5, 0, 5 + drawable_left.getMinimumWidth(), drawable_left.getMinimumHeight());
        btn.setCompoundDrawables(drawable_left, null, null, null);

    }


    void dealFriendshipData(AllListInfo data, View view, int position) {
        try {
            // Request the opposite of the current hide state
            String show = "0";
            // Rows whose sex is not "1" read friendhide, and sex "1" reads womanhide. A value of
            // "1" sends "0" and anything else sends "1". For example, friendhide "0" sends "1".
            if (StringUtil.isEmpty(data.sex) || !data.sex.equals("1")) {
                if (data.friendhide.equals("1")) {
                    show = "0";
                } else {
                    show = "1";
                }

            } else {
                if (data.womanhide.equals("1")) {
                    show = "0";
                } else {
                    show = "1";
                }
            }

            Log.i(TAG, "user id = " + data.userid + " friendly = " + show);

            homeService.setFriendshipShowOrHide(data.userid, show, new ReqCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    // Skips the toast and the row update once the activity is finishing.
                    if (isFinishing()) return;
                    if (message != null)
                        ToastUtil.showShortToastCenter(message);
                    // After the server accepts the change, the local flag is flipped and the row
                    // is rebound.
                    updateAdapterData(data.userid);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) return;
                    if (!StringUtil.isEmpty(errMsg)) {
                        ToastUtil.showShortToastCenter(errMsg);
                    } else {
                        // A fallback message is used when the server gives no error text.
                        ToastUtil.showShortToastCenter("设置失败");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Finds the first adapter row whose userid matches and flips its hide flag. The flag is
     * womanhide for sex "1" and friendhide otherwise, the same rule dealFriendshipData uses to
     * choose what to send. That row is then rebound. If no row matches, info stays null and
     * nothing is updated.
     */
    void updateAdapterData(String userid) {
        try {
            int position = -1;
            AllListInfo info = null;
            for (AllListInfo item : friendlistAdapter.getAllData()) {
                // The counter is raised before the compare, so it holds the zero-based index of
                // the item being checked. A match on the third item gives 2.
                position = position + 1;
                if (item.userid.equals(userid)) {
                    info = item;
                    if ((!StringUtil.isEmpty(item.sex)) && item.sex.equals("1")) {
                        if (item.womanhide.equals("0")) {
                            item.womanhide = "1";
                        } else {
                            item.womanhide = "0";
                        }
                    } else {
                        if (item.friendhide.equals("0")) {
                            item.friendhide = "1";
                        } else {
                            item.friendhide = "0";
                        }
                    }
                    // Stops at the first match so that position still points at it.
                    break;
                }
            }

            if (info != null)
                friendlistAdapter.update(info, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
