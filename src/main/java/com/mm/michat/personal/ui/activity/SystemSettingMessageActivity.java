/*
 * Lets the user view and change message, call and do-not-disturb settings. Four switches for
 * message and call sound and vibration read and write local flags through SPUtil. The
 * do-not-disturb switch, the follower switch and the start/end time are kept on the server through
 * UserService. initData first fills the do-not-disturb controls from a stored config JSON, then
 * requests a fresh copy, and attaches onCheckedChanged to the switches at its end. startIndex and
 * endIndex are shared by settime, the time picker and the picker's request callbacks, and each
 * holds a position in timepick.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DoublePicker;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.entity.UserConstants;
import com.mm.michat.personal.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the checked-change listener of all six switches; one onCheckedChanged dispatches
 * on the view id.
 */
public class SystemSettingMessageActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.sb_newmsgvoice)
    SwitchButton sbNewmsgvoice;
    @BindView(R.id.sb_newmsgshake)
    SwitchButton sbNewmsgshake;
    @BindView(R.id.sb_newcallvoice)
    SwitchButton sbNewcallvoice;
    @BindView(R.id.sb_newcallshake)
    SwitchButton sbNewcallshake;
    /**
     * Do-not-disturb switch; its state decides whether the time row and the follower row are
     * visible.
     */
    @BindView(R.id.disturbenable)
    SwitchButton disturbenable;//免打扰
    @BindView(R.id.ll_disturbenable)
    LinearLayout llDisturbenable;
    @BindView(R.id.stv_choosetime)
    SuperTextView stvChoosetime;//免打扰时间
    /**
     * Follower switch; a successful change to on also turns the do-not-disturb switch on.
     */
    @BindView(R.id.sb_fllowerhint)
    SwitchButton sbFllowerhint;
    @BindView(R.id.llfollowhint)
    LinearLayout llfollowhint;
    /**
     * Whole do-not-disturb block, hidden in initView when the session sex is "2".
     */
    @BindView(R.id.ll_miandarao)
    LinearLayout llMiandarao; //整个模块xml


    /**
     * Read by the two server callbacks in onCheckedChanged, which show a toast only while it is
     * false, and reset to false after every response.
     */
    boolean getUserConfigOK = false;
    UserService service = new UserService();
    /**
     * Starts as an empty instance and is replaced by the stored or fetched config.
     */
    UserConfigInfo userConfigInfo = new UserConfigInfo();
    /**
     * Time labels copied from UserConstants.TIMEPICKER by settime; it feeds both picker columns
     * and the label text.
     */
    List<String> timepick = new ArrayList<>();
    /**
     * Positions in timepick of the start and end times. They keep these defaults until settime
     * finds a matching entry, so with no match TIMEPICKER must hold at least 24 entries for
     * timepick.get(23) to succeed.
     */
    private int startIndex = 23;
    private int endIndex = 8;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemmessagesetting;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    @TargetApi(21)
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setCenterText(getResources().getString(R.string.not_mani), R.color.colorPrimaryBgTextColor);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        // Each of the four local switches mirrors a stored flag: 1 turns it on, any other value,
        // including 0, turns it off.
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1) {
            sbNewmsgvoice.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewmsgvoice.setCheckedImmediatelyNoEvent(false);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {
            sbNewmsgshake.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewmsgshake.setCheckedImmediatelyNoEvent(false);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1) {
            sbNewcallvoice.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewcallvoice.setCheckedImmediatelyNoEvent(false);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR) == 1) {
            sbNewcallshake.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewcallshake.setCheckedImmediatelyNoEvent(false);
        }

        // equals is called on the returned sex, so it must not be null here.
        if (UserSession.getUserSex().equals("2")) {
            llMiandarao.setVisibility(View.GONE);
        }else {
            llMiandarao.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void left_1_click(boolean isDoubleClick) {
        finish();
        super.left_1_click(isDoubleClick);
    }

    @Override
    protected void initData() {
        // A config JSON stored in the "michat_systemsetting" preferences under the GET_USER_CONFIG
        // key is applied first, so the controls show a state before the network reply; an empty
        // string skips this step.
        String userConfigJson = new SPUtil("michat_systemsetting").getString(HttpApi.UserConfig.GET_USER_CONFIG, "");
        if (!StringUtil.isEmpty(userConfigJson)) {
            BaseHttpService.parseResponseResult(userConfigJson);
            userConfigInfo = UserConfigInfo.PaseJsonData(userConfigJson);
            if (userConfigInfo != null) {
                // On this path a follower flag of "1" turns do-not-disturb on and shows both rows
                // without looking at not_disturb_enable; otherwise not_disturb_enable alone
                // decides.
                if (userConfigInfo.follow_disturb.equals("1")) {
                    sbFllowerhint.setCheckedNoEvent(true);
                    //并且免打扰中关注者是开启的，就默认免打扰也是开启的
                    disturbenable.setCheckedNoEvent(true);
                    stvChoosetime.setVisibility(View.VISIBLE);
                    llfollowhint.setVisibility(View.VISIBLE);
                } else {
                    sbFllowerhint.setCheckedNoEvent(false);
                    if (userConfigInfo.not_disturb_enable.equals("1")) {
                        disturbenable.setCheckedNoEvent(true);
                        stvChoosetime.setVisibility(View.VISIBLE);
                        llfollowhint.setVisibility(View.VISIBLE);
                    } else {
                        disturbenable.setCheckedNoEvent(false);
                        stvChoosetime.setVisibility(View.GONE);
                        llfollowhint.setVisibility(View.GONE);
                    }
                }
                // Rebuilds timepick and the label from the stored start and end times.
                settime(userConfigInfo);
            }
        }

        // Asynchronous fetch; on success its result replaces the stored state shown above.
        service.getUserConfig(new ReqCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo data) {
                // A result with null newlistparam is ignored, leaving the stored state on screen.
                if (data.newlistparam != null) {
                    userConfigInfo = data;
                    // Here follower "1" turns do-not-disturb on only while not_disturb_enable is
                    // not "0"; for example follow_disturb "1" with not_disturb_enable "0" leaves
                    // the follower switch on, do-not-disturb off and both rows hidden.
                    if (data.follow_disturb.equals("1")) {
                        sbFllowerhint.setCheckedNoEvent(true);
                        //并且免打扰中关注者是开启的，就默认免打扰也是开启的
                        disturbenable.setCheckedNoEvent(true);
                        stvChoosetime.setVisibility(View.VISIBLE);
                        llfollowhint.setVisibility(View.VISIBLE);
                        if (data.not_disturb_enable.equals("0")) {
                            disturbenable.setCheckedNoEvent(false);
                            stvChoosetime.setVisibility(View.GONE);
                            llfollowhint.setVisibility(View.GONE);
                        }
                    } else {
                        sbFllowerhint.setCheckedNoEvent(false);
                        if (data.not_disturb_enable.equals("1")) {
                            disturbenable.setCheckedNoEvent(true);
                            stvChoosetime.setVisibility(View.VISIBLE);
                            llfollowhint.setVisibility(View.VISIBLE);
                        } else {
                            disturbenable.setCheckedNoEvent(false);
                            stvChoosetime.setVisibility(View.GONE);
                            llfollowhint.setVisibility(View.GONE);
                        }
                    }
                    settime(userConfigInfo);
                }
            }

            @Override
            public void onFail(int err, String msg) {
                // A failed fetch is only logged; the controls keep whatever state was already
                // applied.
                KLog.d(msg);
            }
        });

        // Listeners are attached only after the stored state has been applied to the switches.
        disturbenable.setOnCheckedChangeListener(this);
        sbNewmsgvoice.setOnCheckedChangeListener(this);
        sbNewmsgshake.setOnCheckedChangeListener(this);
        sbNewcallvoice.setOnCheckedChangeListener(this);
        sbNewcallshake.setOnCheckedChangeListener(this);
        sbFllowerhint.setOnCheckedChangeListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the views of this activity.
        ButterKnife.bind(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // The four local switches store 1 or 0 and show a toast; the do-not-disturb and follower
        // switches send a request to the server instead.
        switch (buttonView.getId()) {
            case R.id.sb_newmsgvoice:
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE, 1);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.start_message));
                } else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE, 0);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.close_message));
                }
                break;
            case R.id.sb_newmsgshake:
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR, 1);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.start_shock));
                } else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR, 0);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.close_shock));
                }
                break;
            case R.id.sb_newcallvoice:
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VOICE, 1);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.start_voice));
                } else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VOICE, 0);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.close_voice));
                }
                break;
            case R.id.sb_newcallshake:
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR, 1);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.start_shock));
                } else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR, 0);
                    ToastUtil.showShortToastCenter(this, getResources().getString(R.string.close_shock));
                }
                break;
            // The rows change before the request so the screen reflects the new state at once;
            // onFail puts them back.
            case R.id.disturbenable:
                final String value;
                if (isChecked) {
                    value = "1";
                    stvChoosetime.setVisibility(View.VISIBLE);
                    llfollowhint.setVisibility(View.VISIBLE);
                } else {
                    value = "0";
                    stvChoosetime.setVisibility(View.GONE);
                    llfollowhint.setVisibility(View.GONE);
                }
                // value is final so the callback can tell on from off after the request returns.
                service.setUserConfig("not_disturb_enable", value, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (!getUserConfigOK) {
                            if (value.equals("1")) {
                                ToastUtil.showShortToastCenter(data);
                            } else {
                                ToastUtil.showShortToastCenter(data);
                                // A successful change to off on the server also unchecks the
                                // follower switch locally.
                                sbFllowerhint.setCheckedNoEvent(false);
                            }
                        }
                        KLog.d(data);
                        getUserConfigOK = false;
                    }

                    @Override
                    public void onFail(int err, String msg) {
                        // The switch, time row and follow row are reverted.
                        disturbenable.setCheckedNoEvent(!isChecked);
                        stvChoosetime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                        llfollowhint.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                        getUserConfigOK = false;
                    }
                });

                break;
            // Unlike do-not-disturb, the follower switch changes no rows before its request.
            case R.id.sb_fllowerhint:
                final String followvalue;
                if (isChecked) {
                    followvalue = "1";
                } else {
                    followvalue = "0";
                }
                service.setUserConfig("follow_disturb", followvalue, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (!getUserConfigOK) {
                            if (followvalue.equals("1")) {
                                // A successful follower "1" turns the do-not-disturb switch on to
                                // match; the toast joins the start or close text with the server
                                // reply.
                                disturbenable.setCheckedNoEvent(true);
                                ToastUtil.showShortToastCenter(SystemSettingMessageActivity.this, SystemSettingMessageActivity.this.getResources().getString(R.string.start) + data);
                            } else {
                                ToastUtil.showShortToastCenter(SystemSettingMessageActivity.this, SystemSettingMessageActivity.this.getResources().getString(R.string.close) + data);
                            }
                        }
                        getUserConfigOK = false;
                    }

                    @Override
                    public void onFail(int err, String msg) {
                        // isChecked is final, so the switch goes back to its state before this
                        // change.
                        sbFllowerhint.setCheckedNoEvent(!isChecked);
                        getUserConfigOK = false;
                    }
                });
                break;
        }
    }

    /**
     * Fills timepick from the table and finds the config's start and end times in it. An entry
     * equal to not_disturb_starttime sets startIndex to its position, and likewise for the end; a
     * time that matches no entry leaves the previous index. For example, if not_disturb_starttime
     * equals TIMEPICKER[3], startIndex becomes 3 and the label begins with that entry.
     */
    public void settime(UserConfigInfo data) {
        // rebuild the list so repeated calls don't duplicate entries
        timepick.clear();
        for (int i = 0; i < UserConstants.TIMEPICKER.length; i++) {
            timepick.add(UserConstants.TIMEPICKER[i]);
            // equals is called on the table entry, so a null time in data matches nothing instead
            // of throwing.
            if (UserConstants.TIMEPICKER[i].equals(data.not_disturb_starttime)) {
                startIndex = i;
            }
            if (UserConstants.TIMEPICKER[i].equals(data.not_disturb_endtime)) {
                endIndex = i;
            }
        }

        // The label reads start time, the "to" string, then end time.
        stvChoosetime.setRightString(timepick.get(startIndex) + getResources().getString(R.string.to) + timepick.get(endIndex));

    }

    @OnClick(R.id.stv_choosetime)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_choosetime:
                // Both columns use the same timepick list, so their indices share the meaning of
                // startIndex and endIndex.
                DoublePicker picker = new DoublePicker(this, timepick, timepick);
                picker = (DoublePicker) AppConstants.setPickerConfig(picker);
                picker.setCycleDisable(true);
                // Opens on the current start and end so the user sees the present choice.
                picker.setSelectedIndex(startIndex, endIndex);
                picker.setFirstLabel("", getResources().getString(R.string.to));
                picker.setOnPickListener(new DoublePicker.OnPickListener() {
                    @Override
                    public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                        // Indices and label take the picked values before any request. The two
                        // times go out as separate requests; a failed one restores its previous
                        // index and label and shows the message.
                        final int oldStart = startIndex;
                        // Both old values are captured before the fields change so each failure
                        // callback can restore its own index.
                        final int oldEnd = endIndex;
                        startIndex = selectedFirstIndex;
                        endIndex = selectedSecondIndex;
                        stvChoosetime.setRightString(timepick.get(selectedFirstIndex) + getResources().getString(R.string.to) + timepick.get(selectedSecondIndex));
                        service.setUserConfig("not_disturb_starttime", timepick.get(selectedFirstIndex), new ReqCallback<String>() {
                            // Nothing to do on success: the index and label already hold the
                            // picked value.
                            @Override
                            public void onSuccess(String data) {
                            }

                            @Override
                            public void onFail(int err, String msg) {
                                startIndex = oldStart;
                                // The label is rebuilt from the restored start and the current
                                // end, so if only the start request fails the new end stays.
                                stvChoosetime.setRightString(timepick.get(startIndex) + getResources().getString(R.string.to) + timepick.get(endIndex));
                                ToastUtil.showShortToastCenter(msg);
                            }
                        });
                        service.setUserConfig("not_disturb_endtime", timepick.get(selectedSecondIndex), new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                            }

                            @Override
                            public void onFail(int err, String msg) {
                                endIndex = oldEnd;
                                // Same as the start callback: only endIndex is restored and the
                                // current start is kept.
                                stvChoosetime.setRightString(timepick.get(startIndex) + getResources().getString(R.string.to) + timepick.get(endIndex));
                                ToastUtil.showShortToastCenter(msg);
                            }
                        });
                    }
                });
                picker.show();
                break;
        }
    }


}
