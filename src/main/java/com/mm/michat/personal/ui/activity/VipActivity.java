/*
 * Shows two membership products fetched from the server and starts payment for the chosen one.
 * initData requests the product list, and its success callback stores vipModel and calls setdata.
 * setdata sets up the wx pay SDK, loads images with Glide, shows the validity of products already
 * held and reveals the pay buttons named in the model's modes. Taps on the two backgrounds set
 * vipFlag, the product index. A pay button then calls pay, which fetches an order and either opens
 * a returned web address or hands the order to the alipay or wxpay helper.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.CustomDialog;
import com.mm.michat.common.pay.PayBlock;
import com.mm.michat.common.pay.interfaces.AlipayResultListener;
import com.mm.michat.common.pay.interfaces.WxpayResultListener;
import com.mm.michat.common.pay.util.AlipayUtil;
import com.mm.michat.common.pay.util.WxpayUtil;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.VipModel;
import com.mm.michat.personal.service.PayService;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * The activity is the click listener for both product backgrounds and both pay buttons. Its
 * RadioGroup callback has an empty body.
 */
public class VipActivity extends MichatBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * ButterKnife.bind in onCreate fills these annotated fields through the matching _ViewBinding
     * class.
     */
    @BindView(R.id.sv_userinfo)
    ScrollView svUserinfo;

    @BindView(R.id.card_vip)
    ImageView card_vip;
    @BindView(R.id.card_svip)
    ImageView card_svip;

    @BindView(R.id.iv_select_vip)
    ImageView iv_select_vip;
    @BindView(R.id.iv_select_svip)
    ImageView iv_select_svip;

    @BindView(R.id.bg_iv_svip)
    ImageView bg_iv_svip;
    @BindView(R.id.bg_iv_vip)
    ImageView bg_iv_vip;

    @BindView(R.id.iv_ali_pay)
    Button iv_ali_pay;
    @BindView(R.id.iv_wx_pay)
    Button iv_wx_pay;

    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.tv_svip)
    TextView tv_svip;

    @BindView(R.id.tv_vip_data)
    TextView tv_vip_data;
    @BindView(R.id.tv_svip_data)
    TextView tv_svip_data;

    View errorView, emptyView;
    TextView tvEmpty;
    RoundButton rbReLoad;
    ImageView ivEmpty;

    private WebVIewSetting webVIewSetting;

    /**
     * This is the index into vipModel.getProducts(): 0 picks the first product and 1 the second.
     * It starts at 0, matching the selection mark that setdata shows first.
     */
    int vipFlag = 0;//0为vip,1svip

    /**
     * A Handler created with no arguments uses the looper of the thread that builds the activity.
     * The alipay result path posts its dialog through it.
     */
    PayService payService = new PayService();
    private Handler handler = new Handler();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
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
    protected void initView() {

        setImmersive(getResources().getColor(R.color.colorPrimary),true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("VIP特权",R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setTitleBarCall(this);

        // The two product backgrounds are looked up by id here and both route to onClick.
        findViewById(R.id.bg_iv_vip).setOnClickListener(this);
        findViewById(R.id.bg_iv_svip).setOnClickListener(this);

        iv_ali_pay.setOnClickListener(this);
        iv_wx_pay.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // The result arrives asynchronously, and only onSuccess fills vipModel and the screen.
        // onFail has an empty body, so the views keep their layout defaults.
        payService.getVipPayList(new ReqCallback<VipModel>() {
            @Override
            public void onSuccess(VipModel data) {
                vipModel = data;
                KLog.d("tlol>>>vip>data="+data.toString());
                KLog.d("tlol>>>vip>getWx_payappid="+vipModel.getWx_payappid());
                setdata();
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });

    }

    /**
     * The server response for this screen. Only initData's success callback assigns it, and
     * setdata, onClick and pay read it.
     */
    VipModel vipModel;
    private void setdata() {

        // The wx pay app id comes in the server response, so the SDK is set up here, after the
        // data has arrived.
        PayBlock.getInstance().initWechatPay(vipModel.getWx_payappid());
        WxpayUtil.init(this);
        // These options skip the memory cache, cache every variant on disk and show head_default
        // when a load fails.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .error(R.drawable.head_default);

        // Index 0 feeds the vip card and index 1 the svip card, so the product list is read as
        // holding at least two entries. Each product's first price supplies its background image.
        GlideUtils.loadImageViewOptions(this, vipModel.getProducts().get(0).getUrl(), requestOptions,card_vip);
        GlideUtils.loadImageViewOptions(this, vipModel.getProducts().get(1).getUrl(), requestOptions,card_svip);

        GlideUtils.loadImageViewOptions(this, vipModel.getProducts().get(0).getPrices().get(0).getUrl(), requestOptions,bg_iv_vip);
        GlideUtils.loadImageViewOptions(this, vipModel.getProducts().get(1).getPrices().get(0).getUrl(), requestOptions,bg_iv_svip);
        KLog.d("tlol>>>=.getUrl()="+vipModel.getProducts().get(1).getPrices().get(0).getUrl());

        // Product 0 is marked as selected, which agrees with vipFlag starting at 0.
        iv_select_vip.setVisibility(View.VISIBLE);

        // isIs_vip true means the user already holds that product, so its label and validity text
        // are shown. Otherwise both are set to GONE.
        if(vipModel.getProducts().get(0).isIs_vip()){
            tv_vip.setVisibility(View.VISIBLE);
            tv_vip_data.setVisibility(View.VISIBLE);
            tv_vip_data.setText(vipModel.getProducts().get(0).getValidity());
        }else {
            tv_vip.setVisibility(View.GONE);
            tv_vip_data.setVisibility(View.GONE);
        }

        if(vipModel.getProducts().get(1).isIs_vip()){
            tv_svip.setVisibility(View.VISIBLE);
            tv_svip_data.setVisibility(View.VISIBLE);
            tv_svip_data.setText(vipModel.getProducts().get(1).getValidity());
        }else {
            tv_svip.setVisibility(View.GONE);
            tv_svip_data.setVisibility(View.GONE);
        }


        // These buttons are only ever made visible here. A mode missing from getModes leaves its
        // button with whatever visibility the layout gives it.
        if( vipModel.getModes().contains("wxpay")) {
            iv_wx_pay.setVisibility(View.VISIBLE);
        }
        if( vipModel.getModes().contains("alipay")) {
            iv_ali_pay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Selection taps switch vipFlag and the check marks. Pay taps first refuse a product the
        // user already holds: with vipFlag 1 and products.get(1).isIs_vip() true, a toast appears
        // and no order is requested.
        switch (v.getId()){
            case R.id.bg_iv_vip:
                vipFlag = 0;
                iv_select_vip.setVisibility(View.VISIBLE);
                iv_select_svip.setVisibility(View.GONE);
                break;
            case R.id.bg_iv_svip:
                vipFlag = 1;
                iv_select_vip.setVisibility(View.GONE);
                iv_select_svip.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_ali_pay:
                if(vipModel.getProducts().get(vipFlag).isIs_vip()){
                    Toast.makeText(this,"您已经是VIP了，无需重复开通！tag"+vipFlag,Toast.LENGTH_SHORT).show();
                }else{
                    pay("alipay");
                }

                break;
            case R.id.iv_wx_pay:
                if(vipModel.getProducts().get(vipFlag).isIs_vip()){
                    Toast.makeText(this,"您已经是VIP了，无需重复开通！tag"+vipFlag,Toast.LENGTH_SHORT).show();
                }else{
                    pay("wxpay");
                }

                break;
        }
    }

    @Override
    protected void initTopTitleBar() {
    }


    /**
     * Orders the selected product at its first price id, passing payType as the mode. The data
     * string that comes back decides which path runs.
     */
    public void pay(final String payType){
        payService.getVipOrderInfo(vipModel.getProducts().get(vipFlag).getProductid(),vipModel.getProducts().get(vipFlag).getPrices().get(0).getPriceid(), payType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data) {
                final String info = data.data;
                KLog.d("tlol>>>0-4="+info.substring(0,4));
                // The first four characters decide the path. A value beginning "https" gives
                // "http" here too and opens in a browser through ACTION_VIEW, and anything else is
                // treated as an order string.
                if(info.substring(0,4).equals("http")){
                    ToastUtil.showShortToastCenter("跳网页支付");
                    Uri uri = Uri.parse(info);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }else{
                    // The order string goes to the alipay helper, which reports back with a text
                    // message.
                    if (payType.equals("alipay")){
                        AlipayUtil.aliPay(VipActivity.this, info, new AlipayResultListener() {
                            @Override
                            public void payResult(String s) {
                                ToastUtil.showShortToastCenter(VipActivity.this,s);
                                // Only the exact failure text is treated as failure, and it gets
                                // just the toast above. Any other result text shows the
                                // confirmation dialog.
                                if(s.equals("支付失败")){

                                }else{
                                    try {
                                        // The dialog is posted through handler so that it is built
                                        // on the thread that created the activity, whatever thread
                                        // the helper calls back on.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                CustomDialog customDialog = new CustomDialog(VipActivity.this);
                                                customDialog.setCancleListener("确定", new CustomDialog.onCancleOnclickListener() {
                                                    @Override
                                                    public void onCancleClick() {
                                                    }
                                                });
                                                customDialog.setMessage("该卡已开通");
                                                customDialog.setCancelable(false);
                                                customDialog.show();
                                            }
                                        });

                                    }catch (Exception e){

                                    }
                                }
                            }
                        });
                    }else if(payType.equals("wxpay")){
                        // PayInfo.getWeixinPayReq builds the SDK request from the whole response.
                        // payResult shows the success toast and dialog directly, with no handler
                        // post.
                        WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(data), new WxpayResultListener() {
                            @Override
                            public void payResult(PayResp payResp) {
                                String s = payResp.prepayId;
                                ToastUtil.showShortToastCenter("支付成功");
                                CustomDialog customDialog = new CustomDialog(VipActivity.this);
                                customDialog.setCancleListener("确定", new CustomDialog.onCancleOnclickListener() {
                                    @Override
                                    public void onCancleClick() {
                                    }
                                });
                                customDialog.setMessage("改卡已开通");
                                customDialog.setCancelable(false);
                                customDialog.show();

                            }

                            // Error, cancel and unsupported-client outcomes each only show a
                            // toast.
                            @Override
                            public void onError(int i) {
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
            public void onFail(int errCode, String errMsg) {
                // A failed order request only shows a toast. vipFlag and the selection stay as
                // they were, so tapping the button again retries.
                ToastUtil.showShortToastCenter(VipActivity.this,  "获取订单失败，请重试");
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
