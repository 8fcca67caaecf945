/*
 * Shows a list of selectable price tiers for one call type, "video" or another (by default
 * "sound"), loaded through UserService.getPriceSetting and drawn as PriceInfoViewHolder rows in an
 * EasyRecyclerView. initView wires up the error view's reload button, the adapter and its click
 * handling, the layout manager and the dividers. initData runs from lazyFetchData and from the
 * reload button; it reads the type argument and passes the response to setdata. Clicking a row
 * whose can_checked is 1 sends that price to the server. On success, setChecked moves the check
 * mark, the price is saved to UserSession and a RefreshMatchPriceEvent is posted. The type field
 * is shared by the click handler and the rows to choose between the video and the voice path.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.entity.PriceSettingBean;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetUserPriceFragment extends MichatBaseFragment{

    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    @BindView(R.id.tv_pricehint)
    TextView tvPricehint;
    @BindView(R.id.tv_currenttime)
    TextView tvCurrenttime;
    Unbinder unbinder;

    /**
     * Holds this default only until initData overwrites it from the "type" argument. Any value
     * other than "video" takes the sound path in the click handler and the voice icons in the
     * rows.
     */
    String type = "sound";

    private RecyclerArrayAdapter<PriceSettingBean.PricesBean> priceAdapter;

    private int selectedId = 0;

    /**
     * Replaced by setdata with the list it hands to the adapter. setChecked edits is_checked on
     * these same objects and then re-feeds them, so this list must be the one the adapter shows.
     */
    List<PriceSettingBean.PricesBean> pricesList = new ArrayList<>();
    View errorView,emptyView;
    RoundButton rbReLoad;
    ImageView ivEmpty;
    TextView tvEmpty;

    /**
     * Stores type under the key "type", which initData reads back through getArguments on every
     * load.
     */
    public static SetUserPriceFragment newInstance(String type) {
        Bundle args = new Bundle();
        SetUserPriceFragment fragment = new SetUserPriceFragment();
        args.putString("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_setuserprice;
    }


    @Override
    protected void initView() {
        // The error and empty views are supplied by EasyRecyclerView. Here the reload button
        // inside the error view re-runs initData, and the empty view gets its image.
        errorView = easyrectclerview.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = (ImageView)emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView)emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        // Every row uses the same holder, so viewType is ignored.
        priceAdapter = new RecyclerArrayAdapter<PriceSettingBean.PricesBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PriceInfoViewHolder(parent);
            }
        };
        // Read once and captured by both success callbacks below, which cut the price text at the
        // first occurrence of this resource string before saving it.
        final String string=getResources().getString(R.string.ip11);
        priceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(final int position) {
                // Video goes through setVideoPrice and saveVideoPrice; every other type goes
                // through setSoundPrice and saveSoundPrice. Both paths send the row's price and
                // its num as a string, and both turn away rows whose can_checked is not 1 with the
                // start_not toast.
                if (type.equals("video")) {
                    KLog.e("tlol>>>price="+priceAdapter.getAllData().get(position).price);
                    if(priceAdapter.getAllData().get(position).can_checked==1){
                        new UserService().setVideoPrice(priceAdapter.getAllData().get(position).price,priceAdapter.getAllData().get(position).num+"",new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String message) {
                                ToastUtil.showShortToastCenter(message);
                                // The selection moves only after the server accepts the change. On
                                // failure the old check mark stays and only errMsg is shown.
                                setChecked(position);
                                String priceTemp=priceAdapter.getAllData().get(position).price;
                                // Saves the text before the first match of the ip11 string. For
                                // example, if price is "30" followed by that string, "30" is
                                // stored; if the string is absent, the whole price is stored.
                                UserSession.saveVideoPrice(priceTemp.indexOf(string) < 0 ? priceTemp : priceTemp.substring(0,priceTemp.indexOf(string)));
                                // The event carries the full price text, including any suffix that
                                // was cut from the saved value.
                                EventBus.getDefault().post(new RefreshMatchPriceEvent("video",priceAdapter.getAllData().get(position).price));
                            }
                            @Override
                            public void onFail(int errCode, String errMsg) {
                                ToastUtil.showShortToastCenter(errMsg);
                            }
                        });
                    }
                    else {
                        ToastUtil.showShortToastCenter(getResources().getString(R.string.start_not));
                    }
                }
                else {

                    if(priceAdapter.getAllData().get(position).can_checked==1) {
                        new UserService().setSoundPrice(priceAdapter.getAllData().get(position).price, priceAdapter.getAllData().get(position).num+"", new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String message) {
                                ToastUtil.showShortToastCenter(message);
                                setChecked(position);
                                String priceTemp=priceAdapter.getAllData().get(position).price;
                                UserSession.saveSoundPrice(priceTemp.indexOf(string) < 0 ? priceTemp : priceTemp.substring(0,priceTemp.indexOf(string)));
                                // The event tag here is "voice", not the fragment's "sound" type.
                                EventBus.getDefault().post(new RefreshMatchPriceEvent("voice",priceAdapter.getAllData().get(position).price));
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                ToastUtil.showShortToastCenter(errMsg);
                            }
                        });
                    }
                    else {
                        ToastUtil.showShortToastCenter(getResources().getString(R.string.start_not));
                    }
                }

            }
        });
        easyrectclerview.setAdapter(priceAdapter);
        // 设置单列布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        easyrectclerview.setLayoutManager( linearLayoutManager);


        // 设置分割线
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#f1f1f1"), DimenUtil.dp2px(getContext(), .5f),DimenUtil.dp2px(getContext(), 12f),DimenUtil.dp2px(getContext(), 12f));
        itemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(itemDecoration);

    }

    @Override
    protected void initData() {
         // type is read again on each load, so a reload follows the argument. Both callbacks check
         // isViewPrepared before touching views, because the response can arrive after the view is
         // gone.
         type = getArguments().getString("type");

         new UserService().getPriceSetting(type, new ReqCallback<PriceSettingBean>() {
             @Override
             public void onSuccess(PriceSettingBean bean) {
                 // A null bean is handled like a failed request: the error view is shown.
                 if(bean!=null){
                     setdata(bean);
                 }
                 else {
                     if (!isViewPrepared)
                         return;

                     easyrectclerview.showError();
                 }
             }

             @Override
             public void onFail(int errCode, String errMsg) {
                 if (!isViewPrepared)
                     return;

                 easyrectclerview.showError();
             }
         });
    }

    /**
     * Skips everything when the view is not prepared. desc is rendered as HTML and my_acd as plain
     * text, and each is hidden when empty. A non-empty price list replaces the adapter contents. A
     * null or empty list shows the error view and hides both texts, but leaves earlier rows and
     * pricesList as they were.
     */
    private void setdata(PriceSettingBean bean) {
        if (!isViewPrepared)
            return;

        if(!StringUtil.isEmpty(bean.desc)) {
            tvPricehint.setText(Html.fromHtml(bean.desc));
            tvPricehint.setVisibility(View.VISIBLE);
        }
        else {
            tvPricehint.setVisibility(View.GONE);
        }
        if(!StringUtil.isEmpty(bean.my_acd)) {
            tvCurrenttime.setText(bean.my_acd);
            tvCurrenttime.setVisibility(View.VISIBLE);
        }
        else {
            tvCurrenttime.setVisibility(View.GONE);
        }
        if(bean.prices!=null&&bean.prices.size()>0){
            priceAdapter.clear();
            // From here on pricesList is the bean's own list, so later setChecked calls edit these
            // objects.
            pricesList = bean.prices;
            priceAdapter.addAll(pricesList);
        }
        else {
            easyrectclerview.showError();
            tvPricehint.setVisibility(View.GONE);
            tvCurrenttime.setVisibility(View.GONE);
        }

    }


    @Override
    protected void lazyFetchData() {
        initData();

    }

    /**
     * Sets is_checked to 1 at pos and 0 everywhere else, then clears and refills the adapter so
     * every row rebinds with the new flags. For example, with three tiers and pos 1, the flags
     * become 0, 1, 0.
     */
    private void setChecked(int pos){
        for (int i = 0; i<pricesList.size(); i++){
            if(i==pos){
                pricesList.get(i).is_checked = 1;
            }
            else {
                pricesList.get(i).is_checked = 0;
            }
        }

        priceAdapter.clear();
        priceAdapter.addAll(pricesList);
    }


    class PriceInfoViewHolder extends BaseViewHolder<PriceSettingBean.PricesBean> {

        @BindView(R.id.tv_price)
        TextView tvPrice = (TextView) $(R.id.tv_price);
        @BindView(R.id.iv_isselected)
        ImageView ivIsselected = (ImageView) $(R.id.iv_isselected);
        @BindView(R.id.tv_time)
        TextView tvTime = (TextView) $(R.id.tv_time);
        @BindView(R.id.start0)
        ImageView start0 = (ImageView) $(R.id.start0);
        @BindView(R.id.start1)
        ImageView start1 = (ImageView) $(R.id.start1);
        @BindView(R.id.start2)
        ImageView start2 = (ImageView) $(R.id.start2);
        @BindView(R.id.start3)
        ImageView start3 = (ImageView) $(R.id.start3);
        @BindView(R.id.start4)
        ImageView start4 = (ImageView) $(R.id.start4);
        @BindView(R.id.iv)
        ImageView iv = (ImageView) $(R.id.iv);

        public PriceInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_pricesetting_info);

        }


        @Override
        public void setData(PriceSettingBean.PricesBean data) {
            super.setData(data);

            KLog.d("tlol>>>desc="+data.desc);
            KLog.d("tlol>>>descsize="+(data.desc == null ? 0 : data.desc.length()));

            // The number of stars equals the length of desc; a three-character desc shows start0
            // to start2. When desc or price is empty, that view is left untouched, so a recycled
            // row keeps whatever it showed for an earlier item.
            if(!StringUtil.isEmpty(data.desc)){
                setStart(data.desc.length());
            }

            if(!StringUtil.isEmpty(data.price)){
                tvPrice.setText(data.price);
            }

            // Dark text marks rows that can be chosen and grey marks those the click handler will
            // refuse, both keyed on can_checked == 1.
            if(data.can_checked == 1){
                tvTime.setTextColor(Color.parseColor("#303030"));
            }
            else {
                tvTime.setTextColor(Color.parseColor("#9B9B9B"));
            }

            if(type.equals("video")){
                iv.setImageResource(R.drawable.price_video);
            }
            else {
                iv.setImageResource(R.drawable.price_voice);
            }

            // The selected icon depends on both is_checked and type; unselected rows share
            // allcheckbox_n.
            if(data.is_checked == 1){
                if(type.equals("video")){
                    ivIsselected.setImageResource(R.drawable.price_select);
                }
                else {
                    ivIsselected.setImageResource(R.drawable.price_voice_select);
                }
            }
            else {
                ivIsselected.setImageResource(R.drawable.allcheckbox_n);
            }


        }

        /**
         * Only sizes 1 to 5 change the stars, showing that many from the left and hiding the rest.
         * Size 0, or anything above 5, leaves all five as they were; a six-character desc, for
         * example, changes nothing.
         */
        private void setStart(int size){
            switch (size){
                case 0:
                    break;
                case 1:
                    start0.setVisibility(View.VISIBLE);
                    start1.setVisibility(View.GONE);
                    start2.setVisibility(View.GONE);
                    start3.setVisibility(View.GONE);
                    start4.setVisibility(View.GONE);
                    break;
                case 2:
                    start0.setVisibility(View.VISIBLE);
                    start1.setVisibility(View.VISIBLE);
                    start2.setVisibility(View.GONE);
                    start3.setVisibility(View.GONE);
                    start4.setVisibility(View.GONE);
                    break;
                case 3:
                    start0.setVisibility(View.VISIBLE);
                    start1.setVisibility(View.VISIBLE);
                    start2.setVisibility(View.VISIBLE);
                    start3.setVisibility(View.GONE);
                    start4.setVisibility(View.GONE);
                    break;
                case 4:
                    start0.setVisibility(View.VISIBLE);
                    start1.setVisibility(View.VISIBLE);
                    start2.setVisibility(View.VISIBLE);
                    start3.setVisibility(View.VISIBLE);
                    start4.setVisibility(View.GONE);
                    break;
                case 5:
                    start0.setVisibility(View.VISIBLE);
                    start1.setVisibility(View.VISIBLE);
                    start2.setVisibility(View.VISIBLE);
                    start3.setVisibility(View.VISIBLE);
                    start4.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the fragment's @BindView fields against the view returned by the base
        // class. The Unbinder is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base class has torn down the view. Load callbacks
        // that arrive later are held back by the isViewPrepared checks in the load callbacks and
        // setdata.
        unbinder.unbind();
    }
}
