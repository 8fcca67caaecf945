/*
 * Parses a "content" extra of the form key=value&key=value, reads its "data" value as a JSON array
 * of FastVipModel, and fills three product rows from it. The close button finishes the screen, and
 * the more button opens the VIP screen and then finishes. The commit button shows toasts with the
 * checked product's name and a payment mode type taken from the parsed list. It inflates the same
 * layout as FastActivity but shares no state with it.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.FastVipModel;
import com.mm.michat.home.ui.widget.MyRadioGroup;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastVipActivity extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private String content;
    private String jsonData;
    private String title;
    /**
     * Stays an empty list unless data parses. getVipName indexes up to entry 2, and getVipPayMode
     * reads entry 0's pay_modes.
     */
    private List<FastVipModel> fastVipModelList;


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
    @BindView(R.id.rb_vip2)
    RadioButton rbVip2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.layout_vip2)
    RelativeLayout layoutVip2;
    @BindView(R.id.rb_vip3)
    RadioButton rbVip3;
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
    @BindView(R.id.rg_chanpin)
    MyRadioGroup rgChanpin;
    @BindView(R.id.rb_commitpay)
    RoundButton rbCommitpay;


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before the content view is set, so it runs here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fastvip;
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
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        ibClose.setOnClickListener(this);
        rbCommitpay.setOnClickListener(this);
        more.setOnClickListener(this);
        rbAlipay.setOnCheckedChangeListener(this);
        rbWxpay.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // This activity has no getIntentData override; its extras are read here.
        content = getIntent().getStringExtra("content");
        fastVipModelList = new ArrayList<>();
        if (content != null) {
            // Each pair splits at its first "=", so a value may itself contain "=". Example:
            // "title=Hi&data=[...]" gives title "Hi" and data "[...]". A repeated key keeps its
            // last value.
            String[] kvpairs = content.split("&");
            Map<String, String> kvs = new HashMap<>();
            for (int i = 0; i < kvpairs.length; i++) {
                kvs.put(kvpairs[i].substring(0, kvpairs[i].indexOf("=")), kvpairs[i].substring(kvpairs[i].indexOf("=") + 1,
                        kvpairs[i].length()));
            }
            jsonData = kvs.get("data");
            title = kvs.get("title");
        } else {
            // finish does not stop this method; execution goes on to the check below with jsonData
            // still unset.
            finish();
        }
        if (!StringUtil.isEmpty(jsonData)) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(jsonData);
            if (el != null) {
                try {
                    // getAsJsonArray requires a top-level JSON array. That failure, a Gson
                    // mismatch or a short list in setdata is caught and ignored, and the rows keep
                    // whatever was filled before the exception.
                    fastVipModelList = gson.fromJson(el.getAsJsonArray(), new TypeToken<List<FastVipModel>>() {
                    }.getType());
                    setdata(fastVipModelList);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Unlike FastActivity.setdata, this fills exactly three rows and leaves layout visibility
     * alone. A list shorter than three throws IndexOutOfBoundsException after the earlier rows are
     * filled, and the caller's catch absorbs it.
     */
    private void setdata(List<FastVipModel> fastVipModelList) {
        if (fastVipModelList != null) {
            tvName.setText(fastVipModelList.get(0).name);
            tvPrice.setText(fastVipModelList.get(0).price);
            tvDesc.setText(fastVipModelList.get(0).desc);

            tvName2.setText(fastVipModelList.get(1).name);
            tvPrice2.setText(fastVipModelList.get(1).price);
            tvDesc2.setText(fastVipModelList.get(1).desc);

            tvName3.setText(fastVipModelList.get(2).name);
            tvPrice3.setText(fastVipModelList.get(2).price);
            tvDesc3.setText(fastVipModelList.get(2).desc);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.more:
                UserIntentManager.navToVipActivity(this);
                finish();
                break;
            case R.id.rb_commitpay:
                // Both calls only show toasts; when no button in a group is checked, the matching
                // call shows nothing.
                getVipName();
                getVipPayMode();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_wxpay:

                break;
            case R.id.rb_alipay:

                break;
        }
    }


    /**
     * The type always comes from the first product's pay_modes: index 1 for the wxpay button and
     * index 0 for the alipay button. With wxpay checked, that list therefore needs at least two
     * entries.
     */
    void getVipPayMode() {
        switch (rgZhifufangshi.getCheckedRadioButtonId()) {
            case R.id.rb_wxpay:
                ToastUtil.showShortToastCenter(this, fastVipModelList.get(0).pay_modes.get(1).type);
                break;
            case R.id.rb_alipay:
                ToastUtil.showShortToastCenter(this, fastVipModelList.get(0).pay_modes.get(0).type);
                break;
        }
    }

    /**
     * Product buttons rb_vip1..rb_vip3 map to list indices 0..2.
     */
    void getVipName() {
        switch (rgChanpin.getCheckedRadioButtonId()) {
            case R.id.rb_vip1:
                ToastUtil.showShortToastCenter(this, fastVipModelList.get(0).name);
                break;
            case R.id.rb_vip2:
                ToastUtil.showShortToastCenter(this, fastVipModelList.get(1).name);
                break;
            case R.id.rb_vip3:
                ToastUtil.showShortToastCenter(this, fastVipModelList.get(2).name);
                break;
        }
    }
}
