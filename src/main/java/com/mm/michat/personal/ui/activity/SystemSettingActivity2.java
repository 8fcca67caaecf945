/*
 * Shows the settings screen, which has fixed rows bound by ButterKnife and a list of setting rows
 * supplied by the server. initData fills that list first from a cached JSON string in shared
 * preferences and then from the getUserConfig request. A RefreshSystemSettingEvent on the EventBus
 * runs initData again. Rows of type "page" open SystemSettingItemActivity with their sub-list.
 * Other rows show a switch that sends the change to the server, or that reverts and offers the VIP
 * screen when the row carries a nonzero viplevle. Logging out ends the server session first, then
 * the local one, then opens the login screen.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.event.CloseHomeEvent;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.event.RefreshSystemSettingEvent;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*

新版 个人中心底下 点击 设置入口后的功能

 */
public class SystemSettingActivity2 extends MichatBaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated binding class,
     * and they are null until then.
     */
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    @BindView(R.id.stv_newmsg)
    SuperTextView stvNewmsg;
    @BindView(R.id.stv_denial)
    SuperTextView stvDenial;
    @BindView(R.id.stv_about)
    SuperTextView stvAbout;
    @BindView(R.id.stv_exit)
    SuperTextView stvExit;
    @BindView(R.id.stv_userhelp)
    SuperTextView stvUserhelp;
    @BindView(R.id.stv_cleanappspace)
    SuperTextView stvCleanappspace;
    @BindView(R.id.stv_say_hi)
    SuperTextView stv_say_hi;

    /**
     * 业务层
     */
    UserService service = new UserService();
    /**
     * initData replaces this first with the parsed cached config and then with the server result,
     * but only when that result has a non-null list.
     */
    UserConfigInfo userConfigInfo = new UserConfigInfo();

    /**
     * Holds the dynamic rows. The switch handler looks up a row's key here by holder position, so
     * this list must hold the same items in the same order as the adapter. initData keeps that
     * true by assigning it from the same newlistparam it adds to the adapter.
     */
    List<UserConfigInfo.NewListparamBean> newListparamBeen = new ArrayList<>();
    private RecyclerArrayAdapter<UserConfigInfo.NewListparamBean> settingAdapter;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        //设置沉浸状态栏
        setImmersive(getResources().getColor(R.color.colorPrimary), true);

        titleBar.setCenterText(getResources().getString(R.string.home_setting_tab), R.color.colorPrimaryBgTextColor);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        // When the application-wide isappcheck flag is "1" the help row is hidden; any other value
        // leaves it visible.
        if (MiChatApplication.isappcheck.equals("1")) {
            stvUserhelp.setVisibility(View.GONE);
        }

        // View type 0 builds a switch row and type 1 builds a plain navigation row.
        settingAdapter = new RecyclerArrayAdapter<UserConfigInfo.NewListparamBean>(this, newListparamBeen) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 0) {
                    return new SettingButtonViewHolder(parent);
                }
                return new SettingPageViewHolder(parent);
            }

            // A type of "page" gives 1. "button", an empty or null type, or any other string gives
            // 0, so an item whose type is "slider" is still drawn as a switch row.
            @Override
            public int getViewType(int position) {
                UserConfigInfo.NewListparamBean newListparamBean = getItem(position);
                //    0 有按钮 的type        1 无按钮 的type
                if (!StringUtil.isEmpty(newListparamBean.type) && newListparamBean.type.equals("button")) {
                    return 0;
                }
                if (!StringUtil.isEmpty(newListparamBean.type) && newListparamBean.type.equals("page")) {
                    return 1;
                }
                return 0;
            }
        };
        easyrectclerview.setAdapter(settingAdapter);
        // View.setNestedScrollingEnabled exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= 21) {
            easyrectclerview.setNestedScrollingEnabled(false);
        }
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(linearLayoutManager);
        //画分割线
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#f1f1f1"), DimenUtil.dp2px(this, 0.5f), DimenUtil.dp2px(this, 12f), DimenUtil.dp2px(this, 12f));
        // No divider is drawn beneath the last row.
        itemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(itemDecoration);
    }

    /**
     * Only delegates to the base back-button handling.
     */
    @Override
    public void left_1_click(boolean isFastDoubleClick) {
        super.left_1_click(isFastDoubleClick);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemsetting2;
    }

    /**
     * Left empty because the title bar is set up in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    /**
     * Shows cached settings at once, then asks the server and redraws when it answers. The cache
     * is read from the "michat_systemsetting" preferences under the GET_USER_CONFIG key, and an
     * empty stored string skips the cached step.
     */
    @Override
    protected void initData() {

        //先搞判断本地缓存部分
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        String userConfig = spUtil.getString(HttpApi.UserConfig.GET_USER_CONFIG, "");
        if (!StringUtil.isEmpty(userConfig)) {
            BaseHttpService.parseResponseResult(userConfig);
            userConfigInfo = UserConfigInfo.PaseJsonData(userConfig);
            if (userConfigInfo != null) {
                // Clearing before addAll keeps rows from piling up when initData runs again after
                // a refresh event. A parsed config without a list leaves the screen empty.
                settingAdapter.clear();
                if (userConfigInfo.newlistparam != null) {
                    newListparamBeen = userConfigInfo.newlistparam;
                    settingAdapter.addAll(newListparamBeen);
                    settingAdapter.setNotifyOnChange(true);
                }
            }
        }
        // On failure only the message is logged, so rows taken from the cache stay on screen. On
        // success the adapter is cleared even when newlistparam is null, which empties the list
        // and keeps the previous userConfigInfo.
        service.getUserConfig(new ReqCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo userConfigInfo) {

                settingAdapter.clear();
                if (userConfigInfo.newlistparam != null) {
                    SystemSettingActivity2.this.userConfigInfo = userConfigInfo;
                    newListparamBeen = userConfigInfo.newlistparam;
                    settingAdapter.addAll(newListparamBeen);
                    settingAdapter.setNotifyOnChange(true);
                }

            }

            @Override
            public void onFail(int code, String msg) {
                KLog.d(msg);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy, so refresh events reach only a
        // live screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 事件点击
     *
     * @param view
     */
    @OnClick({R.id.stv_newmsg, R.id.stv_denial, R.id.stv_about, R.id.stv_exit, R.id.stv_userhelp, R.id.stv_cleanappspace, R.id.stv_cancellation, R.id.stv_say_hi, R.id.stv_choosetime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_newmsg: {
                startActivity(new Intent(SystemSettingActivity2.this, SystemSettingMessageActivity.class));
                break;
            }
            case R.id.stv_denial: {
                UserIntentManager.navToDenialList(this);
                break;
            }
            case R.id.stv_about: {
                HomeIntentManager.navtoAboutActivity(this);
                break;
            }
            case R.id.stv_exit: {
                loginOut();
                break;
            }
            case R.id.stv_userhelp: {
                // The help target is a JSON string kept under "helps_url" in the "sys_setting"
                // preferences and passed to parseWebViewTag. If nothing is stored, the tap has no
                // effect.
                SPUtil spUtil = new SPUtil("sys_setting");
                String infoJson = spUtil.getString("helps_url", "");
                if (!StringUtil.isEmpty(infoJson)) {
                    PaseJsonData.parseWebViewTag(infoJson, this);
                }
                break;
            }
            case R.id.stv_cleanappspace: {
                HomeIntentManager.navtoCleanAppSpaceActivity(this);
                break;
            }
            case R.id.stv_cancellation: {//注销账号
                HomeIntentManager.navtoZhuxiaoActivity(this);
                break;
            }
            case R.id.stv_say_hi: {//一键打招呼问候语
                HomeIntentManager.navtoSayHiTipsActivity(this);
                break;
            }
        }
    }


    /**
     * 退出登录
     */
    private void loginOut() {
        SettingService service = new SettingService();
        service.loginOutIn(new ReqCallback<String>() {
            @Override
            public void onSuccess(String userConfigInfo) {
                callBackLogOut();
            }

            @Override
            public void onFail(int code, String msg) {
                Toast.makeText(SystemSettingActivity2.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 退出登录的回调
     */
    private void callBackLogOut() {
        // Analytics sign-off and local logout run before navigation, so the login screen starts
        // with no session. CloseHomeEvent(true) is then posted for any subscribers, and finish
        // removes this screen.
        MobclickAgent.onProfileSignOff();
        UserLoginService.getInstance().loginOut();

        HomeIntentManager.navToLoginActivity(this, "", "");

        EventBus.getDefault().post(new CloseHomeEvent(true));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshSystemSettingEvent event) {
        // Events that arrive after the activity starts finishing are dropped. isDestroyed is
        // checked only from SDK 18, and below that only isFinishing stops the refresh.
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            initData();
        }
    }


    /**
     * 有按钮的 设置
     */
    public class SettingButtonViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {

        /**
         * Views are looked up with $ in the item_systembuttonsetting row layout when the holder is
         * built.
         */
        @BindView(R.id.tv_buttoname)
        TextView tvButtoname = (TextView) $(R.id.tv_buttoname);
        @BindView(R.id.tv_hint)
        TextView tvHint = (TextView) $(R.id.tv_hint);

        @BindView(R.id.sb_switchbutton)
        SwitchButton sbSwitchbutton = (SwitchButton) $(R.id.sb_switchbutton);

        public SettingButtonViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systembuttonsetting);
        }

        /**
         * setCheckedNoEvent shows the stored value without firing a change, and the listener is
         * attached only afterwards, so binding or recycling a row never sends a request. For
         * example, value "1" shows the switch on and any other value shows it off.
         */
        @Override
        public void setData(final UserConfigInfo.NewListparamBean data) {
            super.setData(data);
            tvButtoname.setText(data.name);

            if (!StringUtil.isEmpty(data.desc)) {
                tvHint.setText(data.desc);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }


            if (data.value.equals("1")) {
                sbSwitchbutton.setCheckedNoEvent(true);

            } else {
                sbSwitchbutton.setCheckedNoEvent(false);
            }

            // Each bind replaces the previous listener, so a recycled holder acts on its current
            // data. A viplevle that is empty or parses to 0 lets the change go to the server. Any
            // other value, such as "2", snaps the switch back to data.value and shows the VIP
            // dialog, whatever the user's own level is.
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //需要vip   data.viplevle vip等级
                    if (StringUtil.isEmpty(data.viplevle) || Integer.valueOf(data.viplevle) == 0) {
                        // The requested value is "1" for on and "0" for off. The key sent comes
                        // from newListparamBeen at the holder's current position, not from data.
                        final String value;
                        if (isChecked) {
                            value = "1";
                        } else {
                            value = "0";
                        }
                        //直接设置
                        service.setUserConfig(newListparamBeen.get(getPosition()).key, value, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                String string_start_success = getResources().getString(R.string.start_success);
                                String string_close = getResources().getString(R.string.close1);
                                // data.value is updated only after the server accepts, so a later
                                // rebind shows the confirmed state.
                                data.value = value;
                                if (value.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity2.this, string_start_success);
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity2.this, string_close);
                                }
                                KLog.d(s);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                KLog.d(msg);
                                String string_close = getResources().getString(R.string.net_fail);
                                // On failure the switch is set to the opposite of the requested
                                // value, which is where it stood before the tap, and a
                                // network-failure toast is shown.
                                if (value.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity2.this, string_close);
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity2.this, string_close);
                                }
                            }
                        });

                    } else {
                        // Reverting through setCheckedNoEvent undoes the user's toggle without
                        // re-entering this listener.
                        if (data.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true);
                        } else {
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }
                        String isvipstr = SystemSettingActivity2.this.getResources().getString(R.string.no_vip1);
                        String upstring = SystemSettingActivity2.this.getResources().getString(R.string.open_vip);
                        String cancelstr = SystemSettingActivity2.this.getResources().getString(R.string.cancel);
                        // The positive button opens the VIP screen and the negative button's
                        // listener is empty.
                        AlertDialog mDialog = new AlertDialog(getContext()).builder();
                        mDialog.setMsg(isvipstr)
                                .setPositiveButton(upstring, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UserIntentManager.navToVipActivity(getContext());
                                    }
                                })
                                .setNegativeButton(cancelstr, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                        mDialog.setCancelable(false);
                        mDialog.show();
                    }

                }
            });


        }
    }

    /**
     * 没有按钮的 设置
     */
    public class SettingPageViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {

        @BindView(R.id.stv_page)
        SuperTextView stvPage = (SuperTextView) $(R.id.stv_page);

        public SettingPageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systempagesetting);
        }

        @Override
        public void setData(final UserConfigInfo.NewListparamBean data) {
            super.setData(data);
            stvPage.setLeftString(data.name);
            // Rows whose lists is null or empty ignore taps. Otherwise the whole bean goes to
            // SystemSettingItemActivity as a Parcelable under "lists", with its name under
            // "title".
            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.lists == null || data.lists.size() <= 0) {
                        return;
                    }
                    Intent intent = new Intent(SystemSettingActivity2.this, SystemSettingItemActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("lists", data);
                    bundle.putString("title", data.name);
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            });

        }

    }

}
