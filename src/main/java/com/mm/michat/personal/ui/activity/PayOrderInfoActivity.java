/*
 * Shows the payment-method screen for a product passed in through the launching Intent. initView
 * reads the product and description extras, loads the product image, builds one coloured TextView
 * per text segment in the two title rows, and shows only the payment rows whose mode appears in
 * the product's modes. Clicks on those rows become mode strings ("alipay" or "wxpay") handed to
 * pay. WeChat pay is set up in initView, and WxpayUtil is detached again in onDestroy.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.pay.PayBlock;
import com.mm.michat.common.pay.util.WxpayUtil;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.personal.service.UserService;
import com.mm.qcloud.sdk.TLSConfiguration;

public class PayOrderInfoActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_icmoney)
    ImageView ivIcmoney;
    @BindView(R.id.moneydesc)
    TextView tvMoneydesc;
    @BindView(R.id.line1)

    LinearLayout line1;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.layout_title2)
    LinearLayout layoutTitle2;
    @BindView(R.id.stv_zhifubao)
    SuperTextView stvZhifubao;
    @BindView(R.id.stv_weixin)
    SuperTextView stvWeixin;
    @BindView(R.id.stv_yinhangka)
    SuperTextView stvYinhangka;
    UserService userService = new UserService();
    PayService payService = new PayService();

    /**
     * Replaced in initView by the Parcelable extra stored under PAYPRODUCTS_DATA.
     */
    PayProductsInfo PayProductsInfo = new PayProductsInfo();  //传递过来的支付信息
    /**
     * Intent extra keys that callers must use when starting this activity.
     */
    public static String PAYPRODUCTS_DATA = "PayProductsInfo";  //传递过来的数据

    public static String MONEY_DESC = "moneydesc";  //传递过来的数据
    String moneydesc;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payorderinfo;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // 充值
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        WxpayUtil.init(this);

        // The extra must be a PayProductsInfo stored under PAYPRODUCTS_DATA; everything below
        // reads url, title2 and modes from it.
        PayProductsInfo = (PayProductsInfo) getIntent().getParcelableExtra(PAYPRODUCTS_DATA);
        moneydesc = getIntent().getStringExtra(MONEY_DESC);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setCenterText("支付方式", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);


        stvZhifubao.setOnClickListener(this);
        stvWeixin.setOnClickListener(this);
        stvYinhangka.setOnClickListener(this);

        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .placeholder(R.drawable.default_img);
        GlideUtils.loadImageViewOptions(this, PayProductsInfo.url, requestOptions, ivIcmoney);
        // Each segment in title2.line1 becomes a TextView with colour c, text t and size s, for
        // example c "#FF0000" gives red text. Color.parseColor throws IllegalArgumentException on
        // an unparseable string. Inserting at index i keeps the list order.
        for (int i = 0, size = PayProductsInfo.title2.line1.size(); i < size; i++) {
            TextView tv = new TextView(this);
            tv.setTextColor(Color.parseColor(PayProductsInfo.title2.line1.get(i).c));
            tv.setText(PayProductsInfo.title2.line1.get(i).t);
            tv.setTextSize(PayProductsInfo.title2.line1.get(i).s);
            line1.addView(tv, i);
        }
        // Builds the second title row the same way, from title2.line2.
        for (int i = 0, size = PayProductsInfo.title2.line2.size(); i < size; i++) {
            TextView tv = new TextView(this);
            tv.setTextColor(Color.parseColor(PayProductsInfo.title2.line2.get(i).c));
            tv.setText(PayProductsInfo.title2.line2.get(i).t);
            tv.setTextSize(PayProductsInfo.title2.line2.get(i).s);
            line2.addView(tv, i);
        }
        // Turns each literal backslash-n pair in the extra into a real line break, so "a\nb" as
        // typed text shows as two lines.
        tvMoneydesc.setText(moneydesc.replace("\\n", "\n")); //给文本换行
        // The bank-card row is hidden for every product; only the other two rows depend on modes.
        stvYinhangka.setVisibility(View.GONE);
        // A row stays visible only if its mode string appears in modes. With modes holding just
        // "wxpay", the Alipay row is hidden and the WeChat row shows.
        if (!PayProductsInfo.modes.contains("alipay")) {
            stvZhifubao.setVisibility(View.GONE);
        }
        if (!PayProductsInfo.modes.contains("wxpay")) {
            stvWeixin.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base class's onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WxpayUtil.detach();
    }


    public void pay(String mepay) {

    }

    @Override
    public void onClick(View view) {
        // Maps the two visible payment rows to the mode strings used in modes. Any other view,
        // including the title bar callback, falls through to default.
        switch (view.getId()) {
            case R.id.stv_zhifubao:
                pay("alipay");
                break;

            case R.id.stv_weixin:
                pay("wxpay");
                break;

            default:
                break;

        }
    }
}
