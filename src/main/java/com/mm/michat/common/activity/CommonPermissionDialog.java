/*
 * Full-screen activity with no title bar that shows a hint title and body taken from intent
 * extras, plus confirm and cancel buttons. ButterKnife binds the views and routes both button
 * clicks to onViewClicked. Confirm opens a page through PaseJsonData.parseWebViewTag: a non-empty
 * "helps_url" stored in the "sys_setting" preferences takes priority over the permissionType
 * target. Cancel finishes the activity.
 */
package com.mm.michat.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;

//引导设置弹窗
public class CommonPermissionDialog extends MichatBaseActivity {
    @BindView(R.id.iv_pmtype)
    ImageView ivPmtype;
    @BindView(R.id.tv_hintcontent)
    TextView tvHintcontent;
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;
    @BindView(R.id.rb_cancle)
    RoundButton rbCancle;
    @BindView(R.id.ll_permissiondialog)
    LinearLayout llPermissiondialog;
    @BindView(R.id.tv_hinttilte)
    TextView tvHinttilte;
    /**
     * Default target page, used when the intent has no permissionType extra.
     */
    String permissionType="in://power?type=start"; //需要跳转的page
    String hintTitle; //标题
    String hintContent; //内容

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_permission;
    }

    @Override
    protected void getIntentData() {
        // getStringExtra returns null for a missing key, so the default target page is only
        // replaced when the intent carries a permissionType extra.
        hintTitle = getIntent().getStringExtra("hintTitle");
        hintContent = getIntent().getStringExtra("hintContent");
        String type = getIntent().getStringExtra("permissionType");
        if (type != null) {
            permissionType = type;
        }
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so they are applied
        // in this pre-create hook.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除ActionBar
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // Texts come from the extras read in getIntentData().
        tvHintcontent.setText(hintContent);
        tvHinttilte.setText(hintTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's views and attaches onViewClicked to both
        // buttons.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rb_commit, R.id.rb_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Confirm does not finish the activity; only cancel does.
            case R.id.rb_commit:
                SPUtil contraSP = new SPUtil("sys_setting");
                String helpsurl = contraSP.getString("helps_url","");
                if(!StringUtil.isEmpty(helpsurl)){
                    PaseJsonData.parseWebViewTag(helpsurl,CommonPermissionDialog.this);
                }else {
                    if(!StringUtil.isEmpty(permissionType)){
                        PaseJsonData.parseWebViewTag(permissionType,CommonPermissionDialog.this);
                    }

                }

                break;
            case R.id.rb_cancle:
                finish();
                break;
        }
    }


}
