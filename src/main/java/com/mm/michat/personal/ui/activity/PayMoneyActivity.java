/*
 * Shows a recharge screen: a list of priced products under a header holding the balance, a contact
 * line and two payment-mode buttons, with an ad web view beside it. initData asks PayService for
 * the product list, and on success setData is posted to the list; it fills the header, loads the
 * ad page and derives inflate from the offered modes. A product tap stores productid and marks the
 * row through the static isSelect, which ProductsViewHolder compares to decide the highlight. The
 * pay button then uses inflate and payIsAli to call pay, which fetches an order and hands it to a
 * browser or to the chosen payment helper.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.ClipboardManagerUtils;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.pay.PayBlock;
import com.mm.michat.common.pay.interfaces.AlipayResultListener;
import com.mm.michat.common.pay.interfaces.WxpayResultListener;
import com.mm.michat.common.pay.util.AlipayUtil;
import com.mm.michat.common.pay.util.WxpayUtil;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.service.PayService;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayMoneyActivity extends MichatBaseActivity {

    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    @BindView(R.id.mainadurl)
    WebView mainadurl;

    TextView tvMoney;
    private PayListModel payListModel = new PayListModel();
    PayService payService = new PayService();
    RecyclerArrayAdapter<PayProductsInfo> adapter;
    ImageView iv_vxpay, iv_alipay;
    TextView text_wx;
    /**
     * Set together with produceMoney by an item tap; while it is null or empty, the pay button
     * only shows a prompt.
     */
    public String productid;
    public String produceMoney;

    View errorView;
    RoundButton rb_reloading;
    View emptyView;
    ImageView iv_empty;
    TextView tv_empty;
    /**
     * Index of the chosen product, with 999 meaning none. It is static, so it outlives an
     * instance, and initView resets it before each new screen is built.
     */
    public static int isSelect = 999;
    String pay_help = "";
    private WebVIewSetting webVIewSetting;
    //如果只显示一种支付方式  则默认选择该方式支付
    boolean payIsAli = true;//默认选中支付宝
    int inflate = 0;//0：初始化错误  1:只有微信支付   2:只有支付宝支付  3:有两种支付方式

    List<PayProductsInfo> productsInfoList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_paymoney;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    public void right_1_click() {
        PaseJsonData.parseWebViewTag(pay_help, this);
    }

    @Override
    protected void initView() {
        UMConfigure.setLogEnabled(true);
        isSelect = 999;

        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("充值", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setTitleBarCall(this);

        pay_help = new SPUtil("sys_setting").getString("pay_help");//充值帮助
        StringUtil.isEmpty(pay_help);
        // The product is checked before the mode. For inflate 1 or 2, the single offered mode is
        // used whatever payIsAli holds; only 3 consults it, and 0, the starting value, only shows
        // an error toast.
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("PayMoneyActivity>>>isAli="+payIsAli);
                if (TextUtils.isEmpty(productid)) {
                    Toast.makeText(PayMoneyActivity.this, "请选择充值金额！", Toast.LENGTH_SHORT).show();
                } else {
                    switch (inflate) {
                        case 0://初始化错误
                            Toast.makeText(PayMoneyActivity.this, "系统出现错误，请稍后再试！", Toast.LENGTH_SHORT).show();
                            break;
                        case 1://只有微信支付
                            pay("wxpay");
                            break;
                        case 2://只有支付宝支付
                            pay("alipay");
                            break;
                        case 3://有两种支付方式
                            if (payIsAli) {//支付宝
                                pay("alipay");
                            } else {
                                pay("wxpay");//微信支付
                            }
                            break;
                    }
                }
            }
        });

        adapter = new RecyclerArrayAdapter<PayProductsInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ProductsViewHolder(parent);
            }
        };

        //header
        RecyclerArrayAdapter.ItemView adapterheader = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Inflating with a null parent means the layout params from the header's XML root
                // are not applied against the list.
                View view = LayoutInflater.from(PayMoneyActivity.this).inflate(R.layout.item_paymoney, null);
                return view;
            }

            @Override
            public void onBindView(View headerView) {
                // Binding the header is what assigns iv_vxpay, iv_alipay, tvMoney and text_wx,
                // which setData and the select methods use. The starting images show alipay as
                // chosen, matching payIsAli's default of true.
                iv_vxpay = headerView.findViewById(R.id.iv_vxpay);
                iv_alipay = headerView.findViewById(R.id.iv_alipay);
                iv_alipay.setImageResource(R.drawable.pay_ali_s);
                iv_vxpay.setImageResource(R.drawable.pay_wx);
                tvMoney = headerView.findViewById(R.id.tv_money);
                text_wx = headerView.findViewById(R.id.text_wx);
                iv_vxpay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KLog.d("tlol>>>selectWx");
                        selectWx();
                    }
                });
                iv_alipay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KLog.d("tlol>>>selectAli");
                        selectAli();
                    }
                });
            }
        };
        // Clearing first leaves exactly one header, which ProductsViewHolder relies on when it
        // subtracts one from its adapter position.
        adapter.removeAllHeader();
        adapter.addHeader(adapterheader);

        errorView = easyrectclerview.getErrorView();
        rb_reloading = errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        iv_empty = emptyView.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无数据，刷新试试吧~");
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reruns the whole list request.
                initData();
            }
        });

        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(linearLayoutManagerWrapper);
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(this, .5f), DimenUtil.dp2px(this, 12.0f), DimenUtil.dp2px(this, 12.0f));
        itemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(itemDecoration);
        easyrectclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores taps made before the list loaded or past its end: with 3 products,
                // position 3 gives 3 - 1 < 3 and returns.
                if (payListModel == null || payListModel.products == null || payListModel.products.size() - 1 < position)
                    return;
                productid = payListModel.products.get(position).productid;
                produceMoney = payListModel.products.get(position).money;
                isSelect = position;
                // productsInfoList becomes the same list object as payListModel.products, so the
                // title1 marker lands on the model's item too. Markers from earlier taps stay, but
                // only the row whose index equals isSelect is highlighted.
                productsInfoList = payListModel.products;
                PayProductsInfo.Title1 title1 = new PayProductsInfo.Title1();
                productsInfoList.get(position).title1 = title1;
                // Clearing and re-adding redraws every row, so the old highlight goes and the new
                // one is drawn.
                adapter.clear();
                adapter.addAll(productsInfoList);
                // Each tap resets the mode to alipay when both modes are offered.
                selectAli();
            }
        });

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
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * 支付
     */
    public void pay(final String payType) {
        KLog.e("PayMoneyActivity>>>productid="+productid);
        KLog.e("PayMoneyActivity>>>payType="+payType);
        KLog.e("PayMoneyActivity>>>produceMoney="+produceMoney);
        // Asks the server for an order for the chosen product and mode; the reply's data is either
        // a web address or a payment string.
        payService.getOrderInfo(productid, payType, new ReqCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo) {
                String str = payInfo.data;
                KLog.d("tlol>>>0-4="+str.substring(0,4));
                // Data beginning with http, such as an https address, is opened with ACTION_VIEW
                // in an outside app and skips both helpers.
                if (str.substring(0,4).equals("http")){
                    //跳网页支付
                    ToastUtil.showShortToastCenter("跳网页支付");
                    Uri uri=Uri.parse(str);
                    Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }else {
                    // Otherwise the string goes to the alipay helper as it is, or for wxpay
                    // PayInfo builds a request from the whole reply. Any other payType does
                    // nothing.
                    if (payType.equals("alipay")) {
                        AlipayUtil.aliPay(PayMoneyActivity.this, str, new AlipayResultListener() {
                            @Override
                            public void payResult(String message) {
                                ToastUtil.showShortToastCenter(PayMoneyActivity.this, message);
                            }
                        });
                    } else if (payType.equals("wxpay")) {

                        WxpayUtil.weixinPay(PayInfo.getWeixinPayReq(payInfo), new WxpayResultListener() {
                            @Override
                            public void payResult(PayResp resp) {
                                String orderId = resp.prepayId;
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
            public void onFail(int errno, String errmsg) {
                // A failed order only logs and shows the server's message; the chosen product
                // stays set for another try.
                KLog.e("PayMoneyActivity>>>error="+errno);
                KLog.e("PayMoneyActivity>>>message="+errmsg);
                ToastUtil.showShortToastCenter(errmsg);
            }
        });
    }

    /**
     * 如果支付方式为两种  选择支付宝
     */
    private void selectAli() {
        // Acts only when both modes are shown, and swaps the images only when the choice actually
        // changes. For inflate 1 or 2 it leaves payIsAli and the images as they are.
        if (inflate == 3) {//两种都有
            if (!payIsAli) {
                iv_vxpay.setImageResource(R.drawable.pay_wx);
                iv_alipay.setImageResource(R.drawable.pay_ali_s);
                payIsAli = true;
            }
        }
    }

    /**
     * 如果支付方式为两种  选择微信
     */
    private void selectWx() {
        if (inflate == 3) {//两种都有
            KLog.d("tlol>>>PayMoneyActivity>payIsAli="+payIsAli);
            // Mirror of selectAli: the wx image takes the selected look and alipay the plain one.
            if (payIsAli) {
                iv_alipay.setImageResource(R.drawable.pay_ali);
                iv_vxpay.setImageResource(R.drawable.pay_wx_s);
                payIsAli = false;
            }
            KLog.d("tlol>>>PayMoneyActivity>payIsAli="+payIsAli);

        }
    }

    public class ProductsViewHolder extends BaseViewHolder<PayProductsInfo> {
        @BindView(R.id.iv_products)
        ImageView ivProducts = $(R.id.iv_products);
        @BindView(R.id.line1)
        LinearLayout line1 = $(R.id.line1);
        @BindView(R.id.line2)
        LinearLayout line2 = $(R.id.line2);
        @BindView(R.id.tv_price)
        TextView tv_price = $(R.id.tv_price);
        @BindView(R.id.layout_title)
        LinearLayout layoutTitle = $(R.id.layout_title);
        @BindView(R.id.tv_money)
        RoundButton tvMoney = $(R.id.tv_money);


        public ProductsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_productsbean);

        }

        @Override
        public void setData(PayProductsInfo bean) {

            // Adapter position 0 is the header, so the first product sits at 1 and maps to index
            // 0, the form that is compared with isSelect.
            int position = getAdapterPosition() - 1;
            // Colours are reset first because a recycled holder keeps the previous row's
            // highlight.
            tvMoney.setBackgroundColor(getResources().getColor(R.color.white));
            tvMoney.setTextColor(Color.BLACK);

            // Both a title1 marker and a matching index are needed. For example, after taps on
            // rows 0 and then 2, row 0 keeps its marker but isSelect is 2, so only row 2 turns
            // colorPrimary with white text.
            if (bean.title1 != null && isSelect == position) {
                tvMoney.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvMoney.setTextColor(Color.WHITE);
            }

            tv_price.setText(bean.otherTitle);
            tvMoney.setText(bean.money);
        }
    }

    @Override
    protected void initData() {
        // Loads products, modes, balance and ad settings. A null result shows the empty view, and
        // a failure shows the error view with its reload button.
        payService.getPayList(new ReqCallback<PayListModel>() {
            @Override
            public void onSuccess(PayListModel data) {
                if (data != null) {
                    KLog.d("tlol>>>PayMoneyActivity"+data.products.size());
                    KLog.d("tlol>>>PayMoneyActivity"+data.products.size());
                    // Stored before the post, so item taps read the new model even before setData
                    // runs.
                    payListModel = data;
                    productsInfoList = payListModel.products;
                    // setData fills the list's header (balance, pay modes), bound at the list's first layout
                    easyrectclerview.post(new Runnable() {
                        @Override
                        public void run() {
                            setData(data);
                        }
                    });
                } else {
                    easyrectclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // The ad space is hidden too, since there is no ad address to load.
                mainadurl.setVisibility(View.GONE);
                easyrectclerview.showError();
            }
        });
    }

    /**
     * Needs the header bound, since it writes tvMoney, text_wx and the mode images directly.
     */
    public void setData(PayListModel payListModel) {
        KLog.d("tlol>>>wx_payappid="+payListModel.wx_payappid);
        KLog.d("tlol>>>modes="+payListModel.modes);
        PayBlock.getInstance().initWechatPay(payListModel.wx_payappid);
        WxpayUtil.init(this);
        LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , DimenUtil.dp2px(getApplicationContext(),(Integer.valueOf(payListModel.adheight))));
        mainadurl.setLayoutParams(layoutParams);
        setWebViewInfo(payListModel.mainadurl);

        //余额显示
        tvMoney.setVisibility(View.VISIBLE);
        // Appending "" makes a String, so a numeric balance is not taken by setText as a resource
        // id.
        tvMoney.setText(payListModel.money + "");

        adapter.clear();
        adapter.addAll(payListModel.products);

        // With contact info, its text shows in bold red and a tap copies the wxinfo value to the
        // clipboard; without it, the line is hidden.
        if (payListModel.kefu != null) {
            final String shaker = payListModel.kefu.getWxinfo();
            text_wx.setText(payListModel.kefu.getText());
            text_wx.setTextColor(Color.RED);
            text_wx.setTypeface(Typeface.DEFAULT_BOLD);
            text_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManagerUtils.copy(PayMoneyActivity.this, shaker);
                    ToastUtil.showShortToastCenterWithImg("已复制", R.drawable.toast_success);
                }
            });
        } else {
            text_wx.setVisibility(View.GONE);
        }

        // With no products the value stays the app-wide PAYMODOS; otherwise it is rebuilt from
        // modes.
        inflate = MiChatApplication.PAYMODOS;
        if (payListModel.products.size() > 0) {
            //获取支付类型
            inflate = 0;
            if (payListModel.modes.contains("wxpay")) {
                inflate += 1;
            }
            if (payListModel.modes.contains("alipay")) {
                inflate += 2;
            }
        }

        KLog.d("tlol>>>inflate="+inflate);

        // The single-mode cases hide the other button with INVISIBLE, so the remaining one keeps
        // its place. Any value outside 0 to 3 leaves visibility unchanged.
        switch (inflate) {
            case 0://初始化错误
                iv_alipay.setVisibility(View.VISIBLE);
                iv_vxpay.setVisibility(View.VISIBLE);
                break;
            case 1://只有微信支付
                iv_alipay.setVisibility(View.INVISIBLE);
                iv_vxpay.setVisibility(View.VISIBLE);
                selectWx();
                break;
            case 2://只有支付宝支付
                iv_vxpay.setVisibility(View.INVISIBLE);
                iv_alipay.setVisibility(View.VISIBLE);
                selectAli();

                break;
            case 3://有两种支付方式
                iv_alipay.setVisibility(View.VISIBLE);
                iv_vxpay.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setWebViewInfo(final String ad_url) {
        // The map stays empty for any other address or a null one, and is then sent with no
        // headers.
        final Map extraHeaders = new HashMap();
        // The session headers go only to the app's own host, not to a page elsewhere.
        if (ad_url != null && ad_url.startsWith("http://" + MiChatApplication.HOST + "/")) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }
        try {
            // Any failure while changing settings is printed, and loading goes on with whatever
            // was applied.
            mainadurl.getSettings().setJavaScriptEnabled(true);// 支持js
            mainadurl.getSettings().setDomStorageEnabled(true);
            mainadurl.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
            mainadurl.getSettings().setLoadWithOverviewMode(true);
            // 缩放至屏幕的大小
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mixed-content mode exists from API 21, hence the check; compatibility mode lets
                // an https page load some http content.
                mainadurl.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        mainadurl.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with other schemes go to PaseJsonData for in-app handling. http and https
                // links load in this same view without the extra headers, and returning true stops
                // the view's own navigation.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    PaseJsonData.parseWebViewTag(url, PayMoneyActivity.this);
                    return true;
                }
                if (mainadurl != null) {
                    mainadurl.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are refused rather than shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any failed resource, not only the main page, hides the ad view; the framework
                // calls this overload from API 23 on.
                mainadurl.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });

        // The extra headers go out with this first request only.
        mainadurl.loadUrl(ad_url, extraHeaders);
    }
}
