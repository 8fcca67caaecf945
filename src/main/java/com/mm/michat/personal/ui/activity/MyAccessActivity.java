/*
 * Shows a paged list of users from the access list returned by UserService, with a total count and
 * a prompt to open VIP. initData starts onRefresh, which resets the shared page cursor in
 * accessListReqParam, reloads the list and records the VIP flag and total. Scrolling near the end
 * calls onLoadMore for the next page, and isLoadingMore blocks new page requests while it is set.
 * AccessViewHolder draws each row: avatar blur, banner visibility and what a tap does depend on
 * the session sex and star level, the server VIP flag and the app-check flag. Scrolling also
 * clears Glide's memory cache after every five row heights of travel in one direction.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.easyrecyclerview.swipe.SwipeRefreshLayout;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.AccessListInfo;
import com.mm.michat.personal.entity.AccessListReqParam;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MyAccessActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.layout_openvip)
    RelativeLayout layoutOpenvip;
    @BindView(R.id.tv_noVipHint)
    TextView tvNoVipHint;
    @BindView(R.id.tv_openvip)
    TextView tvOpenvip;

    @BindView(R.id.layout_hint)
    RelativeLayout layoutHint;

    /**
     * Both onRefresh and onLoadMore send this one request object, so its pagemum field is the page
     * cursor they share.
     */
    UserService userService = new UserService();
    AccessListReqParam accessListReqParam = new AccessListReqParam();
    View emptyView;
    View errorView;
    RoundButton rbReLoad;
    TextView tvEmpty;
    ImageView ivEmpty;
    /**
     * Adapter behind easyrecyclerview; onRefresh clears and refills it, and onLoadMore appends to
     * it.
     */
    private RecyclerArrayAdapter<AccessListInfo.DataBean> AllListInfoAdapter;
    /**
     * Replaced by the first page's list on refresh, then extended with each later page, so it
     * mirrors the rows in the adapter.
     */
    List<AccessListInfo.DataBean> accessDataList = new ArrayList<>();
    /**
     * Set only in onRefresh from the server config. Row binding and row clicks read it, so it
     * decides blur and navigation for every row shown.
     */
    boolean isVip = false;
    int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's view hierarchy. The setup below that
        // uses easyrecyclerview, tvCount, layoutHint or layoutOpenvip depends on these fields
        // being set.
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myaccess;
    }


    @Override
    protected void initView() {

        // Colors the status bar with the primary color and gives the title bar a back icon, a
        // white background and the centered title.
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        String seeme = getResources().getString(R.string.see_me);
        String no_see_me = getResources().getString(R.string.no_see_me);
        String down_pull = getResources().getString(R.string.down_pull);
        String up_pull = getResources().getString(R.string.up_pull);
        titleBar.setCenterText(seeme, R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        // Every row of this adapter is an AccessViewHolder inflated from item_deniallist.
        AllListInfoAdapter = new RecyclerArrayAdapter<AccessListInfo.DataBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AccessViewHolder(parent);
            }
        };
        // The footer swaps to view_adaptererror when loading more fails. A tap on that footer
        // calls resumeMore, so the adapter can try the failed page again.
        AllListInfoAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // A tap retries; resuming on show would repeat a failing page without end.
            }

            @Override
            public void onErrorClick() {
                AllListInfoAdapter.resumeMore();
            }
        });

        // The reload button is looked up through easyrecyclerview and restarts the whole list with
        // onRefresh, not only the last page.
        errorView = easyrecyclerview.getErrorView();
        rbReLoad = (RoundButton) easyrecyclerview.findViewById(R.id.rb_reloading);

        // The empty view gets its own picture and text here; onRefresh shows it when the first
        // page has no rows.
        emptyView = easyrecyclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_accessenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(no_see_me);

        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        easyrecyclerview.setLayoutManager(linearLayoutManager);
        // The divider is a thin grey line whose sizes go through dp2px, so it scales with screen
        // density; setDrawLastItem(false) leaves no line under the final row.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#d1d3d3"), DimenUtil.dp2px(this, 0.5f), DimenUtil.dp2px(this, 12), DimenUtil.dp2px(this, 12));
        itemDecoration.setDrawLastItem(false);
        easyrecyclerview.addItemDecoration(itemDecoration);
        easyrecyclerview.setAdapter(AllListInfoAdapter);
        easyrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // This cast assumes the LinearLayoutManager set a few lines above; a different
                // layout manager would throw here.
                int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

                // Loads the next page when the last visible row is within two of the end. With 20
                // rows, that means position 18 or later is visible. It fires only while scrolling
                // down and while no page request is pending.
                if (lastVisibleItem >= recyclerView.getLayoutManager().getItemCount() - 2) {
                    if (dy > 0 && !isLoadingMore) {
                        onLoadMore();
                        // The flag goes up right after the request is sent; onLoadMore's callbacks
                        // lower it again, except after an empty page.
                        isLoadingMore = true;
                    }
                }


                // With no rows there is no first child to measure, so the cache-clearing count
                // below is skipped.
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }
                // Threshold is five times the height of the first visible row. With 120-pixel
                // rows, 600 pixels of travel.
                int singleMove = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 5;

                // Down and up travel build up in separate counters. Changing direction keeps both
                // totals.
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }
                // Once a total passes the threshold it resets to zero and Glide's memory cache is
                // cleared, so the clear repeats about every five rows of travel in that direction.
                if (downSlide > singleMove) {
                    downSlide = 0;
                    KLog.d(down_pull);
                    GlideUtils.GuideClearMemory(MyAccessActivity.this);

                }
                if (upSlide > singleMove) {
                    upSlide = 0;
                    KLog.d(up_pull);
                    GlideUtils.GuideClearMemory(MyAccessActivity.this);
                }

            }
        });

        // Tapping the hint bar opens the VIP screen regardless of the current VIP state.
        layoutHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserIntentManager.navToVipActivity(MyAccessActivity.this);
            }
        });


    }

    /**
     * Pixel totals for the scroll listener in initView; each is reset to zero when it passes the
     * threshold there.
     */
    private int upSlide = 0;
    private int downSlide = 0;

    @Override
    protected void initTopTitleBar() {
    }

    /**
     * The first load goes through onRefresh, so opening the screen and pulling to refresh run the
     * same path.
     */
    @Override
    protected void initData() {
        onRefresh();
    }


    //自定义myRecycleView的ItemView
    public class AccessViewHolder extends BaseViewHolder<AccessListInfo.DataBean> {
        @BindView(R.id.layout_itme)
        RelativeLayout layoutItem = (RelativeLayout) $(R.id.layout_itme);

        @BindView(R.id.riv_headpho)
        RoundImageView rivHeadpho = (RoundImageView) $(R.id.riv_headpho);

        @BindView(R.id.layout_ladyUserInfo)
        LinearLayout layoutLadyUserInfo = (LinearLayout) $(R.id.layout_ladyUserInfo);
        @BindView(R.id.tv_ladySex)
        RoundButton tvLadySex = (RoundButton) $(R.id.tv_ladySex);
        @BindView(R.id.tv_ladyAge)
        RoundButton tvLadyAge = (RoundButton) $(R.id.tv_ladyAge);
        @BindView(R.id.tv_ladyWc)
        RoundButton tvLadyWc = (RoundButton) $(R.id.tv_ladyWc);
        @BindView(R.id.tv_ladyVerify)
        RoundButton tvLadyVerify = (RoundButton) $(R.id.tv_ladyVerify);
        @BindView(R.id.tv_ladyCharmValue)
        RoundButton tvLadyCharmValue = (RoundButton) $(R.id.tv_ladyCharmValue);


        @BindView(R.id.layout_ManUserInfo)
        LinearLayout layoutManUserInfo = (LinearLayout) $(R.id.layout_ManUserInfo);

        @BindView(R.id.tv_manSex)
        RoundButton tvManSex = (RoundButton) $(R.id.tv_manSex);
        @BindView(R.id.tv_manAge)
        RoundButton tvManAge = (RoundButton) $(R.id.tv_manAge);
        @BindView(R.id.tv_manPluteValue)
        RoundButton tvManPluteValue = (RoundButton) $(R.id.tv_manPluteValue);


        @BindView(R.id.layout_userInfo)
        RelativeLayout layoutUserInfo;
        @BindView(R.id.nickname)
        TextView nickname = (TextView) $(R.id.nickname);
        @BindView(R.id.tv_memotext)
        TextView tvMemotext = (TextView) $(R.id.tv_memotext);
        @BindView(R.id.tv_dateline)
        TextView tvDateline = (TextView) $(R.id.tv_dateline);
        @BindView(R.id.revert_denial)
        Button revertDenial = (Button) $(R.id.revert_denial);
        @BindView(R.id.tv_vip)
        ImageView tv_vip = (ImageView) $(R.id.tv_vip);
        @BindView(R.id.tv_svip)
        ImageView tv_svip = (ImageView) $(R.id.tv_svip);
        @BindView(R.id.xingbie)
        RelativeLayout xingbie = (RelativeLayout) $(R.id.xingbie);
        @BindView(R.id.xingbier)
        RelativeLayout xingbier = (RelativeLayout) $(R.id.xingbier);


        /**
         * Inflates item_deniallist into parent; the field initializers above then look up their
         * views in that row.
         */
        public AccessViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_deniallist);
        }

        /**
         * Holders are reused, so every branch below sets visibility both ways instead of relying
         * on the inflated state.
         */
        @Override
        public void setData(AccessListInfo.DataBean data) {
            super.setData(data);
            // Both badges are hidden first. A vip value of 1 then shows tv_vip, 2 shows tv_svip,
            // and any other value leaves both hidden.
            tv_vip.setVisibility(View.GONE);
            tv_svip.setVisibility(View.GONE);

            KLog.d("tlol>>>sex=" + UserSession.getUserSex());
            // When the session sex is "2", the VIP banner is hidden and the avatar depends on star
            // level. Otherwise it depends on isVip.
            if (UserSession.getUserSex().equals("2")) {

                switch (data.getVip()) {
                    case 1:
                        tv_vip.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tv_svip.setVisibility(View.VISIBLE);
                        break;
                }
                // layoutOpenvip belongs to the activity, not the row, so each bound row sets it
                // and the last row bound decides what shows.
                layoutOpenvip.setVisibility(View.GONE);

                // isInteger runs before parseInt so a non-numeric level cannot throw. Level "3" or
                // higher loads the avatar unblurred; "2", "0" or text falls through to the blurred
                // load.
                if (StringUtil.isInteger(UserSession.getStar_level()) && Integer.parseInt(UserSession.getStar_level()) > 2) {
                    if (!StringUtil.isEmpty(data.getSmallheadpho())) {
                        RequestOptions options = new RequestOptions().placeholder(R.drawable.head_default);
                        GlideUtils.loadImageViewOptions(getContext(), data.getSmallheadpho(),options, rivHeadpho);
                    } else {
                        // An empty avatar URL loads the default head drawable, which also replaces
                        // any image left from a reused row.
                        Glide.with(getContext()).load(R.drawable.head_default).into(rivHeadpho);
                    }
                } else {
                    if (!StringUtil.isEmpty(data.getSmallheadpho())) {
                        // Same load as above plus a BlurTransformation, so the face is
                        // recognisable only at higher star levels.
                        RequestOptions options = new RequestOptions().placeholder(R.drawable.head_default).transform(new BlurTransformation(14, 3));
                        GlideUtils.loadImageViewOptions(getContext(), data.getSmallheadpho(),options, rivHeadpho);
                    } else {
                        Glide.with(getContext()).load(R.drawable.head_default).into(rivHeadpho);
                    }
                }

            } else {
                //非女性用户：VIP显示清晰头像，否则头像模糊并显示开通VIP提示
                if (isVip == true) {
                    layoutOpenvip.setVisibility(View.GONE);
                    if (!StringUtil.isEmpty(data.getSmallheadpho())) {
                        RequestOptions options = new RequestOptions().placeholder(R.drawable.head_default);
                        GlideUtils.loadImageViewOptions(getContext(), data.getSmallheadpho(),options, rivHeadpho);
                    } else {
                        Glide.with(getContext()).load(R.drawable.head_default).into(rivHeadpho);
                    }
                } else {
                    // Without VIP the banner shows and the avatar is blurred, unless the app-check
                    // flag equals "1", which hides the banner again after the blurred load.
                    layoutOpenvip.setVisibility(View.VISIBLE);
                    //设置图片模糊化
                    if (!StringUtil.isEmpty(data.getSmallheadpho())) {
                        RequestOptions options = new RequestOptions().placeholder(R.drawable.head_default).transform(new BlurTransformation(14, 3));
                        GlideUtils.loadImageViewOptions(getContext(), data.getSmallheadpho(),options, rivHeadpho);
                    } else {
                        Glide.with(getContext()).load(R.drawable.head_default).into(rivHeadpho);
                    }
                    if (MiChatApplication.isappcheck.equals("1")) {
                        layoutOpenvip.setVisibility(View.GONE);
                    }

                }

            }

            // These strings are read on every bind because the click listener and the fields below
            // need them.
            String male = MyAccessActivity.this.getResources().getString(R.string.man);
            String female = MyAccessActivity.this.getResources().getString(R.string.woman);
            String sui = MyAccessActivity.this.getResources().getString(R.string.year);
            String no_vip = MyAccessActivity.this.getResources().getString(R.string.no_vip);
            String open_vip = MyAccessActivity.this.getResources().getString(R.string.open_vip);
            String cancel = MyAccessActivity.this.getResources().getString(R.string.cancel);
            String start3_tips = MyAccessActivity.this.getResources().getString(R.string.start3_tips);
            // A new listener is set on every bind and captures this row's data, so a reused holder
            // always opens the user it currently shows.
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Session sex other than "2" with app-check "1" uses the star-level gate.
                    // Otherwise VIP opens the profile, and without VIP a dialog offers the VIP
                    // screen.
                    if (!UserSession.getUserSex().equals("2")) {
                        if (MiChatApplication.isappcheck.equals("1")) {
                            if (StringUtil.isInteger(UserSession.getStar_level()) && Integer.parseInt(UserSession.getStar_level()) > 2) {
                                HomeIntentManager.navToOtherUserInfoActivity(MyAccessActivity.this, data.getUserid());
                            } else {
                                Toast.makeText(MyAccessActivity.this, start3_tips, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (isVip == true) {
                                HomeIntentManager.navToOtherUserInfoActivity(MyAccessActivity.this, data.getUserid());
                            } else {
                                // The dialog cannot be cancelled with back or an outside tap, so
                                // the user must pick one of its two buttons.
                                AlertDialog dialog = new AlertDialog(getContext()).builder();
                                dialog.setMsg(no_vip);
                                dialog.setPositiveButton(open_vip, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UserIntentManager.navToVipActivity(getContext());

                                    }
                                });
                                dialog.setNegativeButton(cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                dialog.setCancelable(false);
                                dialog.show();
                            }
                        }

                    } else {
                        // Session sex "2" skips the VIP check; star level above 2 opens the
                        // profile, and anything else shows the level tip.
                        if (StringUtil.isInteger(UserSession.getStar_level()) && Integer.parseInt(UserSession.getStar_level()) > 2) {
                            HomeIntentManager.navToOtherUserInfoActivity(MyAccessActivity.this, data.getUserid());
                        } else {
                            Toast.makeText(MyAccessActivity.this, start3_tips, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            if (!StringUtil.isEmpty(data.getNickname())) {
                nickname.setText(data.getNickname());
            }
            if (!StringUtil.isEmpty(data.getDateline())) {
                // Dateline is taken as seconds and multiplied by 1000 for milliseconds, so "60"
                // becomes 60000. A non-numeric value makes parseLong throw.
                String time = TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(data.getDateline()) * 1000);
                tvDateline.setText(time);
            }


            // Sex "1" fills the man layout and hides the lady one; any other value, including an
            // empty one, takes the lady branch.
            if (data.getSex().equals("1")) {
                layoutLadyUserInfo.setVisibility(View.GONE);
                layoutManUserInfo.setVisibility(View.VISIBLE);

                //性别显示
                tvManSex.setText(male);

                //年龄显示
                if (!StringUtil.isEmpty(data.getAge()) && !data.getAge().equals("0")) {
                    tvManAge.setText(data.getAge() + sui);
                    tvManAge.setVisibility(View.VISIBLE);
                } else {
                    tvManAge.setVisibility(View.GONE);
                }

                //个性签名
                if (!StringUtil.isEmpty(data.getMemotext())) {
                    tvMemotext.setText(data.getMemotext());
                } else {
                    // An empty signature falls back to the R.string.sign text, so a reused row
                    // never keeps the previous user's signature.
                    tvMemotext.setText(MyAccessActivity.this.getResources().getString(R.string.sign));
                }

                xingbie.setVisibility(View.GONE);
                xingbier.setVisibility(View.VISIBLE);

            } else {
                xingbie.setVisibility(View.VISIBLE);
                xingbier.setVisibility(View.GONE);
                layoutLadyUserInfo.setVisibility(View.VISIBLE);
                layoutManUserInfo.setVisibility(View.GONE);

                //性别显示
                tvLadySex.setText(female);

                //年龄显示
                if (!StringUtil.isEmpty(data.getAge()) && !data.getAge().equals("0")) {
                    tvLadyAge.setText(data.getAge() + sui);
                    tvLadyAge.setVisibility(View.VISIBLE);
                } else {
                    tvLadyAge.setVisibility(View.GONE);
                }

                //胸围显示
                if (!StringUtil.isEmpty(data.getWc()) && !data.getWc().equals("0")) {
                    tvLadyWc.setText("胸围" + data.getWc());
                    tvLadyWc.setVisibility(View.VISIBLE);
                } else {
                    tvLadyWc.setVisibility(View.GONE);
                }

                //隐藏认证标识
                tvLadyVerify.setVisibility(View.GONE);

                //个性签名
                if (!StringUtil.isEmpty(data.getMemotext())) {
                    tvMemotext.setText(data.getMemotext());
                } else {
                    tvMemotext.setText(MyAccessActivity.this.getResources().getString(R.string.sign));
                }

            }
            // The row layout is shared with another list, and its revert button has no use here,
            // so it stays hidden.
            revertDenial.setVisibility(View.GONE);


        }

    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 0 and lowers isLoadingMore, so paging stopped by an empty
        // page starts working again.
        accessListReqParam.pagemum = 0;
        accessListReqParam.latesttime = 0;
        isLoadingMore = false;
        userService.getAccessList(accessListReqParam, new ReqCallback<AccessListInfo>() {
            @Override
            public void onSuccess(AccessListInfo data) {
                KLog.d("tlol>>>data.getConfig().getIsvip()=" + data.getConfig().getIsvip());
                // Only the exact string "Y" counts as VIP; "y", "N" or anything else sets false.
                isVip = data.getConfig().getIsvip().equals("Y") ? true : false;
                KLog.d("tlol>>>data.getConfig().getIsvip()=" + isVip);
                total = data.getConfig().getTotal();
                tvCount.setText(getResources().getString(R.string.yes) + " " + total + getResources().getString(R.string.yes1));
                // The adapter is cleared before the new rows go in, so repeated refreshes do not
                // pile up duplicates.
                AllListInfoAdapter.clear();


                if (data.getData() == null || data.getData().size() == 0) {
                    easyrecyclerview.showEmpty();
                } else {
                    // accessDataList now refers to this page's list; onLoadMore adds later pages
                    // onto it.
                    accessDataList = data.getData();
                    AllListInfoAdapter.addAll(accessDataList);
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                // A failed refresh shows the error view, whose reload button calls onRefresh
                // again.
                easyrecyclerview.showError();
            }
        });
    }


    //true表示正在加载下一页
    private boolean isLoadingMore = false;


    public void onLoadMore() {
        // The page number is raised before the request, so the first load after a refresh asks for
        // page 1; onFail lowers it back.
        accessListReqParam.pagemum++;
        userService.getAccessList(accessListReqParam, new ReqCallback<AccessListInfo>() {
            @Override
            public void onSuccess(AccessListInfo data) {
                // An empty page ends paging. isLoadingMore stays true, so scrolling sends no
                // further page requests until the next refresh.
                if (data.getData() == null || data.getData().size() == 0) {
                    AllListInfoAdapter.stopMore();
                } else {
                    // New rows go both into accessDataList and the adapter, keeping the two the
                    // same length.
                    accessDataList.addAll(data.getData());
                    AllListInfoAdapter.addAll(data.getData());
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                // On failure the footer switches to the error layout and the flag is cleared. A
                // later scroll then requests the failed page again.
                accessListReqParam.pagemum--;
                // stopMore ends the load-more footer before it switches to the error layout.
                AllListInfoAdapter.stopMore();
                AllListInfoAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
            }
        });

    }



}
