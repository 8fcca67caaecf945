/*
 * Shows, in a two-column grid, the exclusive gifts a user has received, fetched page by page from
 * GiftsService with the "receive" and "custom" filters. initData loads page 0 and shows the list,
 * the empty view or the error view. The adapter's load-more footer calls onLoadMore, which
 * requests the next page and appends it. Tapping a cell opens a gift-count dialog for sending the
 * same gift to this user, except on one's own profile. Whether userid matches the session user
 * also picks the empty-view text and whether the shop button shows.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.ChatPersonHead;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

//其他用户详情专属礼物
public class ExclusiveGiftFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        RecyclerArrayAdapter.OnNoMoreListener {
    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;

    /**
     * Holds the items on screen; the item click handler maps a tapped position back to its gift
     * through getAllData.
     */
    private RecyclerArrayAdapter<OtherUserInfoGifts> otherGiftsAdapter;

    GiftsService giftsService = new GiftsService();
    private String userid = "";
    private boolean isself = false;//是否是自己

    /**
     * Starts at 0 for the first page. onLoadMore increments it before each request and decrements
     * it on failure, so a retry asks for the same page again.
     */
    private int pagenum = 0;//分页页码
    /**
     * Every request in this class sends "0" here.
     */
    private String lasttime = "0";//最后一个礼物的时间戳

    /**
     * Static, so every instance and every view holder share one value; initView reloads it from
     * settings. While it is empty, view holders hide the badge image.
     */
    static String baseurl = "";

    /**
     * Mirrors the pages received: the first page replaces its contents and later pages are
     * appended.
     */
    private List<OtherUserInfoGifts> giftsList = new ArrayList<>();


    View errorView, emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbEmpty;

    /**
     * initView reads "userid" from these arguments and calls equals on it, so the fragment must be
     * created with this argument set.
     */
    public static ExclusiveGiftFragment newInstance(String userid) {
        Bundle args = new Bundle();
        ExclusiveGiftFragment fragment = new ExclusiveGiftFragment();
        args.putString("userid", userid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_otherusergifts;
    }

    @Override
    protected void initView() {
        // Read before any cell binds, because setData builds the badge URL from baseurl.
        SPUtil spUtil = new SPUtil("sys_setting");
        baseurl = spUtil.getString("gifttag_url");
        userid = getArguments().getString("userid");
        if (userid.equals(UserSession.getUserid())) {
            isself = true;
        }
        otherGiftsAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }
        };
        // Registers this fragment as the load-more listener, so scrolling to the footer calls
        // onLoadMore.
        otherGiftsAdapter.setMore(R.layout.view_more, this);
        // Tapping the error footer resumes load-more.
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
        errorView = easyrectclerviewGift.getErrorView();
        emptyView = easyrectclerviewGift.getEmptyView();

        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        rbEmpty = (RoundButton) emptyView.findViewById(R.id.rbempty);

        // On one's own profile there is nothing to buy, so the shop button is hidden. On another
        // user's profile the button opens the gift store addressed to that userid.
        if (isself) {
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText("还没有人给你送专属礼物哦~");
            rbEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText("还没有人送专属礼物给TA,\n送个专属礼物，来表达我的爱~");
            rbEmpty.setVisibility(View.VISIBLE);
            rbEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeIntentManager.navtoGiftShopActivity(getContext(), AppConstants.GIFTMODE_TYPE_STORE
                            , AppConstants.IMMODE_TYPE_GIFT_SHOP, userid, "", "", "");
                }
            });
        }

        otherGiftsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps are ignored on one's own profile, since the dialog would send a gift to
                // oneself.
                if (userid.equals(UserSession.getUserid())) {
                    return;
                }
                GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
                // The position indexes the adapter's full data list, which holds every loaded page
                // in order.
                OtherUserInfoGifts gifts = otherGiftsAdapter.getAllData().get(position);

                // A price of "0" marks a gift that can no longer be bought, so only a toast shows.
                // Any other price, for example "30", copies id, name, url and price into a
                // GiftBean and opens the count dialog.
                if(!gifts.price.equals("0")) {
                    gift.id = gifts.id;
                    gift.name = gifts.name;
                    gift.url = gifts.url;
                    gift.price = gifts.price;
                    new ChooseGiftCountDialog(getContext(), gift, userid, AppConstants.IMMODE_TYPE_GIFT_SHOP, 1)
                            .show(getChildFragmentManager());
                }else {
                    ToastUtil.showShortToastCenter("该礼物已下架");
                }
            }
        });
        easyrectclerviewGift.setAdapter(otherGiftsAdapter);
        // Two columns, matching the span count of 2 given to the spacing decoration on the next
        // line.
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        easyrectclerviewGift.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
    }

    @Override
    protected void initData() {
        // Paging is reset so that calling this again through lazyFetchData starts over at page 0.
        pagenum = 0;
        lasttime = "0";
        // The progress view stays until the callback adds data or switches to the empty or error
        // view.
        easyrectclerviewGift.showProgress();
        giftsService.getOtherGiftsList(userid, pagenum, lasttime, "receive", "custom", new ReqCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> result) {
                // A null or empty first page shows the empty view, which initView configured for
                // own versus other profile.
                if(result == null || result.size() == 0){
                    easyrectclerviewGift.showEmpty();
                    return;
                }
                giftsList.clear();
                giftsList.addAll(result);
                otherGiftsAdapter.addAll(result);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                easyrectclerviewGift.showError();
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        initData();
    }

    @Override
    public void onLoadMore() {
        // Incremented first, so the first load-more requests page 1 after initData's page 0.
        pagenum++;
        lasttime = "0";
        giftsService.getOtherGiftsList(userid, pagenum, lasttime, "receive", "custom", new ReqCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> result) {
                // An empty page means the end of the list, so the load-more footer stops.
                if (result == null || result.size() == 0) {
                    otherGiftsAdapter.stopMore();
                    return;
                }
                giftsList.addAll(result);
                otherGiftsAdapter.addAll(result);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // Undoing the increment lets a retry reuse the page number. For example, if page 2
                // fails, pagenum goes back to 1, and the tap on the error footer (resumeMore, then
                // onLoadMore) raises it to 2 again.
                pagenum--;
                otherGiftsAdapter.stopMore();
                // Shows the error footer; its tap listener, registered in initView, resumes
                // loading.
                otherGiftsAdapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    /**
     * The no-more footer has no action.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * Binds one gift cell: the badge image, the name, the count, the gift image and two head
     * icons.
     */
    public class OtherGiftsViewHolder extends BaseViewHolder<OtherUserInfoGifts> {

        @BindView(R.id.iv_gift)
        ImageView ivGift;
        @BindView(R.id.iv_newgift)
        ImageView ivNewgift;
        @BindView(R.id.tv_giftname)
        TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        TextView rbGiftnum;
        @BindView(R.id.img_head1)
        CircleImageView imgHead1;
        @BindView(R.id.img_head2)
        CircleImageView imgHead2;
        @BindView(R.id.layout1)
        RelativeLayout layout1;
        @BindView(R.id.txt1)
        TextView txt1;


        /**
         * Inflates the cell layout and looks up each view by id with $.
         */
        public OtherGiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserexclusivegiftlist);
            ivGift = $(R.id.iv_gift);
            ivNewgift = $(R.id.iv_newgift);
            tvGiftname = $(R.id.tv_giftname);
            rbGiftnum = $(R.id.rb_giftnum);
            imgHead1 = $(R.id.img_head1);
            imgHead2 = $(R.id.img_head2);
        }

        @Override
        public void setData(final OtherUserInfoGifts data) {

            // A badge shows only when mark is non-empty and not "0" and baseurl is set. The URL is
            // baseurl + mark + ".png", so mark "3" gives baseurl followed by "3.png". In every
            // other case the badge is hidden, so recycled cells don't keep an old one.
            if (!StringUtil.isEmpty(data.mark) && !data.mark.equals("0")) {
                String giftimgurl = "";
                if(!StringUtil.isEmpty(baseurl)){
                    giftimgurl = baseurl+data.mark+".png";
                }
                if(!StringUtil.isEmpty(giftimgurl)){
                    // Cached on disk but not in memory, with the empty-gift image shown if loading
                    // fails.
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .error(R.mipmap.recycleview_giftsenpty)
                            .skipMemoryCache(true);
                    GlideUtils.loadImageViewOptions(getContext(), giftimgurl, options, ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                }else {
                    ivNewgift.setVisibility(View.GONE);
                }

            } else {
                ivNewgift.setVisibility(View.GONE);
            }
            // Empty fields are set to "" rather than skipped, so a recycled cell never shows the
            // previous gift's text.
            if (!StringUtil.isEmpty(data.name)) {
                tvGiftname.setText(data.name);
            } else {
                tvGiftname.setText("");
            }
            if (!StringUtil.isEmpty(data.num)) {
                // A num of "5" displays as " X 5".
                rbGiftnum.setText(" X " + data.num);
            } else {
                rbGiftnum.setText("");
            }
            if (!StringUtil.isEmpty(data.url)) {

                // Loads at 500 by 500, cached on disk as the transformed resource, without
                // animation.
                RequestOptions options = new RequestOptions()
                        .override(500, 500)
                        .centerCrop()
                        .fitCenter()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .error(R.mipmap.recycleview_giftsenpty);
                GlideUtils.loadImageViewOptions(getContext(), data.url, options,ivGift);
            } else {
                // Clearing cancels any pending Glide load into this view, so a late image from a
                // recycled cell cannot land here.
                Glide.with(getContext()).clear(ivGift);
                ivGift.setImageDrawable(null);
            }
            // The first head is the profile's user and the second is the signed-in user.
            ChatPersonHead.getPersonHeadIcon(userid, imgHead1);
            ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), imgHead2);
        }
    }
}
