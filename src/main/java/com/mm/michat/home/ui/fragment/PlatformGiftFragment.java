/*
 * Shows a four-column grid of the "system" gifts a user has received, fetched page by page through
 * GiftsService. initView reads the gift badge base URL from the "sys_setting" preferences and
 * builds the adapter with load-more and error footers. It also sets the empty view for one's own
 * list or another user's, and handles item taps. initData, also run by lazyFetchData, loads page 0
 * and shows progress, empty or error. onLoadMore appends later pages, and OtherGiftsViewHolder
 * draws each gift with its name, count and optional badge.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.entity.GiftsListsInfo;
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

public class PlatformGiftFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,RecyclerArrayAdapter.OnNoMoreListener{
    /**
     * Static, so it is shared by every instance and read by each view holder; initView overwrites
     * it from preferences, and an empty value means no badge is drawn.
     */
    static String baseurl="";
    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;
    private RecyclerArrayAdapter<OtherUserInfoGifts> otherGiftsAdapter;
    GiftsService giftsService = new GiftsService();
    private String userid = "";
    private boolean isself = false;//是否自己角度进入礼物列表
    /**
     * Page index sent with each request: 0 for the first page, then raised by one per load-more.
     */
    private int pagenum = 0;
    /**
     * Sent with every request but reset to "0" each time, so it never carries a real timestamp
     * here.
     */
    private String lasttime = "0";
    private List<OtherUserInfoGifts> giftsList = new ArrayList<>();
    View errorView;
    View emptyView;
    ImageView ivEmpty;//空页面的imageView
    RoundButton rbEmpty;//空页面的按钮
    TextView tvEmpty;//空页面的文字
    /**
     * Stores the user id in the arguments; initView reads it back and calls equals on it, so it
     * must be non-null.
     */
    public static PlatformGiftFragment newInstance(String userid){
        Bundle bundle = new Bundle();
        PlatformGiftFragment fragment = new PlatformGiftFragment();
        bundle.putString("userid",userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        SPUtil spfSystemSettingInfos=new SPUtil("sys_setting");
        baseurl=spfSystemSettingInfos.getString("gifttag_url");
        userid = getArguments().getString("userid");
        // Decides whether the list is the session user's own, which changes the empty view and
        // disables buying on tap.
        if (userid.equals(UserSession.getUserid())){
            isself = true;
        }
        otherGiftsAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }
        };
        // Registers this fragment so onLoadMore runs when the list scrolls to the footer.
        otherGiftsAdapter.setMore(R.layout.view_more,this);
        // Clicking the error footer resumes loading, so a failed page is requested again.
        otherGiftsAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener(){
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
        // These ids must exist in the recycler's empty layout, or the casts and setters below
        // fail.
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        rbEmpty = (RoundButton) emptyView.findViewById(R.id.rbempty);

        String giftem = this.getResources().getString(R.string.gift_em);
        String nogitft = this.getResources().getString(R.string.no_gift);
        final String giftnot = this.getResources().getString(R.string.gift_not);

        if (isself){
            //自己角度
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText(giftem);
            rbEmpty.setVisibility(View.GONE);
        }else {
            //别人角度进入礼物列表整个页面为一个空状态
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText(nogitft);
            rbEmpty.setVisibility(View.VISIBLE);
            // Only another user's empty page offers this button, which opens the gift shop in
            // store mode aimed at this user.
            rbEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeIntentManager.navtoGiftShopActivity(getContext(), AppConstants.GIFTMODE_TYPE_STORE, AppConstants.IMMODE_TYPE_GIFT_SHOP,userid,"","","");
                }
            });
        }
        // Tapping a gift in someone else's list offers to buy it for them; in one's own list taps
        // do nothing.
        otherGiftsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (userid.equals(UserSession.getUserid())){
                    return;
                }
                GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();//礼物列表对象
                // position indexes the adapter's data list, the same list the grid draws from.
                OtherUserInfoGifts chatGifsBean = otherGiftsAdapter.getAllData().get(position);//点击哪个礼物的对象
                //判断是不是0元的礼物，--如果是0元的则不弹出购买窗口了
                    if (!chatGifsBean.price.equals("0")){
                        giftBean.id = chatGifsBean.id;
                        giftBean.name = chatGifsBean.name;
                        giftBean.url = chatGifsBean.url;
                        giftBean.price = chatGifsBean.price;
                        ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(getContext(),giftBean,userid, AppConstants.IMMODE_TYPE_GIFT_SHOP);
                        chooseGiftCountDialog.show(getChildFragmentManager());
                    }else {
                        ToastUtil.showShortToastCenter(giftnot);
                    }
            }
        });
        easyrectclerviewGift.setAdapter(otherGiftsAdapter);
        // Four columns, matching the span count given to the spacing decoration on the next line.
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(getContext(),4));
        easyrectclerviewGift.addItemDecoration(new GridSpacingItemDecoration(4,20,true));

    }

    @Override
    protected void initData() {
        // Resets paging so a reload asks for page 0 again.
        pagenum = 0;
        lasttime = "0";
        easyrectclerviewGift.showProgress();
        //平台礼物tag=system
        giftsService.getOtherGiftsList(userid,pagenum,lasttime,"receive","system", new ReqCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> otherUserInfoGifts) {
                // A null or empty first page swaps the whole list for the empty view set up in
                // initView.
                if (otherUserInfoGifts==null||otherUserInfoGifts.size()==0){
                    easyrectclerviewGift.showEmpty();
                }else{
                    giftsList.clear();
                    giftsList.addAll(otherUserInfoGifts);
                    otherGiftsAdapter.addAll(otherUserInfoGifts);
                }
            }
            @Override
            public void onFail(int code, String errMsg) {
                // A failed first page replaces the whole list with the error view, unlike
                // load-more failures, which use the footer.
                easyrectclerviewGift.showError();
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_otherusergifts;
    }

    @Override
    protected void lazyFetchData() {
        // The first fetch waits for the lazy-load hook instead of running on creation.
        initData();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request, and a failure rolls it back.
        pagenum ++;
        // Kept at "0" as in initData, so only pagenum tells the pages apart.
        lasttime = "0";
        //平台礼物tag=system
        giftsService.getOtherGiftsList(userid,pagenum,lasttime,"receive","system", new ReqCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> otherUserInfoGifts) {
                if (otherUserInfoGifts==null||otherUserInfoGifts.size()==0){
                    // An empty or null page means no more data, so the load-more footer stops.
                    otherGiftsAdapter.stopMore();
                }else {
                    giftsList.addAll(otherUserInfoGifts);
                    otherGiftsAdapter.addAll(otherUserInfoGifts);
                }
            }
            @Override
            public void onFail(int code, String errMsg) {
                // Stops loading and restores the error footer. Its click handler in initView
                // resumes loading.
                pagenum --;
                otherGiftsAdapter.stopMore();
                otherGiftsAdapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * Binds one gift cell; the adapter reuses holders, so setData must set every view each time.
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
            super(parent, R.layout.item_otheruserplatformgiftlist);
            // Looks each view up by id with $, filling the same fields the @BindView annotations
            // name.
            roundimageview = $(R.id.roundimageview);
            ivNewgift = $(R.id.iv_newgift);
            tvGiftname = $(R.id.tv_giftname);
            rbGiftnum = $(R.id.rb_giftnum);

        }

        @Override
        public void setData(final OtherUserInfoGifts gifts) {
            if(!StringUtil.isEmpty(gifts.url)){
                // High priority and no memory cache: each bind loads from disk or network, with
                // the decoded resource kept on disk.
                RequestOptions options = new RequestOptions().priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate();
                GlideUtils.loadImageViewOptions(getContext(), gifts.url, options, roundimageview);
            }else{
                Glide.with(getContext()).load(gifts.url).into(roundimageview);
            }

            // The badge view is hidden or shown on every path, because a reused holder would
            // otherwise keep the badge of an earlier gift. Example: mark "5" with a non-empty
            // baseurl loads baseurl + "5.png"; an empty mark, mark "0" or an empty baseurl hides
            // it.
            if (!StringUtil.isEmpty(gifts.mark)) {
                if (!gifts.mark.equals("0")) {
                    //mark!=0为打标
                    String imageUrl = "";
                    if (!StringUtil.isEmpty(baseurl) ) {
                        imageUrl = baseurl + gifts.mark + ".png";
                    }
                    if (!StringUtil.isEmpty(imageUrl)) {

                        // The badge caches all disk data, unlike the gift image, which caches only
                        // the decoded resource.
                        RequestOptions options = new RequestOptions().priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
                        GlideUtils.loadImageViewOptions(getContext(), imageUrl, options, ivNewgift);
                        ivNewgift.setVisibility(View.VISIBLE);
                    } else {
                        ivNewgift.setVisibility(View.GONE);
                    }
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }

            // An empty name or num clears the view's text.
            if(!StringUtil.isEmpty(gifts.name)){
                tvGiftname.setText(gifts.name);
            }else{
                tvGiftname.setText("");
            }
            if(!StringUtil.isEmpty(gifts.num)){
                // A num of "3" is shown as " X 3".
                rbGiftnum.setText(" X " + gifts.num);
            }else{
                rbGiftnum.setText("");
            }
        }
    }
}
