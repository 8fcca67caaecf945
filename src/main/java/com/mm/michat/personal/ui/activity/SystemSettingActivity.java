/*
 * Settings screen with two kinds of switches. Four switches are local only: each is stored in
 * SPUtil as 1 or 0 and shows a toast when toggled. The do-not-disturb switch and a list of
 * server-defined toggles are sent to the server through UserService.setUserConfig. The list and
 * the do-not-disturb state are filled first from config JSON cached under "michat_systemsetting"
 * and then replaced by a fresh getUserConfig reply. Code that sets a switch's state uses
 * setCheckedNoEvent, so restoring or reverting a state never fires the listeners that write
 * settings or send requests.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 系统设置界面
 */
public class SystemSettingActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    @BindView(R.id.sb_newmsgvoice)
    SwitchButton sbNewmsgvoice;
    @BindView(R.id.sb_newmsgshake)
    SwitchButton sbNewmsgshake;
    @BindView(R.id.sb_newcallvoice)
    SwitchButton sbNewcallvoice;
    @BindView(R.id.sb_newcallshake)
    SwitchButton sbNewcallshake;

    @BindView(R.id.ll_disturbenable)
    LinearLayout llDisturbenable;
    @BindView(R.id.disturbenable)
    SwitchButton sbdisturbenable;
    @BindView(R.id.stv_denial)
    SuperTextView stvDenial;
    /**
     * Renders the server-defined toggles; its rows come from each config load through clear and
     * addAll.
     */
    private RecyclerArrayAdapter<UserConfigInfo.ListparamBean> settingAdapter;

    UserService service = new UserService();
    UserConfigInfo userConfigInfo = new UserConfigInfo();
    /**
     * Reassigned to the loaded config's list on each load, so the row's key lookup in
     * SettingViewHolder reads the latest list.
     */
    List<UserConfigInfo.ListparamBean> listparamBeen = new ArrayList<UserConfigInfo.ListparamBean>();
    /**
     * Set true when a config load fills the list, and cleared before and after each do-not-disturb
     * request; the onSuccess reply of that request checks it before showing a toast.
     */
    boolean getUserConfigOK = false;

    /**
     * Left empty; the title bar is set up in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setCenterText(getResources().getString(R.string.home_setting_tab),R.color.colorPrimaryBgTextColor);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);


        // Each local switch is restored from SPUtil, where 1 means on and any other value means
        // off, before the listeners are attached further down.
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1) {
            sbNewmsgvoice.setCheckedNoEvent(true);
        }
        else {
            sbNewmsgvoice.setCheckedNoEvent(false);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {
            sbNewmsgshake.setCheckedNoEvent(true);
        }
        else {
            sbNewmsgshake.setCheckedNoEvent(false);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1) {
            sbNewcallvoice.setCheckedNoEvent(true);
        }
        else {
            sbNewcallvoice.setCheckedNoEvent(false);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR) == 1) {
            sbNewcallshake.setCheckedNoEvent(true);
        }
        else {
            sbNewcallshake.setCheckedNoEvent(false);
        }
        // Listeners are attached only after the restore above, so that step cannot write the
        // values back or show toasts.
        sbNewmsgvoice.setOnCheckedChangeListener(this);
        sbNewmsgshake.setOnCheckedChangeListener(this);
        sbNewcallvoice.setOnCheckedChangeListener(this);
        sbNewcallshake.setOnCheckedChangeListener(this);
        // The do-not-disturb switch gets its state later, from initData, through
        // setCheckedNoEvent.
        sbdisturbenable.setOnCheckedChangeListener(this);

        // The do-not-disturb row is shown only when the session's sex value is "1"; otherwise it
        // keeps the visibility set in the layout.
        if (("1").equals(UserSession.getUserSex())) {
            llDisturbenable.setVisibility(View.VISIBLE);
        }

        // The adapter starts with the empty list field; the loads in initData clear it and add the
        // loaded list rather than relying on that reference.
        settingAdapter = new RecyclerArrayAdapter<UserConfigInfo.ListparamBean>(this, listparamBeen) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SettingViewHolder(parent);
            }
        };
        easyrectclerview.setAdapter(settingAdapter);
        // Guarded because View.setNestedScrollingEnabled exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            easyrectclerview.setNestedScrollingEnabled(false);
        }
        LinearLayoutManagerWrapper wrapper = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(wrapper);
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#f1f1f1"), DimenUtil.dp2px(this, 0.5f), DimenUtil.dp2px(this, 12f), DimenUtil.dp2px(this, 12f));
        // A divider is drawn between rows but not below the last one.
        dividerDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(dividerDecoration);

        stvDenial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToDenialList(SystemSettingActivity.this);
            }
        });


    }

    /**
     * Only defers to the base class.
     */
    @Override
    public void left_1_click(boolean isBoolean) {
        super.left_1_click(isBoolean);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemsetting;
    }

    @Override
    protected void initData() {
        //依赖通用配置是否加载成功
        String getUserConfigJson = new SPUtil("michat_systemsetting").getString(HttpApi.UserConfig.GET_USER_CONFIG, "");
        if (!StringUtil.isEmpty(getUserConfigJson)) {
            BaseHttpService.parseResponseResult(getUserConfigJson);
            this.userConfigInfo = UserConfigInfo.PaseJsonData(getUserConfigJson);
            if (userConfigInfo != null) {
                // Clearing before adding keeps a second load from duplicating rows.
                settingAdapter.clear();
                if (userConfigInfo.listparam != null) {
                    listparamBeen = userConfigInfo.listparam;
                    settingAdapter.addAll(listparamBeen);
                    settingAdapter.setNotifyOnChange(true);
                    // "1" turns the do-not-disturb switch on; any other value turns it off.
                    if (userConfigInfo.not_disturb_enable.equals("1")) {
                        sbdisturbenable.setCheckedNoEvent(true);
                    }
                    else {
                        sbdisturbenable.setCheckedNoEvent(false);
                    }
                    // Reached only when the cached config has a list; with no list, the adapter
                    // stays cleared and the flag is left unchanged.
                    getUserConfigOK = true;
                }

            }
        }
        // The request is sent every time, even after a cache hit; its reply replaces the cached
        // rows and the do-not-disturb state.
        service.getUserConfig(new ReqCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo userConfigInfo) {
                settingAdapter.clear();
                if (userConfigInfo.listparam != null) {
                    listparamBeen = userConfigInfo.listparam;
                    settingAdapter.addAll(listparamBeen);
                    settingAdapter.setNotifyOnChange(true);
                    if (userConfigInfo.not_disturb_enable.equals("1")) {
                        sbdisturbenable.setCheckedNoEvent(true);
                    }
                    else {
                        sbdisturbenable.setCheckedNoEvent(false);
                    }
                    getUserConfigOK = true;
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A failed fetch only logs, so whatever the cache put on screen stays.
                KLog.d(errMsg);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Switches are matched by view id. The four local cases only write 1 or 0 to SPUtil and
        // toast, while the do-not-disturb case goes to the server.
        switch (buttonView.getId()) {
            case R.id.sb_newmsgvoice:
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE, 1);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.start_voice));
                }
                else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE, 0);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.close_voice));

                }
                break;
            case R.id.sb_newmsgshake:
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR, 1);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.start_shock));
                }
                else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR, 0);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.close_shock));
                }
                break;
            case R.id.sb_newcallvoice:
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VOICE, 1);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.start_voice));

                }
                else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VOICE, 0);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.close_voice));
                }
                break;
            case R.id.sb_newcallshake:
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR, 1);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.start_shock));

                }
                else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR, 0);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.close_shock));

                }
                break;
            case R.id.disturbenable:
                // The server setting is sent as the string "1" for on and "0" for off.
                final String value = isChecked ? "1" : "0";
                // The flag is cleared before the request so that its reply shows the on or off
                // toast.
                getUserConfigOK = false;
                service.setUserConfig("not_disturb_enable", value, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String realValue) {
                        // The toast is skipped while getUserConfigOK is true. The flag is cleared
                        // before each request and on every reply, so each toggle shows it.
                        if (!getUserConfigOK) {
                            if (value.equals("1")) {
                                ToastUtil.showShortToastCenter(SystemSettingActivity.this, getResources().getString(R.string.start_mute) + realValue);
                            }
                            else {
                                ToastUtil.showShortToastCenter(SystemSettingActivity.this, getResources().getString(R.string.close_mute) + realValue);
                            }
                        }
                        KLog.d(realValue);
                        getUserConfigOK = false;
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On failure the switch goes back to its previous position without firing
                        // this listener again, so no second request is sent.
                        sbdisturbenable.setCheckedNoEvent(!isChecked);
                        getUserConfigOK = false;
                    }
                });
                break;
        }


    }

    /**
     * Row for one server-defined toggle, built from item_systemsetting. Its fields are filled by
     * the $ lookups in the constructor.
     */
    public class SettingViewHolder extends BaseViewHolder<UserConfigInfo.ListparamBean> {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        @BindView(R.id.sb_switchbutton)
        SwitchButton sbSwitchbutton;


        public SettingViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systemsetting);
            // These lookups are what give the fields their values, since this holder never calls
            // ButterKnife.bind.
            tvName = $(R.id.tv_name);
            tvDesc = $(R.id.tv_desc);
            sbSwitchbutton = $(R.id.sb_switchbutton);
        }

        @Override
        public void setData(final UserConfigInfo.ListparamBean data) {
            super.setData(data);
            tvName.setText(data.name);
            tvDesc.setText(data.desc);
            // A row's value of "1" means on; anything else shows the switch off.
            if (data.value.equals("1")) {
                sbSwitchbutton.setCheckedNoEvent(true);
            }
            else {
                sbSwitchbutton.setCheckedNoEvent(false);
            }
            // A new listener is set on each bind, so a recycled view acts on the data it is
            // showing now.
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    // A non-empty, non-zero viplevle locks the row. For example, with viplevle "2"
                    // and value "0", flipping the switch on sets it straight back to off and shows
                    // the VIP dialog, and no request is sent.
                    if (!StringUtil.isEmpty(data.viplevle) && Integer.valueOf(data.viplevle) != 0) {
                        if (data.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true); //保持开启
                        }
                        else {
                            sbSwitchbutton.setCheckedNoEvent(false); //保持关闭
                        }
                        String vipTips = getResources().getString(R.string.no_vip1);
                        String openVip = getResources().getString(R.string.open_vip);
                        String cancel = getResources().getString(R.string.cancel);
                        AlertDialog alertDialog = new AlertDialog(getContext())
                                .builder()
                                .setMsg(vipTips)
                                .setPositiveButton(openVip, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UserIntentManager.navToVipActivity(getContext());
                                    }
                                })
                                .setNegativeButton(cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                        // The dialog cannot be dismissed by back or by an outside tap, so one of
                        // its two buttons must be chosen.
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }
                    else {
                        final String value = isChecked ? "1" : "0";
                        // The config key is read from listparamBeen at this holder's position
                        // rather than from the bound data, so it depends on the list and the
                        // adapter being in the same order.
                        service.setUserConfig(listparamBeen.get(getPosition()).key, value, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String message) {
                                String success = getResources().getString(R.string.start_success);
                                String close = getResources().getString(R.string.close1);
                                if (value.equals("1")) {
                                    // On success, the switch is set to the requested state and a
                                    // toast says whether the setting was turned on or off.
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, success);
                                }
                                else {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, close);
                                }
                                KLog.d(message);
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                KLog.d(errMsg);
                                String result = getResources().getString(R.string.net_fail);
                                // On failure, the switch goes back to the opposite of the
                                // requested state, and the same network-failure toast is shown
                                // either way.
                                if (value.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, result);
                                }
                                else {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, result);
                                }
                            }
                        });
                    }
                }
            });

        }
    }
}
