/*
 * Shows a recharge screen that lists payment modes and up to four price tiers fetched from
 * PayService, then sends the user to an order screen for the "alipay" or "wxpay" mode with the
 * chosen tier. initView logs an analytics event, wires the clicks, the title bar and the
 * recycler's empty and error views, and reads the help link from settings. initData fetches the
 * list and hands it to setData, which fills the mode rows and tier labels. Tapping a tier calls
 * selectHeaderItem, which records listIndex and restyles the four labels. The payment row clicks
 * read listIndex and take the recipient from rb_my or et_other_id.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.NewPayList;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.service.PayService;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewPayActivity extends MichatBaseActivity {

    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;

    /**
     * Rebuilt on each initView call, and creates a ProductsViewHolder for every row.
     */
    RecyclerArrayAdapter<PayProductsInfo> adapter;
    View errorView;
    View emptyView;
    RoundButton rbReLoad;
    ImageView ivEmpty;
    TextView tvEmpty;
    @BindView(R.id.rb_my)
    RadioButton rb_my;
    @BindView(R.id.rb_other)
    RadioButton rb_other;
    @BindView(R.id.et_other_id)
    EditText et_other_id;
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;
    @BindView(R.id.ll_ali)
    LinearLayout ll_ali;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_ali)
    TextView tv_ali;
    ImageView iv_vxpay;
    ImageView iv_alipay;
    CharSequence charSequence;
    String content;
    /**
     * Help link read from the "sys_setting" preferences in initView and opened by right_1_click;
     * it stays empty until initView runs.
     */
    String pay_help = "";
    @BindView(R.id.tv_pay_1)
    TextView tv_pay_1;
    @BindView(R.id.tv_pay_2)
    TextView tv_pay_2;
    @BindView(R.id.tv_pay_3)
    TextView tv_pay_3;
    @BindView(R.id.tv_pay_4)
    TextView tv_pay_4;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.iv_ali)
    ImageView iv_ali;
    @BindView(R.id.text_wx)
    TextView text_wx;

    private PayListModel payListModel = new PayListModel();
    PayService payService = new PayService();
    /**
     * Static row selection that ProductsViewHolder.setData compares against its adapter position
     * minus one. initView resets it to 999, so a row is drawn highlighted only once the value is
     * set to that row's index.
     */
    public static int isSelect = 999;


    public String productid, produceMoney;
    boolean payIsAli = true;
    /**
     * Index of the tapped price tier, set by selectHeaderItem and passed to
     * navToPayOrderInfoActivity. It stays 0 if no tier was tapped, so the first tier is sent.
     */
    int listIndex = 0;


    /**
     * Holds the last non-null list returned by getNewPayList.
     */
    NewPayList newPayList;
    List<PayProductsInfo> productsInfoList = new ArrayList<>();


    /*
    * 打开充值帮助
    * */
    @Override
    public void right_1_click() {
        // Passes pay_help to PaseJsonData.parseWebViewTag together with this activity; before
        // initView runs, the empty default is passed.
        PaseJsonData.parseWebViewTag(pay_help, this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any use of the @BindView fields, which NewPayActivity_ViewBinding fills
        // from the content view.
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_pay;
    }

    @Override
    protected void initView() {
        // Reports the event "topay" with type "pay" and number "1", with SDK logging turned on,
        // each time initView runs.
        UMConfigure.setLogEnabled(true);
        HashMap parameters = new HashMap<String, String>();
        parameters.put("type", "pay");
        parameters.put("number", "1");
        MobclickAgent.onEvent(getApplicationContext(), "topay", parameters);

        // Clears any selection left in the static field by an earlier instance, since static state
        // outlives the activity.
        isSelect = 999;
        // Makes the current user the default recipient; the payment row clicks check this first.
        rb_my.setChecked(true);

        // Alipay row. When rb_my is checked, it pays for the user's own number. Otherwise it needs
        // a non-empty et_other_id; when that is blank it shows a toast asking for the other user's
        // ID and does not navigate.
        ll_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rb_my.isChecked()) {
                    UserIntentManager.navToPayOrderInfoActivity("alipay", listIndex, UserSession.getUserNumber(), NewPayActivity.this);
                } else {
                    if (StringUtil.isEmpty(et_other_id.getText().toString())) {
                        ToastUtil.showLongToastCenter("为他人充值，请填写他人ID");
                    } else {
                        UserIntentManager.navToPayOrderInfoActivity("alipay", listIndex, et_other_id.getText().toString(), NewPayActivity.this);
                    }
                }
            }
        });

        // Follows the same flow as the alipay row, with mode "wxpay".
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rb_my.isChecked()) {
                    UserIntentManager.navToPayOrderInfoActivity("wxpay", listIndex, UserSession.getUserNumber(), NewPayActivity.this);
                } else {
                    if (StringUtil.isEmpty(et_other_id.getText())) {
                        ToastUtil.showLongToastCenter("为他人充值，请填写他人ID");
                    } else {
                        UserIntentManager.navToPayOrderInfoActivity("wxpay", listIndex, et_other_id.getText().toString(), NewPayActivity.this);
                    }
                }
            }
        });

        String title = getResources().getString(R.string.recharge);
        String str_ems = getResources().getString(R.string.list_em);
        String str_my_id = getResources().getString(R.string.my_id);
        // Shows the user's own number after the label, so the user sees which account rb_my
        // charges.
        rb_my.setText(str_my_id + UserSession.getUserNumber());
        String tv_select_num = getResources().getString(R.string.no_price);
        String tv_title = getResources().getString(R.string.choose_price);

        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText(title, R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setTitleBarCall(this);
        pay_help = new SPUtil("sys_setting").getString("pay_help");
        if (!StringUtil.isEmpty(pay_help)) {

        }

        // Every view type gets a ProductsViewHolder; viewType is ignored.
        adapter = new RecyclerArrayAdapter<PayProductsInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new NewPayActivity.ProductsViewHolder(parent);
            }

        };

        // Customises the recycler's built-in error and empty views; the error view's reload button
        // reruns initData.
        errorView = easyrectclerview.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(str_ems);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries after onFail by fetching the list again.
                initData();
            }
        });


        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(layoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(this, 0.5f), DimenUtil.dp2px(this, 12f), DimenUtil.dp2px(this, 12f));
        itemDecoration.setDrawLastItem(false);

        easyrectclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    protected void initData() {

        // Fetches the pay list through a callback. A null success result is ignored and leaves the
        // screen as it was. A failure shows the recycler's error view, whose reload button calls
        // this method again.
        payService.getNewPayList(new ReqCallback<NewPayList>() {
            @Override
            public void onSuccess(NewPayList obj) {
                if (obj != null) {
                    newPayList = obj;
                    setData(obj);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                easyrectclerview.showError();
            }
        });

    }

    /**
     * Fills the screen from one NewPayList: payment modes come from the first product only, and
     * the first four text entries become tier labels. Views are only shown and set, never hidden,
     * so a row or label absent from the list keeps whatever visibility it had.
     */
    public void setData(NewPayList newPayList) {

        List<NewPayList.ProductsBean> products = newPayList.getProducts();
        // With no products, the mode rows are left untouched.
        if (newPayList.getProducts().size() > 0) {
            List<NewPayList.ProductsBean.ModesBean> modes = products.get(0).getModes();
            // Each mode of type "wxpay" or "alipay" shows its row, loads its icon with Glide and
            // sets its text. Any other type is ignored, and a repeated type overwrites the earlier
            // icon and text.
            for (NewPayList.ProductsBean.ModesBean modesBean : modes) {
                if (modesBean.getType().equals("wxpay")) {
                    ll_wx.setVisibility(View.VISIBLE);
                    Glide.with(this).load(modesBean.getIcon()).into(iv_wx);
                    tv_wx.setText(modesBean.getText());
                }
                if (modesBean.getType().equals("alipay")) {
                    ll_ali.setVisibility(View.VISIBLE);
                    Glide.with(this).load(modesBean.getIcon()).into(iv_ali);
                    tv_ali.setText(modesBean.getText());
                }
            }


        }


        if (newPayList.getText().size() > 0) {
            // Index i picks the label. For example, three entries fill tv_pay_1 to tv_pay_3 and
            // leave tv_pay_4 as it was; entries past the fourth match no case and are skipped.
            for (int i = 0; i < newPayList.getText().size(); i++) {
                switch (i) {
                    case 0:
                        tv_pay_1.setText(newPayList.getText().get(0).getText());
                        tv_pay_1.setVisibility(View.VISIBLE);
                        // Each label's click selects a tier index fixed by its case rather than
                        // read from i.
                        tv_pay_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectHeaderItem(0);
                            }
                        });
                        break;
                    case 1:
                        tv_pay_2.setText(newPayList.getText().get(1).getText());
                        tv_pay_2.setVisibility(View.VISIBLE);
                        tv_pay_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectHeaderItem(1);
                            }
                        });
                        break;
                    case 2:
                        tv_pay_3.setText(newPayList.getText().get(2).getText());
                        tv_pay_3.setVisibility(View.VISIBLE);
                        tv_pay_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectHeaderItem(2);
                            }
                        });
                        break;
                    case 3:
                        tv_pay_4.setText(newPayList.getText().get(3).getText());
                        tv_pay_4.setVisibility(View.VISIBLE);
                        tv_pay_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectHeaderItem(3);
                            }
                        });
                        break;
                }
            }
        }


    }


    /**
     * Records the tier and restyles the labels. All four are first reset to gray1 with black text,
     * then only the chosen one gets the outlined drawable and the primary text color; resetting
     * first clears the previous highlight. An index outside 0 to 3 still sets listIndex but leaves
     * all four labels reset.
     */
    private void selectHeaderItem(int index) {
        listIndex = index;
        tv_pay_1.setBackgroundColor(getResources().getColor(R.color.gray1));
        tv_pay_1.setTextColor(Color.BLACK);
        tv_pay_2.setBackgroundColor(getResources().getColor(R.color.gray1));
        tv_pay_2.setTextColor(Color.BLACK);
        tv_pay_3.setBackgroundColor(getResources().getColor(R.color.gray1));
        tv_pay_3.setTextColor(Color.BLACK);
        tv_pay_4.setBackgroundColor(getResources().getColor(R.color.gray1));
        tv_pay_4.setTextColor(Color.BLACK);
        switch (index) {
            case 0:
                Drawable drawable = getResources().getDrawable(R.drawable.y_zhijiaohongsekongxin);
                tv_pay_1.setBackground(drawable);
                tv_pay_1.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                Drawable drawable1 = getResources().getDrawable(R.drawable.y_zhijiaohongsekongxin);
                tv_pay_2.setBackground(drawable1);
                tv_pay_2.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                Drawable drawable2 = getResources().getDrawable(R.drawable.y_zhijiaohongsekongxin);
                tv_pay_3.setBackground(drawable2);
                tv_pay_3.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 3:
                Drawable drawable3 = getResources().getDrawable(R.drawable.y_zhijiaohongsekongxin);
                tv_pay_4.setBackground(drawable3);
                tv_pay_4.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    /**
     * The title bar is set up in initView instead, so this override does nothing.
     */
    @Override
    protected void initTopTitleBar() {

    }


    /**
     * Row for one PayProductsInfo, inflated from item_productsbean. Its fields are filled by $()
     * lookups in the field initializers, which run after the super constructor has inflated the
     * row.
     */
    public class ProductsViewHolder extends BaseViewHolder<PayProductsInfo> {

        @BindView(R.id.iv_products)
        ImageView ivProducts = (ImageView) $(R.id.iv_products);

        @BindView(R.id.line1)
        LinearLayout line1 = (LinearLayout) $(R.id.line1);
        @BindView(R.id.line2)
        LinearLayout line2 = (LinearLayout) $(R.id.line2);
        @BindView(R.id.tv_price)
        TextView tv_price = (TextView) $(R.id.tv_price);
        @BindView(R.id.layout_title)
        LinearLayout layoutTitle = (LinearLayout) $(R.id.layout_title);
        @BindView(R.id.tv_money)
        RoundButton tvMoney = (RoundButton) $(R.id.tv_money);

        public ProductsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_productsbean);
        }

        @Override
        public void setData(PayProductsInfo obj) {
            // Shifted down by one before the comparison with isSelect; for example, the row at
            // adapter position 3 matches isSelect 2.
            int adapterPosition = getAdapterPosition() - 1;
            // Resets to a white background and black text first because holders are reused, so a
            // recycled row does not keep an old highlight.
            tvMoney.setBackgroundColor(NewPayActivity.this.getResources().getColor(R.color.white));
            tvMoney.setTextColor(Color.BLACK);
            // A highlight needs both a non-null title1 and a matching position.
            if (obj.title1 != null) {
                if (isSelect == adapterPosition) {
                    tvMoney.setBackgroundColor(NewPayActivity.this.getResources().getColor(R.color.colorPrimary));
                    tvMoney.setTextColor(Color.WHITE);
                }
            }
            // otherTitle goes to the price label and money to the round button, whether or not the
            // row is highlighted.
            tv_price.setText(obj.otherTitle);
            tvMoney.setText(obj.money);

        }
    }

}
