/*
 * Shows a paged list of users returned by FriendshipService.getDenialList, and lets each row open
 * that user's profile or revert the denial. initView builds the adapter, the empty and error
 * screens and the list layout, and initData then calls onRefresh for the first page. onRefresh
 * resets the shared request object and replaces the list, while onLoadMore, fired by the adapter's
 * "more" footer, advances its pagenum and appends. Both copy the server's lasttime back into that
 * object, so calls must follow refresh-then-more order. dataList mirrors the rows on screen and
 * decides the empty state after a row is removed.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.personal.entity.DenialListReqParam;
import com.mm.michat.personal.event.DenialEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DenialListActivity extends MichatBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    /**
     * Overrides only OnCreateViewHolder; every row is a DenialIntoViewHolder, whatever the
     * viewType.
     */
    RecyclerArrayAdapter<AllListInfo> denialAdapter;
    View errorView = null;
    View emptyView = null;
    RoundButton rbReLoad;
    ImageView ivEmpty;
    TextView tvEmpty;
    FriendshipService friendshipService = new FriendshipService();
    /**
     * Shared paging state sent with every list request: pagenum counts from 0 and lasttime is
     * whatever the last successful response returned.
     */
    DenialListReqParam denialListReqParam = new DenialListReqParam();
    /**
     * After a refresh this is the response's own list object, not a copy; load-more appends to it
     * and a revert removes from it.
     */
    List<AllListInfo> dataList = new ArrayList<>();
    /**
     * Set only when a row is tapped, just before opening that user's profile.
     */
    String userid;

    @Override
    protected void initView() {
        titleBar.setCenterText(getResources().getString(R.string.black_list), R.color.colorPrimaryBgTextColor);
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        denialAdapter = new RecyclerArrayAdapter<AllListInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new DenialIntoViewHolder(parent);
            }
        };
        // Registers this activity as the load-more listener, so onLoadMore runs whenever the
        // view_more footer is reached.
        denialAdapter.setMore(R.layout.view_more, this);
        denialAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {

            @Override
            public void onErrorShow() {
                // A tap retries; resuming on show would repeat a failing page without end.
            }

            @Override
            public void onErrorClick() {
                // resumeMore retries the page that failed; onLoadMore has already stepped pagenum
                // back, so the same page is requested again.
                denialAdapter.resumeMore();
            }
        });
        // These are the full-screen error and empty views of EasyRecyclerView, separate from the
        // adapter's small error footer. They are customised once here and shown by showError and
        // showEmpty.
        errorView = easyrectclerview.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_accessenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(getResources().getString(R.string.black_list_em));
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the full-screen error restarts from page 0 rather than resuming
                // paging.
                onRefresh();
            }
        });
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(linearLayoutManager);
        // The line is 0.5dp high, and the last two arguments are 12dp each, converted to pixels
        // for this screen's density.
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#d1d3d3"), DimenUtil.dp2px(this, 0.5f), DimenUtil.dp2px(this, 12f), DimenUtil.dp2px(this, 12f));//color and height
        // drop the last divider.
        dividerDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(dividerDecoration);
        easyrectclerview.setAdapter(denialAdapter);

    }

    @Override
    protected void initData() {
        // The first load uses the same path as pull-to-refresh, so page 0 and lasttime 0 are set
        // before the request.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        denialListReqParam.pagenum = 0;
        // lasttime 0 together with pagenum 0 asks for the list from its start and discards the
        // cursor left by earlier paging.
        denialListReqParam.lasttime = 0l;
        friendshipService.getDenialList(denialListReqParam, new ReqCallback<DenialListReqParam>() {
            @Override
            public void onSuccess(final DenialListReqParam denialListReqParam) {
                KLog.d(denialListReqParam);
                // The callback parameter shadows the field, so the qualified name is needed to
                // write into the activity's request object.
                DenialListActivity.this.denialListReqParam.lasttime = denialListReqParam.lasttime;
                denialAdapter.clear();

                dataList = denialListReqParam.dataList;
                if (denialListReqParam.dataList == null || denialListReqParam.dataList.size() == 0) {
                    easyrectclerview.showEmpty();
                } else {
                    for (int i = 0; i < denialListReqParam.dataList.size(); i++) {
                        // Rows with an empty userid are removed in place; i-- keeps the index on
                        // the element that slid into slot i. Example: userids ["a","","b"] → at
                        // i=1 "" is removed, "b" moves to index 1, i drops to 0 and then returns
                        // to 1, so "b" is still checked. The loop bound re-reads size(), which
                        // shrinks with each removal because dataList is the same list.
                        if (StringUtil.isEmpty(dataList.get(i).userid)) {
                            dataList.remove(i);
                            i--;
                        }
                    }
                    denialAdapter.addAll(dataList);
                }
            }

            @Override
            public void onFail(int code, String error) {
                // Shows the full-screen error; its reload button calls onRefresh again.
                easyrectclerview.showError();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // pagenum advances before the request and is stepped back if the request fails.
        denialListReqParam.pagenum += 1;
        friendshipService.getDenialList(denialListReqParam, new ReqCallback<DenialListReqParam>() {
            @Override
            public void onSuccess(final DenialListReqParam denialListReqParam) {
                List<AllListInfo> data = new ArrayList<>();
                DenialListActivity.this.denialListReqParam.lasttime = denialListReqParam.lasttime;
                // data points at the response's list, so the filter below also changes
                // denialListReqParam.dataList. The adapter and dataList therefore both receive
                // only rows with a userid.
                data = denialListReqParam.dataList;
                if (denialListReqParam.dataList == null || denialListReqParam.dataList.size() == 0) {
                    // An empty page ends paging: the more footer stops calling onLoadMore until
                    // something resumes it.
                    denialAdapter.stopMore();
                } else {
                    for (int i = 0; i < denialListReqParam.dataList.size(); i++) {
                        if (StringUtil.isEmpty(data.get(i).userid)) {
                            data.remove(i);
                            i--;
                        }
                    }
                    dataList.addAll(data);
                    denialAdapter.addAll(denialListReqParam.dataList);
                }
            }

            @Override
            public void onFail(int code, String error) {
                // Undoing the early increment keeps pagenum on the last page that loaded, so a
                // retry through onErrorClick asks for the failed page instead of skipping it.
                DenialListActivity.this.denialListReqParam.pagenum -= 1;
                denialAdapter.stopMore();
                denialAdapter.setError(R.layout.view_adaptererror);
            }
        });

    }

    @Override
    public void left_1_click(boolean doubleclick) {
        super.left_1_click(doubleclick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields of the activity, such as easyrectclerview, from the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_denaillist;
    }

    @Override
    protected void initTopTitleBar() {

    }

    /**
     * One row of the list; a holder is reused for different users, so setData must reset every
     * view it may have changed for an earlier row.
     */
    class DenialIntoViewHolder extends BaseViewHolder<AllListInfo> {
        @BindView(R.id.layout_userInfo)
        RelativeLayout layoutUserInfo;
        @BindView(R.id.layout_itme)
        RelativeLayout layoutItem;
        @BindView(R.id.riv_headpho)
        RoundImageView rivHeadpho;
        @BindView(R.id.layout_ladyUserInfo)
        LinearLayout layoutLadyUserInfo;
        @BindView(R.id.tv_ladySex)
        RoundButton tvLadySex;
        @BindView(R.id.tv_ladyAge)
        RoundButton tvLadyAge;
        @BindView(R.id.tv_ladyWc)
        RoundButton tvLadyWc;
        @BindView(R.id.tv_ladyVerify)
        RoundButton tvLadyVerify;
        @BindView(R.id.tv_ladyCharmValue)
        RoundButton tvLadyCharmValue;
        @BindView(R.id.layout_ManUserInfo)
        LinearLayout layoutManUserInfo;
        @BindView(R.id.tv_manSex)
        RoundButton tvManSex;
        @BindView(R.id.tv_manAge)
        RoundButton tvManAge;
        @BindView(R.id.tv_manPluteValue)
        RoundButton tvManPluteValue;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.tv_memotext)
        TextView tvMemotext;
        @BindView(R.id.tv_dateline)
        TextView tvDateline;
        @BindView(R.id.revert_denial)
        Button revertDenial;

        /**
         * Inflates item_deniallist for parent and fills the fields by id with $ lookups on that
         * row's view.
         */
        public DenialIntoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_deniallist);
            layoutItem = $(R.id.layout_itme);
            rivHeadpho = $(R.id.riv_headpho);
            layoutLadyUserInfo = $(R.id.layout_ladyUserInfo);
            tvLadyAge = $(R.id.tv_ladyAge);
            tvLadySex = $(R.id.tv_ladySex);
            tvLadyWc = $(R.id.tv_ladyWc);
            tvLadyVerify = $(R.id.tv_ladyVerify);
            tvLadyCharmValue = $(R.id.tv_ladyCharmValue);
            layoutManUserInfo = $(R.id.layout_ManUserInfo);
            tvManAge = $(R.id.tv_manAge);
            tvManSex = $(R.id.tv_manSex);
            tvManPluteValue = $(R.id.tv_manPluteValue);
            nickname = $(R.id.nickname);
            tvMemotext = $(R.id.tv_memotext);
            tvDateline = $(R.id.tv_dateline);
            revertDenial = $(R.id.revert_denial);
        }

        @Override
        public void setData(final AllListInfo AllListInfo) {
            // With no avatar URL a local default drawable is loaded; otherwise the URL loads with
            // default_img as placeholder until it arrives.
            if (!StringUtil.isEmpty(AllListInfo.smallheadpho)) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.default_img);
                GlideUtils.loadImageViewOptions(getContext(), AllListInfo.smallheadpho, options, rivHeadpho);
            } else {
                Glide.with(getContext()).load(R.drawable.head_default).into(rivHeadpho);
            }

            if (!StringUtil.isEmpty(AllListInfo.nickname)) {
                nickname.setText(AllListInfo.nickname);
            }

            if (!StringUtil.isEmpty(AllListInfo.dateline)) {
                try {
                    // dateline is in seconds and is scaled to milliseconds for TimeUtil. For
                    // example "120" gives 120000. A value that is not a number is ignored, and the
                    // previous text is kept.
                    long time = Long.parseLong(AllListInfo.dateline) * 1000;
                    String timedata = TimeUtil.getFriendlyTimeSpanByNow(time);
                    tvDateline.setText(timedata);
                } catch (Exception e) {

                }
            }
            String man = DenialListActivity.this.getResources().getString(R.string.man);
            String woman = DenialListActivity.this.getResources().getString(R.string.woman);
            String year = DenialListActivity.this.getResources().getString(R.string.year);

            // sex "1" selects the man badge group; any other value selects the lady group. Each
            // branch first shows every badge it owns and then hides the ones with no data, so a
            // badge hidden for an earlier user of this recycled holder comes back when it has
            // data.
            if (AllListInfo.sex.equals("1")) {
                layoutLadyUserInfo.setVisibility(View.GONE);
                layoutManUserInfo.setVisibility(View.VISIBLE);
                tvManSex.setText(man);
                tvManAge.setVisibility(View.VISIBLE);
                tvManPluteValue.setVisibility(View.VISIBLE);
                tvMemotext.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(AllListInfo.age)) {
                    // This branch appends fixed text to the age, while the lady branch uses the
                    // R.string.year resource.
                    tvManAge.setText(AllListInfo.age + "岁");
                } else {
                    tvManAge.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(AllListInfo.plutevalue)) {
                    tvManPluteValue.setText("土豪值 " + AllListInfo.plutevalue);
                } else {
                    tvManPluteValue.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(AllListInfo.memotext)) {
                    tvMemotext.setText(AllListInfo.memotext);
                } else {
                    tvMemotext.setVisibility(View.GONE);
                }
            } else {
                layoutLadyUserInfo.setVisibility(View.VISIBLE);
                layoutManUserInfo.setVisibility(View.GONE);
                tvLadySex.setText(woman);
                tvLadyAge.setVisibility(View.VISIBLE);
                tvLadyCharmValue.setVisibility(View.VISIBLE);
                tvLadyWc.setVisibility(View.VISIBLE);
                tvLadyVerify.setVisibility(View.VISIBLE);
                tvMemotext.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(AllListInfo.age)) {
                    tvLadyAge.setText(AllListInfo.age + year);
                } else {
                    tvLadyAge.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(AllListInfo.charmvalue)) {
                    tvLadyCharmValue.setText("魅力值 " + AllListInfo.charmvalue);
                } else {
                    tvLadyCharmValue.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(AllListInfo.wc)) {
                    tvLadyWc.setText("胸围" + AllListInfo.wc);
                } else {
                    tvLadyWc.setVisibility(View.GONE);
                }
                // verify "0" and "1" each get their own fixed label; an empty or any other value
                // hides the badge.
                if (!StringUtil.isEmpty(AllListInfo.verify) && AllListInfo.verify.equals("0")) {
                    tvLadyVerify.setText("未认证");
                } else if (!StringUtil.isEmpty(AllListInfo.verify) && AllListInfo.verify.equals("1")) {
                    tvLadyVerify.setText("已认证");
                } else {
                    tvLadyVerify.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(AllListInfo.memotext)) {
                    tvMemotext.setText(AllListInfo.memotext);
                } else {
                    tvMemotext.setVisibility(View.GONE);
                }
            }
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userid = AllListInfo.userid;
                    HomeIntentManager.navToOtherUserInfoActivity(DenialListActivity.this, userid);
                }
            });
            revertDenial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks the server to lift the denial for this row's user, and changes the list
                    // only when the request succeeds.
                    friendshipService.revertDenial(String.valueOf(AllListInfo.userid), new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // Other screens learn through EventBus that this user is no longer
                            // denied, and the cached profile row's flag is set to "N" to match.
                            EventBus.getDefault().post(new DenialEvent(AllListInfo.userid, false));
                            OtherUserInfoDB.updateOtherUserInfoReqParamIsBlack(AllListInfo.userid, "N");

                            // getPosition is negative when the holder is no longer bound to an
                            // adapter row, and in that case nothing is removed. Otherwise the
                            // adapter row and the matching dataList entry are removed together so
                            // the two stay in step.
                            if (DenialIntoViewHolder.this.getPosition() >= 0) {
                                denialAdapter.remove(DenialIntoViewHolder.this.getPosition());
                                dataList.remove(AllListInfo);
                            }
                            denialAdapter.setNotifyOnChange(true);
                            // dataList, not the adapter, decides between the empty screen and the
                            // list once the last row is reverted.
                            if (dataList.size() == 0) {
                                easyrectclerview.showEmpty();
                            } else {
                                easyrectclerview.showRecycler();
                            }
                        }

                        @Override
                        public void onFail(int i, String s) {
                            // Code -1 shows the localised network-failure message; any other code
                            // shows the server's text.
                            if (i == -1) {
                                ToastUtil.showShortToastCenter(DenialListActivity.this, DenialListActivity.this.getResources().getString(R.string.net_fail));
                            } else {
                                ToastUtil.showShortToastCenter(DenialListActivity.this, s);
                            }
                            KLog.d(s);
                        }
                    });
                }
            });
        }
    }

}
