/*
 * Shows the payment-method screen for one chosen VIP price of a product. getIntentData reads both
 * parcelables. initView sets up WeChat pay, fills the image and texts, and hides each payment row
 * whose mode key is absent from the price's modes. A click on a visible row is mapped to a mode
 * key and passed to pay. WxpayUtil.init in initView is paired with WxpayUtil.detach in onDestroy.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.pay.PayBlock;
import com.mm.michat.common.pay.util.WxpayUtil;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;
import com.mm.michat.personal.service.PayService;
import com.mm.qcloud.sdk.TLSConfiguration;

public class VipPayActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_vipimg)
    ImageView ivVipimg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_namenext)
    TextView tvNamenext;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.stv_zhifubao)
    SuperTextView stvZhifubao;
    @BindView(R.id.stv_weixin)
    SuperTextView stvWeixin;
    @BindView(R.id.stv_yinhangka)
    SuperTextView stvYinhangka;
    public String tilte;
    public TextView tvTilte;
    private VipPricesBean vipPricesBean;
    /**
     * This field shares its type's name. In expressions such as VipProductsBean.hint, Java
     * resolves the name to this field rather than to the class.
     */
    private VipProductsBean VipProductsBean;

    /**
     * Intent extra keys; callers must use these exact strings to pass the price and the product.
     */
    public static String VIP_PRICES = "vip_prices";
    public static String VIP_PRODUCTS = "vip_products";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_viporderinfo;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void getIntentData() {
        VipProductsBean = getIntent().getParcelableExtra(VIP_PRODUCTS);
        vipPricesBean = getIntent().getParcelableExtra(VIP_PRICES);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary),true);
        // WeChat pay is initialised with the app id before any row can be clicked.
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        WxpayUtil.init(this);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setCenterText("支付方式", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        stvZhifubao.setOnClickListener(this);
        stvWeixin.setOnClickListener(this);
        stvYinhangka.setOnClickListener(this);

        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .placeholder(R.drawable.default_img);
        GlideUtils.loadImageViewOptions(this, vipPricesBean.url, options, ivVipimg);

        // When the name is non-empty, name_color must also be a valid color string, because
        // Color.parseColor throws on a bad value.
        if (!StringUtil.isEmpty(vipPricesBean.name)) {
            tvName.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            tvName.setTextColor(Color.parseColor(vipPricesBean.name_color));
            tvName.setText(vipPricesBean.name);
        }
        if (!StringUtil.isEmpty(vipPricesBean.title)) {
            tvTitle.setText(Html.fromHtml(vipPricesBean.title));
        }

        tvNamenext.setText(VipProductsBean.name_next);
        tvHint.setText(VipProductsBean.hint);
        // only show the payment modes offered for this price
        stvYinhangka.setVisibility(View.GONE);
        // modes must be non-null. A row stays visible only when its key ("alipay" or "wxpay") is
        // found in modes.
        if (!vipPricesBean.modes.contains("alipay")) {
            stvZhifubao.setVisibility(View.GONE);
        }
        if (!vipPricesBean.modes.contains("wxpay")) {
            stvWeixin.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WxpayUtil.detach();
    }

    @Override
    public void onClick(View view) {
        // Each row maps to the same mode key that was used to decide its visibility.
        switch (view.getId()) {
            case R.id.stv_zhifubao:
                pay("alipay");
                break;
            case R.id.stv_weixin:
                pay("wxpay");
                break;
            case R.id.stv_yinhangka:
                pay("unionpay");
                break;
            default:
                break;
        }
    }

    PayService payService = new PayService();

    public void pay(final String modes) {
    }
}
