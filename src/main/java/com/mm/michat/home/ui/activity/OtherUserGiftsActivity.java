/*
 * Shows a user's received gifts in a four-column grid. initData loads page 0, and onLoadMore
 * fetches the following pages when the list footer is reached, with empty, error and retry states.
 * Tapping a gift whose price is not "0" opens ChooseGiftCountDialog to send that gift to the
 * viewed user, while a free one only shows a toast. A static badge URL prefix is read from the
 * "sys_setting" preferences in initView and shared with the nested view holder, which appends each
 * gift's mark to it. initData and the paging callbacks rely on the adapter and list view that
 * initView sets up.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * FileName: OtherUserGiftsActivity
 * Description: 用户礼物界面
 */
public class OtherUserGiftsActivity extends GiftBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnNoMoreListener {

    /**
     * Static, so every instance of this activity and every view holder reads the same prefix, and
     * the latest initView wins. While it is empty, no badge is shown.
     */
    static String baseurl = "";
    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;
    private RecyclerArrayAdapter<OtherUserInfoGifts> otherGiftsAdapter;
    GiftsService giftsService = new GiftsService();
    /**
     * Mirrors what the adapter holds: the first page replaces its contents, and each later page is
     * appended.
     */
    private List<OtherUserInfoGifts> giftsList = new ArrayList<>();
    /**
     * Zero-based page index sent to the service. It is incremented before each load-more request
     * and decremented when that request fails, so a retry asks for the same page again.
     */
    private int pagenum = 0;
    /**
     * Sent as "0" with every request, and both loaders reset it just before they call the service.
     */
    private String lasttime = "0";
    private String userid;

    View emptyView, errorView;
    ImageView ivEmpty;
    TextView tvEmpty;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otherusergifts;
    }

    @Override
    protected void initTopTitleBar() {
    }


    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        userid = getIntent().getStringExtra("userid");
        titleBar.setLeftImage(R.drawable.top_back_icon_s);

        String giftshop_not = getResources().getString(R.string.gift_not);
        String giftshop_empty = getResources().getString(R.string.no_gift);
        String title_gift = getResources().getString(R.string.gift);

        String yourstring = getResources().getString(R.string.person);
        // The title gets the R.string.person prefix only when the viewed id matches the logged-in
        // user's id.
        if (!StringUtil.isEmpty(userid) && userid.equals(UserSession.getUserid())) {
            titleBar.setCenterText(yourstring + title_gift, R.color.colorPrimaryBgTextColor);
        } else {
            titleBar.setCenterText(title_gift, R.color.colorPrimaryBgTextColor);
        }

        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        SPUtil spUtil = new SPUtil("sys_setting");
        // Sets the shared badge prefix before the adapter is created, ahead of any row being
        // bound.
        baseurl = spUtil.getString("gifttag_url");
        otherGiftsAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }

        };

        otherGiftsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GiftsListsInfo.GiftBean giftsInfo = new GiftsListsInfo.GiftBean();
                // The position indexes the adapter's full data list. Price is compared as text, so
                // "0" marks a gift that cannot be sent and leads to the toast.
                OtherUserInfoGifts otherUserInfoGifts = otherGiftsAdapter.getAllData().get(position);
                if (!otherUserInfoGifts.price.equals("0")) {
                    giftsInfo.id = otherUserInfoGifts.id;
                    giftsInfo.name = otherUserInfoGifts.name;
                    giftsInfo.url = otherUserInfoGifts.url;
                    giftsInfo.price = otherUserInfoGifts.price;
                    // Only id, name, url and price are copied into the GiftBean. The dialog also
                    // receives the viewed user's id as the recipient and the gift-shop mode.
                    ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(OtherUserGiftsActivity.this, giftsInfo, userid, AppConstants.IMMODE_TYPE_GIFT_SHOP);
                    chooseGiftCountDialog.show(getSupportFragmentManager());
                } else {
                    ToastUtil.showShortToastCenter(giftshop_not);
                }
            }
        });
        // Registers this activity as the load-more listener, so onLoadMore runs when the footer is
        // reached.
        otherGiftsAdapter.setMore(R.layout.view_more, this);
        // Tapping the error footer resumes loading more.
        otherGiftsAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // A tap retries; resuming on show would repeat a failing page without end.
            }

            @Override
            public void onErrorClick() {
                otherGiftsAdapter.resumeMore();
            }
        });
        // Takes the recycler's built-in error and empty views, then gives the empty view a gift
        // image and a "no gift" text.
        errorView = easyrectclerviewGift.getErrorView();
        emptyView = easyrectclerviewGift.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(giftshop_empty);
        easyrectclerviewGift.setAdapter(otherGiftsAdapter);
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(this, 4));
        int spacingInPixels = 20;
        // The spacing decoration is given the same column count, 4, as the GridLayoutManager
        // above.
        easyrectclerviewGift.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, true));

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees Glide's memory cache whenever the screen stops being visible.
        GlideUtils.GuideClearMemory(this);
    }

    @Override
    protected void initData() {
        userid = getIntent().getStringExtra("userid");
        // Restarts from page 0 each time initData runs.
        pagenum = 0;
        lasttime = "0";
        // The progress state stays until the callback replaces it with the content, the empty view
        // or the error view.
        easyrectclerviewGift.showProgress();
        giftsService.getOtherGiftsList(userid, pagenum, lasttime, new ReqCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> otherUserInfoGifts) {
                // A null or empty first page shows the empty state. Otherwise giftsList is
                // replaced with this page and the rows are added to the adapter.
                if (otherUserInfoGifts == null || otherUserInfoGifts.size() == 0) {
                    easyrectclerviewGift.showEmpty();
                } else {
                    giftsList.clear();
                    giftsList.addAll(otherUserInfoGifts);
                    otherGiftsAdapter.addAll(otherUserInfoGifts);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                easyrectclerviewGift.showError();
            }
        });
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {
    }

    @Override
    public void onLoadMore() {
        // For example, after page 0 has loaded, this requests page 1, and a failure returns
        // pagenum to 0 so the retry tap asks for page 1 again.
        pagenum++;
        lasttime = "0";
        giftsService.getOtherGiftsList(userid, pagenum, lasttime, new ReqCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> otherUserInfoGifts) {
                if (otherUserInfoGifts == null || otherUserInfoGifts.size() == 0) {
                    // An empty page ends paging, so the footer stops triggering further loads.
                    otherGiftsAdapter.stopMore();
                    return;
                }
                giftsList.addAll(otherUserInfoGifts);
                otherGiftsAdapter.addAll(otherUserInfoGifts);
            }

            @Override
            public void onFail(int errCode, String msg) {
                // A failure stops paging and shows the error footer, whose tap resumes loading.
                pagenum--;
                otherGiftsAdapter.stopMore();
                otherGiftsAdapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the activity receives events only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Row holder for one gift cell. It is an inner class of the activity and reads the activity's
     * static badge prefix.
     */
    public class OtherGiftsViewHolder extends BaseViewHolder<OtherUserInfoGifts> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview;
        @BindView(R.id.iv_newgift)
        ImageView ivNewgift;
        @BindView(R.id.tv_giftname)
        TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        TextView rbGiftnum;

        public OtherGiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogiftlist);
            // The holder looks up its views itself with $, so its fields are filled without a
            // Butter Knife bind call on the holder.
            roundimageview = $(R.id.roundimageview);
            ivNewgift = $(R.id.iv_newgift);
            tvGiftname = $(R.id.tv_giftname);
            rbGiftnum = $(R.id.rb_giftnum);

        }

        @Override
        public void setData(OtherUserInfoGifts otherUserInfoGifts) {
            // A non-empty URL loads with a fallback image, low priority, no memory cache and no
            // animation. An empty URL still goes through a plain Glide load, so the recycled image
            // view gets a new request in place of the picture an earlier row put there.
            if (!StringUtil.isEmpty(otherUserInfoGifts.url)) {
                RequestOptions glideoptions = new RequestOptions()
                        .error(R.drawable.head_default)
                        .priority(Priority.LOW)
                        .skipMemoryCache(true)//是否缓存到内存
                        .dontAnimate();
                GlideUtils.loadImageViewOptions(getContext(), otherUserInfoGifts.url, glideoptions, roundimageview);
            } else {
                Glide.with(getContext()).load(otherUserInfoGifts.url).into(roundimageview);
            }
            // The badge shows only when mark is set, is not "0" and the prefix is known. For
            // example, prefix "B/" and mark "3" load "B/3.png", and every other case hides the
            // badge.
            if (!StringUtil.isEmpty(otherUserInfoGifts.mark) && !otherUserInfoGifts.mark.equals("0")) {
                String sygrl = "";
                if (!StringUtil.isEmpty(OtherUserGiftsActivity.baseurl)) {
                    sygrl = OtherUserGiftsActivity.baseurl + otherUserInfoGifts.mark + ".png";
                }
                if (!StringUtil.isEmpty(sygrl)) {
                    RequestOptions glideoptions = new RequestOptions()
                            .error(R.drawable.head_default)
                            .priority(Priority.LOW)
                            .skipMemoryCache(true)//是否缓存到内存
                            .dontAnimate();
                    ivNewgift.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageViewOptions(getContext(), sygrl, glideoptions, ivNewgift);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }

            // Missing names and counts are set to "" so a recycled row does not keep the previous
            // gift's text.
            if (!StringUtil.isEmpty(otherUserInfoGifts.name)) {
                tvGiftname.setText(otherUserInfoGifts.name);
            } else {
                tvGiftname.setText("");
            }
            if (!StringUtil.isEmpty(otherUserInfoGifts.num)) {
                // For example, num "5" is shown as "X5".
                rbGiftnum.setText("X" + otherUserInfoGifts.num);
            } else {
                rbGiftnum.setText("");
            }
        }
    }
}
