/*
 * Shows one VIP product passed in through the intent: its large image, name, optional validity
 * text, a list of hint lines and a list of price options, each of which opens the payment screen.
 * initView reads the product parcelable and fills the header views. It then splits the hint text
 * into lines and attaches two EasyRecyclerViews whose adapters build the inner view holders. Both
 * holders are inner classes, and the price holder reads the outer vipProductsBean on every bind.
 * Whether a price row shows its open button or its renew button depends on whether the product has
 * validity text.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.util.ArrayList;
import java.util.List;

public class VipChooseTimeActivity extends MichatBaseActivity {


    @BindView(R.id.iv_vipimg)
    ImageView ivVipimg;
    @BindView(R.id.tv_vipname)
    TextView tvVipname;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    @BindView(R.id.easyrectclerview_viphint)
    EasyRecyclerView easyrectclerviewViphint;

    /**
     * Raw multi-line hint text from the product; it is kept only long enough to be split into
     * hints.
     */
    private String hintString;
    /**
     * Read once in initView; right_1_click and every VipPriceViewHolder bind dereference it, so it
     * must be set before either runs.
     */
    private VipProductsBean vipProductsBean;

    /**
     * Intent extra key under which a caller must put the VipProductsBean parcelable.
     */
    public static String VIPPRODUCTS = "vipproducts";
    /**
     * One entry per newline-separated line of the hint, in the same order, fed to hintadapter.
     */
    private List<String> hints = new ArrayList<>();
    RecyclerArrayAdapter<String> hintadapter;
    RecyclerArrayAdapter<VipPricesBean> adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chooseviptime;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    public void right_1_click() {
        // Opens the product's right_url in a web view, with the same label text the title bar
        // shows on the right side.
        UserIntentManager.navToWebViewActivity("", "帮助", vipProductsBean.right_url,this,"");
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary),true);
        // The extra must be present, because the following lines dereference its fields right
        // away.
        vipProductsBean = getIntent().getParcelableExtra(VIPPRODUCTS);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("VIP特权",R.color.TitleBarTextColorPrimary);
        titleBar.setRightText(vipProductsBean.right_name, R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .placeholder(R.drawable.default_img);
        GlideUtils.loadImageViewOptions(this, vipProductsBean.lager_url, options, ivVipimg);

        // setFlags replaces the whole flag set of the paint with fake bold; it does not add to the
        // existing flags.
        tvVipname.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);

        tvVipname.setText(vipProductsBean.name_next);

        // one hint item per line of the product hint
        hintString = vipProductsBean.hint;
        // The hint must be non-null here. String.split drops trailing empty strings, so "a\nb\n"
        // gives two items, while "a\n\nb" gives three, with an empty middle item.
        String[] ss = hintString.split("\n");
        for (int i = 0; i < ss.length; i++) {
            // Because hints starts empty and is filled only here, index i always equals the
            // current size, so each line is appended at the end.
            hints.add(i, ss[i]);
        }

        // Only null hides the validity row; an empty string still shows the view with no text.
        if (vipProductsBean.validity != null){
            tvValidity.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            tvValidity.setText(vipProductsBean.validity);
        }else {
            tvValidity.setVisibility(View.GONE);
        }

        easyrectclerview.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Price rows are spaced 5 dp apart, converted to pixels for this context.
        final SpaceDecoration itemDecoration = new SpaceDecoration(DimenUtil.dp2px(this, 5));
        itemDecoration.setPaddingStart(false);
        easyrectclerview.addItemDecoration(itemDecoration);

        easyrectclerviewViphint.setLayoutManager(new LinearLayoutManagerWrapper(this));
        final SpaceDecoration itemDecoration1 = new SpaceDecoration(DimenUtil.dp2px(this, 4));
        easyrectclerviewViphint.addItemDecoration(itemDecoration1);

        hintadapter = new RecyclerArrayAdapter<String>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VipHintViewHolder(parent);
            }
        };

        // Items are added before the adapter is attached, so the first layout already has every
        // hint line.
        hintadapter.addAll(hints);
        easyrectclerviewViphint.setAdapter(hintadapter);

        adapter = new RecyclerArrayAdapter<VipPricesBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VipPriceViewHolder(parent);
            }
        };

        // One price row per VipPricesBean in the product's vipPricesBeen list.
        adapter.addAll(vipProductsBean.vipPricesBeen);
        easyrectclerview.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public class VipPriceViewHolder extends BaseViewHolder<VipPricesBean> {
        /**
         * These fields are filled by the $(id) lookups in their initializers, which Java runs
         * after the super constructor has inflated item_vipprice.
         */
        @BindView(R.id.iv_price)
        ImageView ivPrice = (ImageView) $(R.id.iv_price);
        @BindView(R.id.tv_title)
        TextView tvTitle = (TextView) $(R.id.tv_title);
        @BindView(R.id.tv_name)
        TextView tvName = (TextView) $(R.id.tv_name);
        @BindView(R.id.rb_kaitong)
        RoundButton rbtiemKaitong = (RoundButton) $(R.id.rb_timekaitong);
        @BindView(R.id.rb_xufei)
        RoundButton rbtimeXufei = (RoundButton) $(R.id.rb_timexufei);

        public VipPriceViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_vipprice);
        }

        @Override
        public void setData(final VipPricesBean data) {

            tvName.setText(data.name);
            // The name view's background must be a GradientDrawable or this cast fails.
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on any other string.
            GradientDrawable gd = (GradientDrawable) tvName.getBackground();
            gd.setStroke(1, Color.parseColor(data.name_color));
            tvName.setTextColor(Color.parseColor(data.name_color));

            // The title is HTML markup, so tags in it are rendered as styled text.
            tvTitle.setText(Html.fromHtml(data.title));

            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.default_img);

            GlideUtils.loadImageViewOptions(getContext(), data.url, options, ivPrice);

            // A product with non-empty validity shows only the renew button, and any other product
            // shows only the open button. Both visibilities are set on every bind because recycled
            // rows keep their previous state.
            if (!StringUtil.isEmpty(vipProductsBean.validity)) {
                rbtimeXufei.setVisibility(View.VISIBLE);
                rbtiemKaitong.setVisibility(View.GONE);
                rbtimeXufei.setText("充值续费");
            }else{
                rbtiemKaitong.setVisibility(View.VISIBLE);
                rbtimeXufei.setVisibility(View.GONE);
                rbtiemKaitong.setText("开通");
            }

            // Both buttons open the payment screen with the whole product plus this row's price.
            rbtiemKaitong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserIntentManager.navToVipPayActivity(vipProductsBean, data,getContext());
                }
            });

            rbtimeXufei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserIntentManager.navToVipPayActivity(vipProductsBean, data,getContext());
                }
            });

        }
    }

    public class VipHintViewHolder extends BaseViewHolder<String> {

        @BindView(R.id.rb_bai)
        RoundButton rbBai = (RoundButton) $(R.id.rb_bai);
        @BindView(R.id.rb_hui)
        RoundButton rbHui = (RoundButton) $(R.id.rb_hui);

        public VipHintViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_viphint);

        }

        @Override
        public void setData(final String data) {

            // alternate between the two button styles
            if (getPosition() % 2 == 0) {
                rbBai.setVisibility(View.VISIBLE);
                rbHui.setVisibility(View.GONE);
                rbBai.setGravity(Gravity.LEFT);
                rbBai.setText(data);
            } else {
                rbBai.setVisibility(View.GONE);
                rbHui.setVisibility(View.VISIBLE);
                rbHui.setGravity(Gravity.LEFT);
                rbHui.setText(data);
            }
        }
    }

}
