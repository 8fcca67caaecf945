/*
 * Shows up to three purchase options passed in through the intent, lets the user pick one and a
 * payment key, and starts payment for the chosen option. getIntentData reads the option list, the
 * two titles and the "more" type, and initData writes them into the three option rows. onClick
 * handles closing, navigation to other pay screens and checkout. Checkout runs getPayMode, then
 * getPayInfo, then pay, which asks PayService for order data and either opens a web address or
 * hands the data to the alipay or wxpay helper. WxpayUtil is initialised in initView and detached
 * in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.pay.PayBlock;
import com.mm.michat.common.pay.interfaces.AlipayResultListener;
import com.mm.michat.common.pay.interfaces.WxpayResultListener;
import com.mm.michat.common.pay.util.AlipayUtil;
import com.mm.michat.common.pay.util.WxpayUtil;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.ui.widget.MyRadioGroup;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

public class FastActivity extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.layout_vip2)
    RelativeLayout layoutVip2;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_price3)
    TextView tvPrice3;
    @BindView(R.id.tv_desc3)
    TextView tvDesc3;
    @BindView(R.id.layout_vip3)
    RelativeLayout layoutVip3;
    @BindView(R.id.more)
    RoundButton more;
    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_wxpay)
    RadioButton rbWxpay;
    @BindView(R.id.rg_zhifufangshi)
    RadioGroup rgZhifufangshi;
    @BindView(R.id.rb_vip1)
    RadioButton rbVip1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.layout_vip1)
    RelativeLayout layoutVip1;
    @BindView(R.id.rg_chanpin)
    MyRadioGroup rgChanpin;
    @BindView(R.id.rb_commitpay)
    Button rbCommitpay;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.rb_vip2)
    RadioButton rbVip2;
    @BindView(R.id.rb_vip3)
    RadioButton rbVip3;
    private String content;
    private String jsonData;
    /**
     * Payment key, "wxpay" or "alipay"; onCheckedChanged and getPayMode write it, and onClick
     * passes it to pay as key.
     */
    private String paymode;
    private String title = "";
    private String subTitle = "";
    /**
     * Product last chosen by getPayInfo; it starts as an empty FastModel and keeps its old value
     * when no product button is checked.
     */
    FastModel fastModel = new FastModel();
    /**
     * Options in display order; indices 0, 1 and 2 map to rows 1 to 3 and to rb_vip1..rb_vip3.
     * getIntentData replaces this list, so it is null when the "fastinfo" extra is absent.
     */
    private List<FastModel> fastVipModelList = new ArrayList<>();
    PayService payService = new PayService();
    /**
     * Comes from the "more" extra, default 1: 1 sends the more button to the pay-money screen, 0
     * sends it to the VIP screen, and any other value makes the button do nothing.
     */
    private int moretype;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Fullscreen and no-title are set here because Android requires requestWindowFeature
        // before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // initData later reads the titles and the list, and onClick reads moretype and reaches the
        // list through getPayInfo.
        fastVipModelList = getIntent().getParcelableArrayListExtra("fastinfo");
        title = getIntent().getStringExtra("title");
        subTitle = getIntent().getStringExtra("subtitle");
        moretype = getIntent().getIntExtra("more", 1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fastvip;
    }

    @Override
    protected void initView() {

        //微信支付
        PayBlock.getInstance().initWechatPay(TLSConfiguration.WX_APP_ID);
        // Pairs with WxpayUtil.detach in onDestroy.
        WxpayUtil.init(this);

        ibClose.setOnClickListener(this);
        rbCommitpay.setOnClickListener(this);
        more.setOnClickListener(this);
        rbAlipay.setOnCheckedChangeListener(this);
        rbWxpay.setOnCheckedChangeListener(this);

        // Shows only the pay buttons PAYMODOS allows: 1 shows the wxpay button, 2 the alipay
        // button, and 3 both. Other values change nothing here. getPayMode applies the same values
        // when it picks the key.
        switch (MiChatApplication.PAYMODOS) {
            case 1:
                rbWxpay.setVisibility(View.VISIBLE);
                break;
            case 2:
                rbAlipay.setVisibility(View.VISIBLE);
                break;
            case 3://都有

                rbWxpay.setVisibility(View.VISIBLE);
                rbAlipay.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {

        tvTitle.setText(title);
        tvTitle2.setText(subTitle);
        setdata(fastVipModelList);
    }

    /**
     * Fills one row per entry for indices 0, 1 and 2 and makes that row's layout visible. Entries
     * past the third are ignored, and a null or empty list leaves every row as the layout defines
     * it. Example: a two-item list shows rows 1 and 2 and leaves row 3 alone.
     */
    private void setdata(List<FastModel> fastVipModelList) {
        if (fastVipModelList != null && fastVipModelList.size() != 0) {
            for (int i = 0; i < fastVipModelList.size(); i++) {
                if (i == 0) {
                    layoutVip1.setVisibility(View.VISIBLE);
                    tvName.setText(fastVipModelList.get(0).name);
                    tvPrice.setText(fastVipModelList.get(0).price);
                    tvDesc.setText(fastVipModelList.get(0).desc);
                }
                if (i == 1) {
                    layoutVip2.setVisibility(View.VISIBLE);
                    tvName2.setText(fastVipModelList.get(1).name);
                    tvPrice2.setText(fastVipModelList.get(1).price);
                    tvDesc2.setText(fastVipModelList.get(1).desc);
                }
                if (i == 2) {
                    layoutVip3.setVisibility(View.VISIBLE);
                    tvName3.setText(fastVipModelList.get(2).name);
                    tvPrice3.setText(fastVipModelList.get(2).price);
                    tvDesc3.setText(fastVipModelList.get(2).desc);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds FastActivity_ViewBinding and assigns every @BindView field
        // through its constructor.
        ButterKnife.bind(this);
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WxpayUtil.detach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.more:
                // Both known types finish this screen after navigating; any other value does
                // nothing and keeps the screen open.
                if (moretype == 1) {
                    UserIntentManager.navToPayMoneyActivity(this);
                    finish();
                } else if (moretype == 0) {
                    UserIntentManager.navToVipActivity(this);
                    finish();
                }
                break;
            case R.id.rb_commitpay:
                // The key and the product are read from the current radio state just before pay
                // uses them.
                paymode = getPayMode();
                fastModel = getPayInfo();
                pay(paymode, fastModel);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_wxpay:
                paymode = "wxpay";
                break;
            case R.id.rb_alipay:
                paymode = "alipay";
                break;
        }
    }

    /**
     * Reads the checked payment button first; when none is checked, paymode keeps its previous
     * value, which may be null. The result then depends on PAYMODOS: only 3 returns the user's
     * choice, 1 forces "wxpay", and any other value forces "alipay". Example: PAYMODOS 2 with the
     * wxpay button checked still returns "alipay".
     */
    public String getPayMode() {
        switch (rgZhifufangshi.getCheckedRadioButtonId()) {
            case R.id.rb_wxpay:
                paymode = "wxpay";
                break;
            case R.id.rb_alipay:
                paymode = "alipay";
                break;
        }

        if (MiChatApplication.PAYMODOS == 3) {
            return paymode;
        } else {
            if (MiChatApplication.PAYMODOS == 1) {
                return "wxpay";
            } else {
                return "alipay";
            }
        }
    }

    /**
     * Maps the checked product button to list index 0, 1 or 2. With nothing checked, the previous
     * fastModel is returned unchanged. A checked button whose index lies past the end of the list
     * makes get throw IndexOutOfBoundsException.
     */
    FastModel getPayInfo() {
        switch (rgChanpin.getCheckedRadioButtonId()) {
            case R.id.rb_vip1:
                fastModel = fastVipModelList.get(0);
                break;
            case R.id.rb_vip2:
                fastModel = fastVipModelList.get(1);

                break;
            case R.id.rb_vip3:
                fastModel = fastVipModelList.get(2);

                break;
        }

        return fastModel;
    }


    /**
     * pro_modes chooses the request: "2" calls getVipOrderInfo with productid and pricesid, and
     * any other value calls getOrderInfo with productid only. key must be "wxpay" or "alipay" for
     * the returned data to reach a payment helper. Data beginning with "http" opens in a browser
     * whatever the key.
     */
    public void pay(final String key, FastModel fastModel) {
        final String success = getResources().getString(R.string.success);
        final String payment = getResources().getString(R.string.payment);
        final String string_fail = getResources().getString(R.string.string_fail);
        final String no_install_wx = getResources().getString(R.string.no_install_wx);
        final String cancel = getResources().getString(R.string.cancel);

        try {
            // A null fastModel or a null pro_modes throws here and lands in the catch at the end,
            // which shows the pay_ex message.
            if (fastModel.pro_modes.equals("2")) {
                payService.getVipOrderInfo(fastModel.productid, fastModel.pricesid, key, new ReqCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo payInfo) {
                        KLog.e("tlol>>>ordinfo=" + payInfo.data);
                        String strs = payInfo.data;
                        // The first four characters choose the route. Data beginning with "http"
                        // opens through ACTION_VIEW in whatever app handles the address. Anything
                        // else is passed as payment data to the helper named by key.
                        String ss = strs.substring(0, 4);
                        if (ss.equals("http")) {
                            ToastUtil.showShortToastCenter("跳网页支付");
                            Uri uri = Uri.parse(strs);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else {
                            if (key.equals("alipay")) {
                                // This alipay listener ignores the result; the getOrderInfo branch
                                // below shows the result in a toast.
                                AlipayUtil.aliPay(FastActivity.this, strs, new AlipayResultListener() {
                                    @Override
                                    public void payResult(String result) {
                                    }
                                });
                            } else if (key.equals("wxpay")) {
                                // getWeixinPayReq builds the request from payInfo. Each listener
                                // outcome (success, failure, cancel, or app missing or too old)
                                // only shows a toast.
                                WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(payInfo), new WxpayResultListener() {

                                    @Override
                                    public void payResult(PayResp resp) {

                                        String ss = resp.prepayId;


                                        ToastUtil.showShortToastCenter("支付成功");
                                    }

                                    @Override
                                    public void onError(int error_code) {
                                        ToastUtil.showShortToastCenter("支付失败");
                                    }

                                    @Override
                                    public void onCancel() {
                                        ToastUtil.showShortToastCenter("支付取消");

                                    }

                                    @Override
                                    public void notSupport() {
                                        ToastUtil.showShortToastCenter("没有安装微信,或版本太低");

                                    }
                                });
                            }
                        }


                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        // A request failure shows the message passed to onFail unchanged.
                        ToastUtil.showShortToastCenter(msg);
                    }
                });
            } else {
                // Uses the same routing as the VIP branch, but the order is requested by productid
                // alone.
                payService.getOrderInfo(fastModel.productid, key, new ReqCallback<PayInfo>() {

                    @Override
                    public void onSuccess(PayInfo payInfo) {

                        String strs = payInfo.data;
                        String ss = strs.substring(0, 4);
                        if (ss.equals("http")) {
                            ToastUtil.showShortToastCenter("跳网页支付");
                            Uri uri = Uri.parse(strs);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else {
                            if (key.equals("alipay")) {
                                AlipayUtil.aliPay(FastActivity.this, strs, new AlipayResultListener() {
                                    @Override
                                    public void payResult(String result) {
                                        // Shows the raw result string from the alipay helper.
                                        ToastUtil.showShortToastCenter(FastActivity.this, result);
                                    }
                                });
                            } else if (key.equals("wxpay")) {
                                WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(payInfo), new WxpayResultListener() {

                                    @Override
                                    public void payResult(PayResp resp) {

                                        String ss = resp.prepayId;
                                        ToastUtil.showShortToastCenter("支付成功");
                                    }

                                    @Override
                                    public void onError(int error_code) {
                                        ToastUtil.showShortToastCenter("支付失败");
                                    }

                                    @Override
                                    public void onCancel() {
                                        ToastUtil.showShortToastCenter("支付取消");

                                    }

                                    @Override
                                    public void notSupport() {
                                        ToastUtil.showShortToastCenter("没有安装微信,或版本太低");

                                    }
                                });
                            }
                        }


                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        ToastUtil.showShortToastCenter(msg);
                    }
                });
            }

        } catch (Exception e) {
            // Catches exceptions thrown while the request is being prepared, such as from a null
            // model field, and reports them with the pay_ex message.
            e.printStackTrace();

            ToastUtil.showShortToastCenter(getResources().getString(R.string.pay_ex));
        }
    }

}
