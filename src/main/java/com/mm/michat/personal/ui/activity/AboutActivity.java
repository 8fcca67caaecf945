/*
 * Shows an about screen with the app version and three actions: an upgrade dialog, a protocol page
 * in a web view, and a message to a support user. initView reads the system user id and protocol
 * URL from the "sys_setting" preferences and wires the click listener. initData meanwhile asks
 * SettingService for upgrade info in the background. onClick then chooses between those stored
 * values and fixed fallbacks. The upgrade field is shared between the async callback and the click
 * handler, so its value at tap time decides what the version row does.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;
import com.mm.michat.personal.utils.manager.UserIntentManager;

public class AboutActivity extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_versionname)
    TextView tvVersionname;
    @BindView(R.id.stv_userhelp)
    SuperTextView stvUserhelp;
    @BindView(R.id.stv_checkversion)
    SuperTextView stvCheckversion;
    @BindView(R.id.rb_lianxikefu)
    RoundButton rbLianxikefu;
    /**
     * Stays null until the upgradeInfo callback delivers a non-null item; onClick reads it to
     * choose between the dialog and a toast.
     */
    Upgrade upgrade;
    String systemUser;
    String protocol_url;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {

        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // Both values default to an empty string when the key is absent, which sends onClick to
        // its fixed fallbacks.
        systemUser = new SPUtil("sys_setting").getString("systemuser", "");
        protocol_url = new SPUtil("sys_setting").getString("protocol_url", "");
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setCenterText(getResources().getString(R.string.ours), R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarCall(this);
        // The label is the localized "version" string followed directly by the installed version
        // name, with no separator added here.
        tvVersionname.setText(getResources().getString(R.string.version) + AppUtil.getAppVersionName(this));
        stvUserhelp.setOnClickListener(this);
        stvCheckversion.setOnClickListener(this);
        rbLianxikefu.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        SettingService settingService = new SettingService();
        // A failure is only logged, and a null success leaves the field untouched, so in both
        // cases the check-version row later shows the up-to-date toast.
        settingService.upGradeInfo(new ReqCallback<Upgrade>() {
            @Override
            public void onSuccess(Upgrade item) {
                if (item != null) {
                    upgrade = item;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                KLog.d(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_checkversion:
                // Until the async call has returned a result, this takes the else branch even if a
                // newer version exists.
                if (upgrade != null) {
                    UpGradeDialog upGradeDialog = new UpGradeDialog(upgrade);
                    upGradeDialog.show(getSupportFragmentManager());
                } else {
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.is_new));
                }
                break;
            case R.id.stv_userhelp:
                // Opens the stored protocol URL when one is saved, otherwise a fixed page address.
                if (!StringUtil.isEmpty(protocol_url)) {
                    UserIntentManager.navToWebViewActivity(null, getResources().getString(R.string.protocol), protocol_url, this, "");
                } else {
                    UserIntentManager.navToWebViewActivity(null, getResources().getString(R.string.protocol), "http://api.server.example:8009/views/clientpage/regiter_protocol.php", this, "");
                }
                break;
            case R.id.rb_lianxikefu:
                // Builds an in-app "sendmsg" tag with the stored system user id, or a fixed id
                // when none is stored, and lets PaseJsonData route it.
                if (!StringUtil.isEmpty(systemUser)) {
                    PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, this);
                } else {
                    PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265", this);
                }
                break;
        }
    }

    /**
     * Left empty; the title bar is configured in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the base onCreate has run.
        ButterKnife.bind(this);
    }
}
