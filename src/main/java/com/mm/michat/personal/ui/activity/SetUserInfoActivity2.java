/*
 * Lets the signed-in user view and edit their own profile and send it to the server. Data flows
 * into the single mutable personalInfo object in two steps: first from a cached JSON copy, then
 * from a fresh fetch, and setPersonalInfo renders both. Each row click edits one field of that
 * object through a wheel picker, an editor activity that returns a result, or a file upload, and
 * sets isUpdateUserInfo. The title-bar commit checks the fields and sends the whole object. The
 * voice and video switches, the voice-memo recorder dialog and third-party account binding call
 * the server at once. Memo playback and dialog preview share the MediaPlayerUtile singleton, so
 * only the listener installed last receives its start and stop callbacks.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.base.ui.widget.CustomDialog;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.FileDownloader;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.NetworkUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UploadFileService;
import com.mm.michat.common.activity.FaceAuthActivity;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.MediaPlayerUtile;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.event.RefreshCanCallEvent;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.entity.PersonalInfo;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.entity.UserConstants;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.AddressPickTask;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.mm.qcloud.tlslib.service.OnQQLoginListener;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 个人信息详情
 */
public class SetUserInfoActivity2 extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * ButterKnife.bind(this) in onCreate fills the view fields below, so code that touches them
     * must run after that binding.
     */
    @BindView(R.id.iv_headpho)
    RoundImageView ivHeadpho;
    @BindView(R.id.addheadpho)
    ImageButton addheadpho;
    @BindView(R.id.stv_nickname)
    SuperTextView stvNickname;
    @BindView(R.id.stv_birthday)
    SuperTextView stvBirthday;
    @BindView(R.id.stv_area)
    SuperTextView stvArea;
    @BindView(R.id.stv_work)
    SuperTextView stvWork;
    @BindView(R.id.stv_wc)
    SuperTextView stvWc;
    @BindView(R.id.stv_height)
    SuperTextView stvHeight;
    @BindView(R.id.stv_interest)
    SuperTextView stvInterest;
    @BindView(R.id.stv_memotext)
    SuperTextView stvMemotext;
    @BindView(R.id.rg_married)
    RadioGroup rgMarried;
    @BindView(R.id.soundpricecid)
    SuperTextView stv_soundpricecid;
    @BindView(R.id.videopricecid)
    SuperTextView stv_videopricecid;
    @BindView(R.id.stv_bindqq)
    SuperTextView stvbindqq;
    @BindView(R.id.stv_bindweixin)
    SuperTextView stvbindweixin;
    @BindView(R.id.sb_soundpricecid)
    SwitchButton sbSoundpricecid;
    @BindView(R.id.sb_videopricecid)
    SwitchButton sbVideopricecid;
    @BindView(R.id.sb_canxxoo)
    SwitchButton sbCanxxoo;
    @BindView(R.id.ib_play)
    ImageButton ibPlay;
    /**
     * Shows the second, separate photo (checkHeadpho) through setIvCheckHeadpho. Its container
     * layoutCheck is set GONE in both branches of the sex check.
     */
    @BindView(R.id.iv_checkheadpho)
    RoundImageView ivCheckheadpho;
    @BindView(R.id.addcheckheadpho)
    ImageButton addcheckheadpho;
    @BindView(R.id.layout_check)
    RelativeLayout layoutCheck;
    @BindView(R.id.layout_price)
    LinearLayout layoutPrice;
    /**
     * Playback progress of the saved memo, counted in whole seconds. onUserinfoPlayerListener sets
     * its max from memomemotime and resets it to 0 on stop.
     */
    @BindView(R.id.seekbar_time)
    AppCompatSeekBar seekbarTime;
    /**
     * Exactly one of layoutHasmemovoice and layoutNomemovoice is visible. The choice depends on
     * whether personalInfo.memoSound is empty; setPersonalInfo and a successful memo save switch
     * between them.
     */
    @BindView(R.id.layout_hasmemovoice)
    RelativeLayout layoutHasmemovoice;
    @BindView(R.id.ib_transcribe)
    ImageButton ibTranscribe;
    @BindView(R.id.layout_nomemovoice)
    RelativeLayout layoutNomemovoice;
    @BindView(R.id.ib_replace)
    ImageButton ibReplace;
    @BindView(R.id.tv_memotime)
    TextView tvMemotime;
    /**
     * The three radio buttons map to personalInfo.married codes: rb_married is "2", rb_divorced is
     * "3", rb_spinsterhood is "1". setPersonalInfo reads this mapping and the RadioGroup listener
     * writes it.
     */
    @BindView(R.id.rb_married)
    RadioButton rbMarried;
    @BindView(R.id.rb_divorced)
    RadioButton rbDivorced;
    @BindView(R.id.rb_spinsterhood)
    RadioButton rbSpinsterhood;
    @BindView(R.id.divider01)
    ImageView divider01;
    @BindView(R.id.tv_reference)
    TextView tvReference;
    @BindView(R.id.layout_makemoney)
    RelativeLayout layoutMakemoney;
    @BindView(R.id.ib_howtomakemoney)
    ImageButton ibHowtomakemoney;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Filled in order by the wx binding chain: getWxAccessToken stores wxOpenInfo, then
     * getWxUserInfo stores wxUserInfo before it calls bindUser.
     */
    private WxUserInfo wxUserInfo;
    private WxOpenInfo wxOpenInfo;

    /**
     * Request code for the RECORD_AUDIO permission prompt. onRequestPermissionsResult matches this
     * value before it starts the pending recorder.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;
    /**
     * Set to true by every local edit. exitActivity reads it to decide between finishing at once
     * and asking whether to save.
     */
    private boolean isUpdateUserInfo = false;// 用户是否修改过个人信息
    /**
     * Last values returned by the nickname, memo-text and interest editor activities.
     * onActivityResult copies them into personalInfo.
     */
    private String myNickName = "";// 昵称
    private String myMemoText = "";// 个人简介
    private String myInterest = "";// 兴趣爱好
    /**
     * Price fields stored as text. The price pickers parse them with Integer.valueOf, so each must
     * hold integer text before a picker opens. The min and max values bound the wheel range.
     */
    private String mySoundprice = "0";// 音频
    private String myVideoprice = "0";// 视频
    private String myMinSoundprice = "0";// 音频最小值
    private String myMaxSoundprice = "0";// 音频最大值
    private String myMinVideoprice = "0";// 视频最小值
    private String myMaxVideoprice = "0";// 视频最大值
    /**
     * Unit suffix shown after each price value; it also serves as the price picker label.
     */
    private String myPricedesc = "";// 价格描述
    /**
     * Starts from the "sex" intent extra and is then replaced by the profile's own value in
     * setPersonalInfo. The value "2" shows the price section and turns on the full check in
     * right_1_click.
     */
    private String sex = "0";
    /**
     * String flags written into canvideo, canvoice and canxxoo and compared with the server's
     * values.
     */
    private String OPEN = "1";
    private String CLOSE = "0";

    /**
     * The recorder dialog is built lazily by showRecordDialog. dismissRecordDialog sets it back to
     * null, so the next show rebuilds its views and installs the dialog player listener again.
     */
    Dialog customizeDialogs;
    ImageView closeRecod, imgPlay, recordingView;
    TextView redioTimeText;
    DrawableCenterButton dcbRecord, dcbStopRecord;
    DrawableCenterButton leftButton, rightButton;
    FrameLayout recodLayout;
    LinearLayout llRecordBg, layoutSaveSoundRecording, layoutRecordStop;
    /**
     * File that MP3Recorder writes into, at the current voicePath.
     */
    File recordVoiceFilre;
    /**
     * A new recorder is created on each record press. The close button and onDestroy stop it if it
     * is still recording.
     */
    MP3Recorder mRecorder;

    private ThirdLoginService thirdLoginService = new ThirdLoginService();

    /**
     * isPlaying follows playback of the saved memo through onUserinfoPlayerListener.
     * dialog_IsPlaying follows the preview inside the recorder dialog through
     * onDialogPlayerListener and the play button.
     */
    boolean isPlaying = false;
    boolean dialog_IsPlaying = false;
    // 音频文件路径
    private String voicePath = FileUtil.VOICE_PATH + System.currentTimeMillis() + ".mp3";
    /**
     * Recording length in seconds, counted by recordUpdata ticks and not read from the file. The
     * save button needs at least 5.
     */
    private int timeLength = 0;
    /**
     * Local cache path for the saved memo, built from the last path segment of memoSound.
     */
    private String voiceLocalUrl;
    /**
     * After one failed download, later play presses only show the failure toast and never download
     * again while this activity lives.
     */
    private boolean tryDownloadedVoiceFail = false;
    private File VoiceLocalFile;

    UserService userService = new UserService();
    UploadFileService uploadFileService = new UploadFileService();
    PersonalInfo personalInfo = new PersonalInfo();
    /**
     * Glide options for both photo views: the memory cache is skipped, every disk-cache stage is
     * used, and head_default is shown when loading fails.
     */
    RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH).error(R.drawable.head_default);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserinfo2;
    }

    @Override
    protected void initView() {
        // Colours the status bar with the primary colour to match the title bar set up below.
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // If the extra is absent or empty, the visibility calls below are skipped and the layout
        // defaults stay until setPersonalInfo runs.
        sex = getIntent().getStringExtra("sex");
        if (!StringUtil.isEmpty(sex)) {
            if (sex.equals("2")) {
                stvWc.setVisibility(View.VISIBLE);
                layoutCheck.setVisibility(View.GONE);
                divider01.setVisibility(View.VISIBLE);
                layoutPrice.setVisibility(View.VISIBLE);
                layoutMakemoney.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            } else {
                stvWc.setVisibility(View.GONE);
                layoutCheck.setVisibility(View.GONE);
                divider01.setVisibility(View.GONE);
                layoutPrice.setVisibility(View.GONE);
                layoutMakemoney.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            }
        }
        // Every row below sends its clicks to onClick, which picks the action by view id.
        stvNickname.setOnClickListener(this);
        ivHeadpho.setOnClickListener(this);
        stvBirthday.setOnClickListener(this);
        stvArea.setOnClickListener(this);
        stvHeight.setOnClickListener(this);
        stvWc.setOnClickListener(this);
        stvWork.setOnClickListener(this);
        addheadpho.setOnClickListener(this);
        addcheckheadpho.setOnClickListener(this);
        stvInterest.setOnClickListener(this);
        stvMemotext.setOnClickListener(this);
        stvbindweixin.setOnClickListener(this);
        stvbindqq.setOnClickListener(this);
        stv_soundpricecid.setOnClickListener(this);
        stv_videopricecid.setOnClickListener(this);
        ibTranscribe.setOnClickListener(this);
        ibPlay.setOnClickListener(this);
        ibReplace.setOnClickListener(this);

        // While the "isfrist" flag reads true, no back icon is shown and onBackPressed does
        // nothing. A successful commit sets the flag to false.
        if (!SPUtil.readIsFristSP("isfrist")) {
            titleBar.setLeftImage(R.drawable.top_back_icon_s);
        }
        // The right text becomes the commit button. setTitleBarCall(this) sends title-bar taps to
        // right_1_click and left_1_click.
        titleBar.setRightText(getResources().getString(R.string.commit));
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected String getBarTitle() {
        return getResources().getString(R.string.edit_data);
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
        // Shows the last cached response at once, stored under the GET_USERINFO_BYSELF key in the
        // "michat_systemsetting" preferences. The user then sees data before the network reply
        // arrives.
        SPUtil sysSetting = new SPUtil("michat_systemsetting");
        String personalInfojson = sysSetting.getString(HttpApi.User.GET_USERINFO_BYSELF, "");
        if (!StringUtil.isEmpty(personalInfojson)) {
            // The cached string is a full response envelope, so the payload is taken out with
            // parseResponseResult before Gson maps it to PersonalInfo.
            ResponseResult responseResult = BaseHttpService.parseResponseResult(personalInfojson);
            personalInfo = new Gson().fromJson(responseResult.getJsonData(), PersonalInfo.class);
            mySoundprice = personalInfo.soundprice;
            myVideoprice = personalInfo.videoprice;
            myMinSoundprice = personalInfo.minsoundprice;
            myMaxSoundprice = personalInfo.maxsoundprice;
            myMinVideoprice = personalInfo.minvideoprice;
            myMaxVideoprice = personalInfo.maxvideoprice;
            myPricedesc = personalInfo.pricedesc;
            setPersonalInfo(personalInfo);
        }

        // The network fetch always runs, even after a cache hit. On success it replaces
        // personalInfo with the result and renders it again.
        userService.getUserinfoByself(personalInfo, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo result) {
                personalInfo = result;
                mySoundprice = personalInfo.soundprice;
                myVideoprice = personalInfo.videoprice;
                myPricedesc = personalInfo.pricedesc;
                // Copies the head photo, prices, price unit, call switches and sex into
                // UserSession, so other screens see the newest server values.
                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(myVideoprice);
                UserSession.saveSoundPrice(mySoundprice);
                UserSession.savePriceDesc(myPricedesc);
                UserSession.saveCanVideo(result.canvideo);
                UserSession.saveCanVoice(result.canvoice);
                UserSession.setUserSex(personalInfo.sex);
                UserSession.saveUserSex(personalInfo.sex);
                // The min and max values set how far the inline price pickers in onClick can go.
                myMinSoundprice = personalInfo.minsoundprice;
                myMaxSoundprice = personalInfo.maxsoundprice;
                myMinVideoprice = personalInfo.minvideoprice;
                myMaxVideoprice = personalInfo.maxvideoprice;
                setPersonalInfo(personalInfo);
            }

            @Override
            public void onFail(int code, String error) {
                // On failure only a toast is shown; whatever the cache filled in stays on screen.
                ToastUtil.showShortToastCenter(SetUserInfoActivity2.this, getResources().getString(R.string.net_fail));
            }
        });

    }

    /**
     * Renders a profile into the views. The same code runs for the cached copy and for the fetched
     * one. Empty text fields get a placeholder that asks the user to fill them in. Listeners for
     * the switches and the RadioGroup are attached only after their state is restored.
     */
    public void setPersonalInfo(PersonalInfo personalInfo) {
        sex = personalInfo.sex;
        if (!StringUtil.isEmpty(sex)) {
            if (sex.equals("2")) {
                stvWc.setVisibility(View.VISIBLE);
                layoutCheck.setVisibility(View.GONE);
                divider01.setVisibility(View.VISIBLE);
                layoutPrice.setVisibility(View.VISIBLE);
                layoutMakemoney.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            } else {
                stvWc.setVisibility(View.GONE);
                layoutCheck.setVisibility(View.GONE);
                divider01.setVisibility(View.GONE);
                layoutPrice.setVisibility(View.GONE);
                layoutMakemoney.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            }
        }
        // A non-empty memoSound URL means a memo exists. memomemotime holds its length in seconds
        // and is shown with a seconds suffix.
        if (!StringUtil.isEmpty(personalInfo.memoSound)) {
            layoutNomemovoice.setVisibility(View.GONE);
            layoutHasmemovoice.setVisibility(View.VISIBLE);
            tvMemotime.setText(personalInfo.memomemotime + "秒");
        } else {
            layoutNomemovoice.setVisibility(View.VISIBLE);
            layoutHasmemovoice.setVisibility(View.GONE);
        }

        String noSet_nick = getResources().getString(R.string.p_input_nike);
        String noSet_bir = getResources().getString(R.string.p_input_birthday);
        String noSet_area = getResources().getString(R.string.p_input_city);
        String noSet_wc = getResources().getString(R.string.p_input_bust);
        String noSet_memo = getResources().getString(R.string.p_input_sign);
        String noSet_interest = getResources().getString(R.string.p_input_interest);
        String str_cm = getResources().getString(R.string.cm);
        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            stvNickname.setRightString(personalInfo.nickname);
        } else {
            stvNickname.setRightString(noSet_nick);
        }
        if (!StringUtil.isEmpty(personalInfo.birthday)) {
            stvBirthday.setRightString(personalInfo.birthday);
        } else {
            stvBirthday.setRightString(noSet_bir);
        }

        if (!StringUtil.isEmpty(personalInfo.area)) {
            stvArea.setRightString(personalInfo.area);
        } else {
            stvArea.setRightString(noSet_area);
        }
        if (!StringUtil.isEmpty(personalInfo.height)) {
            // Height is stored as bare digits and the unit is added only for display.
            stvHeight.setRightString(personalInfo.height + "厘米");
        } else {
            stvHeight.setRightString("请选择身高");
        }

        if (!StringUtil.isEmpty(personalInfo.work)) {
            stvWork.setRightString(personalInfo.work);
        } else {
            stvWork.setRightString("请选择职业");
        }
        if (!StringUtil.isEmpty(personalInfo.wc)) {
            stvWc.setRightString(personalInfo.wc + str_cm);
        } else {
            stvWc.setRightString(noSet_wc);
        }

        // Long interests are cut to their first 8 characters here without an ellipsis. For example
        // "abcdefghij" becomes "abcdefgh". onActivityResult adds "..." after the cut.
        if (!StringUtil.isEmpty(personalInfo.interest)) {
            if (personalInfo.interest.length() > 8) {
                String more = personalInfo.interest.substring(0, 8);
                stvInterest.setRightString(more);
            } else {
                stvInterest.setRightString(personalInfo.interest);
            }
        } else {
            stvInterest.setRightString(noSet_interest);
        }

        // Any value other than "2" or "3" checks the third button. An empty value leaves the group
        // as it is.
        if (!StringUtil.isEmpty(personalInfo.married)) {
            if ("2".equals(personalInfo.married)) {
                rbMarried.setChecked(true);
            } else if ("3".equals(personalInfo.married)) {
                rbDivorced.setChecked(true);
            } else {
                rbSpinsterhood.setChecked(true);
            }
        }


        if (!StringUtil.isEmpty(personalInfo.memoText)) {
            if (personalInfo.memoText.length() > 8) {
                String more = personalInfo.memoText.substring(0, 8);
                stvMemotext.setRightString(more);
            } else {
                stvMemotext.setRightString(personalInfo.memoText);
            }
        } else {
            stvMemotext.setRightString(noSet_memo);
        }

        // The displayed price is the value followed by the unit. For example "30" and the unit
        // text give "30" plus that unit.
        if (!StringUtil.isEmpty(personalInfo.videoprice)) {
            stv_videopricecid.setRightString(myVideoprice + myPricedesc);
        }

        if (!StringUtil.isEmpty(personalInfo.soundprice)) {
            stv_soundpricecid.setRightString(mySoundprice + myPricedesc);
        }
        // setCheckedNoEvent restores the switch without firing onCheckedChanged, so showing the
        // profile never calls setCanCall on the server.
        if (!StringUtil.isEmpty(personalInfo.canvideo) && personalInfo.canvideo.equals(OPEN)) {
            sbVideopricecid.setCheckedNoEvent(true);
        } else {
            sbVideopricecid.setCheckedNoEvent(false);
        }
        if (!StringUtil.isEmpty(personalInfo.canvoice) && personalInfo.canvoice.equals(OPEN)) {
            sbSoundpricecid.setCheckedNoEvent(true);
        } else {
            sbSoundpricecid.setCheckedNoEvent(false);
        }

        if (!StringUtil.isEmpty(personalInfo.canxxoo) && personalInfo.canxxoo.equals(OPEN)) {
            sbCanxxoo.setCheckedNoEvent(true);
        } else {
            sbCanxxoo.setCheckedNoEvent(false);
        }
        // The listeners are attached after the restore above, so only later user taps reach
        // onCheckedChanged.
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbCanxxoo.setOnCheckedChangeListener(this);

        rgMarried.setOnCheckedChangeListener(this);
        // Head photo fallback order: small, then middle, then full size, then videourl. Only the
        // first non-empty one is loaded.
        if (!StringUtil.isEmpty(personalInfo.smallheadpho)) {
            setIvHeadpho(personalInfo.smallheadpho);
        } else if (!StringUtil.isEmpty(personalInfo.midleheadpho)) {
            setIvHeadpho(personalInfo.midleheadpho);
        } else if (!StringUtil.isEmpty(personalInfo.headpho)) {
            setIvHeadpho(personalInfo.headpho);
        } else if (!StringUtil.isEmpty(personalInfo.videourl)) {
            setIvHeadpho(personalInfo.videourl);
        }

        if (!StringUtil.isEmpty(personalInfo.checkHeadpho)) {
            setIvCheckHeadpho(personalInfo.checkHeadpho);
        }


        // A bound account shows its nickname; otherwise the row shows a prompt to bind.
        if (!StringUtil.isEmpty(personalInfo.bind_qq_nickname)) {
            stvbindqq.setRightString(personalInfo.bind_qq_nickname);
        } else {
            stvbindqq.setRightString("去绑定");
        }

        if (!StringUtil.isEmpty(personalInfo.bind_wx_nickname)) {
            stvbindweixin.setRightString(personalInfo.bind_wx_nickname);
        } else {
            stvbindweixin.setRightString("去绑定");
        }


    }


    /**
     * Title-bar commit. It checks the network and the required fields, showing the first missing
     * field in a toast, then sends the whole personalInfo. On success it stores the session values
     * and returns to home. exitActivity's save button also calls this method.
     */
    @Override
    public void right_1_click() {
        String noSet_nick = getResources().getString(R.string.p_input_nike);
        String noSet_bir = getResources().getString(R.string.p_input_birthday);
        String noSet_area = getResources().getString(R.string.p_input_city);
        String commiting = getResources().getString(R.string.commit_ing);
        String noSet_memo = getResources().getString(R.string.p_input_sign);
        String commitSuccessText = getResources().getString(R.string.commit_finish);
        String up_header_pho = getResources().getString(R.string.up_header_pho);
        String net_fail = getResources().getString(R.string.net_fail);
        // The connectivity check runs before any field check, so offline users only see the
        // network toast.
        if (!NetworkUtil.isConnected()) {
            showShortToast(net_fail);
            return;
        }
        // For sex "2", nickname, birthday, area, height, work, memo text and a head photo are all
        // required. For example, a profile with only a nickname stops at the birthday toast. Every
        // other sex value needs only a nickname.
        if ("2".equals(sex)) {
            if (TextUtils.isEmpty(personalInfo.nickname)) {
                showShortToast(noSet_nick);
                return;
            }
            if (TextUtils.isEmpty(personalInfo.birthday)) {
                showShortToast(noSet_bir);
                return;
            }
            if (TextUtils.isEmpty(personalInfo.area)) {
                showShortToast(noSet_area);
                return;
            }
            if (TextUtils.isEmpty(personalInfo.height)) {
                showShortToast("请填写您的身高");
                return;
            }

            if (TextUtils.isEmpty(personalInfo.work)) {
                showShortToast("请填写您的职业");
                return;
            }
            if (TextUtils.isEmpty(personalInfo.memoText)) {
                showShortToast(noSet_memo);
                return;
            }
            // Either the small or the full head photo is enough. The middle size and videourl are
            // not checked.
            if (TextUtils.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
                showShortToast(up_header_pho);
                return;
            }
            // Empty call switches default to open before the send, and the success path saves
            // these values into UserSession.
            if (StringUtil.isEmpty(personalInfo.canvideo)) {
                personalInfo.canvideo = OPEN;
            }
            if (StringUtil.isEmpty(personalInfo.canvoice)) {
                personalInfo.canvoice = OPEN;
            }
            if (StringUtil.isEmpty(personalInfo.height)) {
                personalInfo.height = "未知";
            }

        } else {
            if (TextUtils.isEmpty(personalInfo.nickname)) {
                showShortToast(noSet_nick);
                return;
            }

        }

        // The loading dialog stays up until one of the two callbacks dismisses it.
        showLoading(commiting);
        userService.setUserinfo(personalInfo, new ReqCallback<String>() {

            @Override
            public void onSuccess(String result) {
                KLog.w(result);
                dismissLoading();
                showShortToast(commitSuccessText);
                // Saves the committed head photo, prices and call switches into UserSession,
                // because other screens read those instead of this object.
                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(myVideoprice);
                UserSession.saveSoundPrice(mySoundprice);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                UserSession.savePriceDesc(myPricedesc);
                // Clears the first-run flag so later visits show the back icon and allow back
                // navigation. Sets SettingParam to true.
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                // Posts one price event for video and one for voice, so listeners elsewhere can
                // refresh the shown prices.
                EventBus.getDefault().post(new RefreshMatchPriceEvent("video", myVideoprice));
                EventBus.getDefault().post(new RefreshMatchPriceEvent("voice", mySoundprice));
                // Opens the home activity and finishes this one, so a commit always leaves this
                // screen.
                HomeIntentManager.navToHomeActivity(SetUserInfoActivity2.this, 4);
                finish();
            }

            @Override
            public void onFail(int code, String error) {
                KLog.w(error);
                dismissLoading();
                // On failure the server's error text is shown and the user stays on the screen
                // with their edits kept.
                ToastUtil.showShortToastCenter(error);
            }
        });
    }

    /**
     * Binds the views and registers for EventBus. onDestroy unregisters, which keeps the two calls
     * paired for each instance.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Removes the recording ticker and stops a live recorder, so neither outlives the activity.
     * The playback progress poller is removed in onStop instead.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        recordHandler.removeCallbacks(recordUpdata);
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stop();
        }
    }

    /**
     * The three text rows open editor activities for a result. The picker rows write straight into
     * personalInfo and the row text. Photo rows open the picture selector, and the memo buttons
     * drive recording and playback.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.stv_nickname:
                intent.setClass(SetUserInfoActivity2.this, SetNicknameActivity.class);
                // Guards against a null profile before launching the editor. The editor starts
                // with the current value, or an empty string when there is none.
                if (personalInfo == null) {
                    return;
                }
                if (StringUtil.isEmpty(personalInfo.nickname)) {
                    intent.putExtra("nickname", "");
                } else {
                    intent.putExtra("nickname", personalInfo.nickname);
                }
                // The editor's reply is recognised in onActivityResult by resultCode matching this
                // same constant, not by requestCode.
                startActivityForResult(intent, UserConstants.ACTIVITY_RESULT_NICKNAME);
                break;
            case R.id.stv_interest:
                intent.setClass(SetUserInfoActivity2.this, SetInterestActivity.class);
                if (personalInfo == null) {
                    return;
                }
                if (StringUtil.isEmpty(personalInfo.interest)) {
                    intent.putExtra("interest", "");
                } else {
                    intent.putExtra("interest", personalInfo.interest);
                }
                startActivityForResult(intent, UserConstants.ACTIVITY_RESULT_INTEREST);

                break;
            case R.id.stv_memotext:
                intent.setClass(SetUserInfoActivity2.this, SetMemotextActivity.class);
                if (personalInfo == null) {
                    return;
                }
                if (StringUtil.isEmpty(personalInfo.memoText)) {
                    intent.putExtra("memotext", "");
                } else {
                    intent.putExtra("memotext", personalInfo.memoText);
                }
                startActivityForResult(intent, UserConstants.ACTIVITY_RESULT_MEMOTEXT);

                break;
            case R.id.stv_wc:

                // Wheel from 60 to 120 in steps of 1, preselected at 80 and labelled with the cm
                // resource. The picked integer is stored as digit text in personalInfo.wc.
                NumberPicker bustPicker = new NumberPicker(SetUserInfoActivity2.this);
                bustPicker.setCycleDisable(true);
                bustPicker.setOffset(2);
                bustPicker.setRange(60, 120, 1);//数字范围
                bustPicker.setSelectedItem(80);
                bustPicker.setLabel(getResources().getString(R.string.cm));
                bustPicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        stvWc.setRightString(item.intValue() + getResources().getString(R.string.cm));
                        personalInfo.wc = String.valueOf(item.intValue());
                        isUpdateUserInfo = true;
                    }
                });

                // setPickerConfig returns the same instance it was given, so casting back to
                // NumberPicker always succeeds.
                bustPicker = (NumberPicker) setPickerConfig(bustPicker);
                bustPicker.show();
                break;
            case R.id.stv_birthday:
                // The date range and the preselected day are fixed numbers in the code and do not
                // depend on today's date.
                DatePicker picker = new DatePicker(SetUserInfoActivity2.this);
                Calendar date = Calendar.getInstance();
                int year = date.get(Calendar.YEAR);
                picker.setCycleDisable(true);
                int month = date.get(Calendar.MONTH);
                int day = date.get(Calendar.DATE);
                picker.setRangeEnd(1998, 12, 30);//年-月-日
                picker.setRangeStart(1898, 10, 1);//年-月-日
                picker.setSelectedItem(1994, 8, 29);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Birthday is stored as year-month-day joined by hyphens, in the text form
                        // the picker supplies.
                        stvBirthday.setRightString(year + "-" + month + "-" + day);
                        personalInfo.birthday = year + "-" + month + "-" + day;
                        isUpdateUserInfo = true;

                    }
                });
                picker = (DatePicker) setPickerConfig(picker);
                picker.show();
                break;

            case R.id.stv_height:
                // Wheel from 110 to 230 in steps of 1, preselected at 172. The value is stored as
                // bare digits, and the row shows it with the unit.
                NumberPicker heightPicker = new NumberPicker(SetUserInfoActivity2.this);
                heightPicker.setCycleDisable(true);
                heightPicker.setOffset(2);
                heightPicker.setRange(110, 230, 1);//数字范围
                heightPicker.setSelectedItem(172);
                heightPicker.setLabel("厘米");
                heightPicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        stvHeight.setRightString(item.intValue() + " 厘米");
                        personalInfo.height = String.valueOf(item.intValue());
                        isUpdateUserInfo = true;
                    }
                });
                heightPicker = (NumberPicker) setPickerConfig(heightPicker);
                heightPicker.show();
                break;


            case R.id.stv_area:
                // County is hidden, but the callback handles both cases. With a null county the
                // area is "province city"; otherwise it is "province city county", each part
                // separated by one space.
                AddressPickTask task = new AddressPickTask(SetUserInfoActivity2.this);
                task.setHideProvince(false);
                task.setHideCounty(true);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showShortToast(getResources().getString(R.string.data_fail));
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        if (county == null) {
                            stvArea.setRightString(province.getAreaName() + " " + city.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName();
                            isUpdateUserInfo = true;
                        } else {
                            stvArea.setRightString(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                            isUpdateUserInfo = true;
                        }

                    }
                });
                // The three strings are the province, city and county the picker starts on.
                task.execute("北京", "北京市", "朝阳区");
                break;

            case R.id.stv_work:

                // Two-level picker. The first level is UserConstants.WORK; the second level for
                // first index i is addwork().get(i), so the two lists must stay index-aligned.
                // isOnlyTwo returns true, so provideThirdData is never needed and returns null.
                LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
                    @NonNull
                    @Override
                    public List<String> provideFirstData() {
                        ArrayList<String> Works = new ArrayList<>();
                        for (int i = 0; i < UserConstants.WORK.length; i++) {
                            Works.add(UserConstants.WORK[i]);
                        }
                        return Works;
                    }

                    @NonNull
                    @Override
                    public List<String> provideSecondData(int firstIndex) {
                        ArrayList<String> secondDatas = new ArrayList<>();

                        List<String[]> addwork = UserConstants.addwork();
                        for (int j = 0; j < addwork.get(firstIndex).length; j++) {
                            secondDatas.add(addwork.get(firstIndex)[j]);
                        }
                        return secondDatas;
                    }

                    @Nullable
                    @Override
                    public List<String> provideThirdData(int firstIndex, int secondIndex) {
                        return null;
                    }

                    @Override
                    public boolean isOnlyTwo() {
                        return true;
                    }


                };
                LinkagePicker workPicker = new LinkagePicker(SetUserInfoActivity2.this, provider);
                workPicker.setCycleDisable(true);
                workPicker.setSelectedIndex(0, 0);
                workPicker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
                    @Override
                    public void onPicked(String first, String second, String third) {
                        // Work is stored as "first-second", joined by a hyphen.
                        stvWork.setRightString(first + "-" + second);
                        personalInfo.work = first + "-" + second;
                        isUpdateUserInfo = true;
                    }
                });
                workPicker = (LinkagePicker) setPickerConfig(workPicker);
                workPicker.show();
                break;

            case R.id.iv_headpho:
                // Preview shows the full-size head photo URL, not the small one shown in the row.
                UserIntentManager.navToSingleHeadphoPreviewActivity(SetUserInfoActivity2.this, personalInfo.headpho);
                break;
            case R.id.addheadpho:

                // The picked image comes back through onActivityResult's RESULT_OK branch under
                // ACTIVITY_RESULT_HEADPHO, which uploads it.
                PictureSelectorUtil.selectHeadPho(SetUserInfoActivity2.this, UserConstants.ACTIVITY_RESULT_HEADPHO);

                break;
            case R.id.addcheckheadpho:
                PictureSelectorUtil.selectcheckheadPho(SetUserInfoActivity2.this, UserConstants.ACTIVITY_RESULT_CHECKHEADPHO);
                break;
            case R.id.soundpricecid:
                // The "newmymenu" flag in the "sys_setting" preferences picks the editor. With
                // "N", which is also the default, an inline wheel is used; any other value opens
                // the separate price screen for "sound".
                String isnewmy = new SPUtil("sys_setting").getString("newmymenu", "N");

                if (isnewmy.equals("N")) {

                    final NumberPicker soundPricePicker = (NumberPicker) setPickerConfig(new NumberPicker(SetUserInfoActivity2.this));
                    soundPricePicker.setCycleDisable(true);
                    soundPricePicker.setOffset(2);
                    // The wheel spans the server's min to max and starts on the current price. For
                    // example, min "10", max "100" and price "30" give a wheel from 10 to 100 with
                    // 30 selected.
                    soundPricePicker.setRange(Integer.valueOf(myMinSoundprice), Integer.valueOf(myMaxSoundprice), 1);//数字范围
                    soundPricePicker.setSelectedItem(Integer.valueOf(mySoundprice));
                    soundPricePicker.setLabel(myPricedesc);
                    soundPricePicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            // mySoundprice is updated too, because the commit success path saves
                            // mySoundprice into UserSession and the price event.
                            stv_soundpricecid.setRightString(item.intValue() + myPricedesc);
                            mySoundprice = String.valueOf(item.intValue());
                            personalInfo.soundprice = mySoundprice;

                            isUpdateUserInfo = true;
                        }
                    });
                    soundPricePicker.show();
                } else {
                    UserIntentManager.navToSetUserPrice(SetUserInfoActivity2.this, "sound");
                }


                break;
            case R.id.videopricecid:

                // Same flag and wheel logic as the sound price, but with the video bounds and
                // "video" for the separate screen.
                String isnewmy2 = new SPUtil("sys_setting").getString("newmymenu", "N");
                if (isnewmy2.equals("N")) {
                    NumberPicker videoPricePicker = (NumberPicker) setPickerConfig(new NumberPicker(SetUserInfoActivity2.this));
                    videoPricePicker.setCycleDisable(true);
                    videoPricePicker.setOffset(2);
                    videoPricePicker.setRange(Integer.valueOf(myMinVideoprice), Integer.valueOf(myMaxVideoprice), 1);//数字范围
                    videoPricePicker.setSelectedItem(Integer.valueOf(myVideoprice));
                    videoPricePicker.setLabel(myPricedesc);
                    videoPricePicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            stv_videopricecid.setRightString(item.intValue() + myPricedesc);
                            myVideoprice = String.valueOf(item.intValue());
                            personalInfo.videoprice = myVideoprice;

                            isUpdateUserInfo = true;
                        }
                    });
                    videoPricePicker.show();
                } else {
                    UserIntentManager.navToSetUserPrice(SetUserInfoActivity2.this, "video");
                }
                break;
            //录音
            case R.id.ib_transcribe:
                // Stops memo playback first, because the recorder dialog previews through the same
                // MediaPlayerUtile singleton.
                if (isPlaying) {
                    MediaPlayerUtile.getInstance().stopPlayer();
                }
                showRecordDialog();
                break;
            //重录
            case R.id.ib_replace:
                if (isPlaying) {
                    MediaPlayerUtile.getInstance().stopPlayer();
                }
                showRecordDialog();
                break;
            //播放
            case R.id.ib_play:
                // The cache file name is the last path segment of the memo URL. For example
                // ".../a/b/x.mp3" maps to VOICE_PATH + "x.mp3".
                if (!StringUtil.isEmpty(personalInfo.memoSound)) {
                    String voiceName = personalInfo.memoSound.substring(personalInfo.memoSound.lastIndexOf("/") + 1, personalInfo.memoSound.length());
                    voiceLocalUrl = FileUtil.VOICE_PATH + voiceName;
                }

                VoiceLocalFile = new File(voiceLocalUrl);
                // Installing this listener moves the singleton's start and stop callbacks to the
                // memo row's button and seek bar, away from the dialog.
                MediaPlayerUtile.getInstance().setPlayerListener(onUserinfoPlayerListener);
                // A press while playing stops playback. Otherwise it plays the cached file, or
                // downloads it to voiceLocalUrl first and then plays.
                if (isPlaying) {
                    MediaPlayerUtile.getInstance().stopPlayer();
                } else {
                    try {
                        if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                            MediaPlayerUtile.getInstance().openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                        } else {
                            if (!tryDownloadedVoiceFail) {
                                FileDownloader downloaderUtil = new FileDownloader(personalInfo.memoSound,
                                        new FileDownloader.DownloaderCallback() {
                                            @Override
                                            public void downloading(int progress) {
                                            }

                                            @Override
                                            public void downloadComplete(String savePath) {
                                                // Plays from voiceLocalUrl because setSavePath below
                                                // points the download there.
                                                MediaPlayerUtile.getInstance().openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                                            }

                                            @Override
                                            public void downloadFailed(int errorCode) {
                                                // Deletes any partial file so a later exists() check
                                                // cannot play a broken cache. Sets the flag that
                                                // blocks further download attempts.
                                                if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                                                    VoiceLocalFile.delete();
                                                }
                                                tryDownloadedVoiceFail = true;
                                                showShortToast("语音加载失败~");
                                            }
                                        }, true);
                                downloaderUtil.setSavePath(voiceLocalUrl);
                                downloaderUtil.downFile();
                            } else {
                                showShortToast("语音加载失败~");
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from opening the player also removes the cached file, so
                        // the next press downloads a fresh copy.
                        if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                            VoiceLocalFile.delete();
                        }
                        showShortToast("语音加载失败~");
                    }
                }
                break;
            case R.id.ib_howtomakemoney:
                showShortToast("赚钱攻略");
                break;
            case R.id.tv_reference:
                showShortToast("真人参考案例");
                break;
        }
    }

    /**
     * The text editors are recognised by resultCode matching their constants, and each of those
     * branches reads extras from data. Photo and video results are recognised under RESULT_OK by
     * requestCode. super is called last, after both checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == UserConstants.ACTIVITY_RESULT_NICKNAME) {
            isUpdateUserInfo = true;
            myNickName = data.getStringExtra("nickName");
            stvNickname.setRightString(myNickName);
            personalInfo.nickname = myNickName;
        }

        if (resultCode == UserConstants.ACTIVITY_RESULT_INTEREST) {
            isUpdateUserInfo = true;
            myInterest = data.getStringExtra("interest");
            // Here the cut adds an ellipsis. For example "abcdefghij" shows as "abcdefgh...",
            // while personalInfo keeps the full text.
            if (myInterest.length() > 8) {
                String more = myInterest.substring(0, 8);
                stvInterest.setRightString(more + "...");
            } else {
                stvInterest.setRightString(myInterest);
            }
            personalInfo.interest = myInterest;

        }
        if (resultCode == UserConstants.ACTIVITY_RESULT_MEMOTEXT) {
            isUpdateUserInfo = true;
            myMemoText = data.getStringExtra("memotext");
            if (myMemoText.length() > 8) {
                String more = myMemoText.substring(0, 8);
                stvMemotext.setRightString(more + "...");
            } else {
                stvMemotext.setRightString(myMemoText);
            }
            personalInfo.memoText = myMemoText;
        }

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                //上传头像
                case UserConstants.ACTIVITY_RESULT_HEADPHO:
                    // Loading is shown before the selection is read. Only the first selected item
                    // is used.
                    showLoading(getResources().getString(R.string.up_head_ing));
                    List<LocalMedia> selectListHeadPho = PictureSelector.obtainMultipleResult(data);
                    if (selectListHeadPho.size() != 0) {

                        File headpho_file = null;
                        // Uses the compressed file when compression ran; otherwise it uses the
                        // cropped path.
                        if (selectListHeadPho.get(0).isCompressed()) {
                            headpho_file = FileUtil.getFileByPath(selectListHeadPho.get(0).getCompressPath());
                        } else {
                            headpho_file = FileUtil.getFileByPath(selectListHeadPho.get(0).getCutPath());
                        }

                        uploadFileService.uploadFile("image", headpho_file, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(final UpLoadBean result) {
                                try {
                                    dismissLoading();
                                    // A status of "" or "1" accepts the new photo. "0" sends the
                                    // user to the face-compare prompt instead. A null status
                                    // throws inside this try and is only printed.
                                    if (result.update_status.equals("") || result.update_status.equals("1")) {
                                        if (!StringUtil.isEmpty(result.url)) {
                                            personalInfo.headpho = result.url;
                                            personalInfo.smallheadpho = result.smallurl;
                                            personalInfo.midleheadpho = result.midleurl;
                                            // Clears videourl so the new still photo replaces any
                                            // video head photo.
                                            personalInfo.videourl = "";
                                            setIvHeadpho(result.smallurl);
                                            isUpdateUserInfo = true;
                                        }
                                    }
                                    if (result.update_status.equals("0")) {
                                        // Stages the rejected URLs in FaceAuthActivity's static
                                        // fields. A later FaceAuthOkEvent brings them back through
                                        // onEventBus, and the prompt's confirm button clears them.
                                        FaceAuthActivity.temp_headpho = result.url;
                                        FaceAuthActivity.temp_smallheadpho = result.smallurl;
                                        FaceAuthActivity.temp_midleheadpho = result.midleurl;
                                        headPhoCompareShowTips(getResources().getString(R.string.app_tip), getResources().getString(R.string.immortal_fail));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int code, String error) {
                                KLog.w(error);
                                ToastUtil.showShortToastCenter(error);
                                dismissLoading();
                            }
                        });

                    }
                    break;
                case UserConstants.ACTIVITY_RESULT_CHECKHEADPHO:
                    showLoading("上传头像中");
                    List<LocalMedia> selectListcheckHeadpho = PictureSelector.obtainMultipleResult(data);
                    if (selectListcheckHeadpho.size() != 0) {
                        File headpho_file = null;
                        if (selectListcheckHeadpho.get(0).isCompressed()) {
                            headpho_file = FileUtil.getFileByPath(selectListcheckHeadpho.get(0).getCompressPath());
                        } else {

                            headpho_file = FileUtil.getFileByPath(selectListcheckHeadpho.get(0).getCutPath());
                            KLog.d("视频文件地址", selectListcheckHeadpho.get(0).getPath());
                        }

                        uploadFileService.uploadFile("image", headpho_file, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(final UpLoadBean result) {
                                // Clears checkvideourl when a URL comes back. isUpdateUserInfo is
                                // set even when the URL is empty.
                                if (!StringUtil.isEmpty(result.url)) {
                                    personalInfo.checkHeadpho = result.url;
                                    personalInfo.checkvideourl = "";
                                    setIvCheckHeadpho(result.url);
                                }
                                isUpdateUserInfo = true;
                                dismissLoading();
                            }

                            @Override
                            public void onFail(int code, String error) {
                                KLog.w(error);
                                ToastUtil.showShortToastCenter(error);
                                dismissLoading();
                            }
                        });
                    }
                    break;


                //用户提交视频
                case UserConstants.ACTIVITY_RESULT_HEADVIDEO:
                    // Video head photo. The file is uploaded first, then setUserVideoHeadpho
                    // registers it on the server with the thumbnail URL for all three photo sizes.
                    // Local fields change only after both calls succeed.
                    showLoading("上传视频中");
                    String videoPath = data.getStringExtra("videoPath");

                    if (!StringUtil.isEmpty(videoPath)) {
                        File file = FileUtil.getFileByPath(videoPath);
                        if (file != null) {
                            uploadFileService.uploadFile("video", file, "Y", new ReqCallback<UpLoadBean>() {
                                @Override
                                public void onSuccess(UpLoadBean data) {
                                    userService.setUserVideoHeadpho(data.thumburl, data.thumburl, data.thumburl, data.url, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {

                                            // Each field is copied only when present, so an empty
                                            // value in the reply keeps the earlier local value.
                                            if (!StringUtil.isEmpty(data.thumburl)) {
                                                personalInfo.headpho = data.thumburl;
                                                String url = data.thumburl;
                                                KLog.d("视频头像缩览图地址", url);
                                            }
                                            if (!StringUtil.isEmpty(data.url)) {
                                                personalInfo.videourl = data.url;
                                            }
                                            if (!StringUtil.isEmpty(data.smallurl)) {
                                                personalInfo.smallheadpho = data.smallurl;
                                                setIvHeadpho(data.smallurl);
                                            }
                                            isUpdateUserInfo = true;
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onFail(int code, String error) {
                                            // Both failure paths show the same toast and dismiss
                                            // loading; personalInfo is left unchanged.
                                            showShortToast("头像上传失败");
                                            dismissLoading();
                                        }
                                    });

                                }

                                @Override
                                public void onFail(int code, String error) {
                                    showShortToast("头像上传失败");
                                    dismissLoading();
                                }
                            });
                        }
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Silently does nothing off the main thread or while the activity is finishing. In those cases
     * the row image simply is not refreshed.
     */
    public void setIvHeadpho(String url) {
        if (!Util.isOnMainThread()) {
            return;
        }
        if (SetUserInfoActivity2.this.isFinishing()) {
            return;
        }
        GlideUtils.loadImageViewOptions(this, url, options, ivHeadpho);
    }


    /**
     * Same guards as setIvHeadpho, loading into the check photo view.
     */
    public void setIvCheckHeadpho(String url) {
        if (!Util.isOnMainThread()) {
            return;
        }
        if (SetUserInfoActivity2.this.isFinishing()) {
            return;
        }
        GlideUtils.loadImageViewOptions(this, url, options, ivCheckheadpho);
    }

    /**
     * 头像比对不合格提示
     *
     * @param msg
     */
    void headPhoCompareShowTips(String content, String msg) {
        // Confirm clears the staged URLs and reopens the head-photo picker. The negative button
        // opens face authentication with the staged middle-size URL, whose success comes back as
        // FaceAuthOkEvent.
        new CustomDialog(SetUserInfoActivity2.this, R.style.CustomDialog, msg, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    FaceAuthActivity.temp_headpho = "";
                    FaceAuthActivity.temp_smallheadpho = "";
                    FaceAuthActivity.temp_midleheadpho = "";
                    PictureSelectorUtil.selectHeadPho(SetUserInfoActivity2.this, UserConstants.ACTIVITY_RESULT_HEADPHO);
                } else {
                    dialog.dismiss();
                    UserIntentManager.navToFaceAuthActivity(SetUserInfoActivity2.this, FaceAuthActivity.temp_midleheadpho);
                }
            }
        }).setNegativeCloseShow().
                setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").
                setPositiveButton(getResources().getString(R.string.up_header_pho)).
                setNegativeButton(getResources().getString(R.string.immortal1)).setTitle(content).show();
    }

    /**
     * 设置选择器主题风格
     *
     * @param picker
     * @return
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        // Applies the shared colours, centred placement, 8 dp padding and a 300 by 225 dp size,
        // converted to pixels with DimenUtil. Returns the same picker so the caller can cast it
        // back.
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.colorPrimary));
        picker.setDividerConfig(config);
        picker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary_s));
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(DimenUtil.dp2px(this, 8));
        picker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }

    /**
     * The voice and video switches take effect on the server at once through setCanCall, without
     * waiting for commit. canxxoo changes only personalInfo and reaches the server on the next
     * commit.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    personalInfo.canvoice = OPEN;
                    // The first argument picks the channel: "0" is voice and "1" is video. The
                    // second is the new open state.
                    setCanCall("0", "1");
                } else {
                    personalInfo.canvoice = CLOSE;
                    setCanCall("0", "0");
                }
                break;
            case R.id.sb_videopricecid:
                if (isChecked) {
                    personalInfo.canvideo = OPEN;
                    setCanCall("1", "1");
                } else {
                    personalInfo.canvideo = CLOSE;
                    setCanCall("1", "0");
                }
                break;
            case R.id.sb_canxxoo:
                if (isChecked) {
                    personalInfo.canxxoo = OPEN;
                } else {
                    personalInfo.canxxoo = CLOSE;
                }
                break;
        }
    }


    /**
     * Calls setCanvideo for type "1" and setCanvoice for any other type. On success it posts a
     * RefreshCanCallEvent carrying the same type and state, then shows a toast. On failure the
     * switch and personalInfo keep the new value.
     */
    private void setCanCall(final String type, final String isOpen) {
        if ("1".equals(type)) {
            userService.setCanvideo(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String tip = "";
                    if ("1".equals(isOpen)) {
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "1"));
                        tip = "视频上线成功";
                    } else {
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "0"));
                        tip = "视频下线成功";
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(SetUserInfoActivity2.this, tip);
                }

                @Override
                public void onFail(int code, String error) {
                    KLog.w(error);
                    showShortToast("设置失败，请检查网络");
                }
            });
        } else {
            userService.setCanvoice(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String tip = "";
                    if ("1".equals(isOpen)) {
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "1"));
                        tip = "语音上线成功";
                    } else {
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "0"));
                        tip = "语音下线成功";
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(SetUserInfoActivity2.this, tip);
                }

                @Override
                public void onFail(int code, String error) {
                    KLog.w(error);
                    showShortToast("设置失败，请检查网络");
                }
            });
        }
    }

    /**
     * The title-bar back icon goes through the same unsaved-changes check as the system back key.
     */
    @Override
    public void left_1_click(boolean left_1) {
        exitActivity();
    }


    /**
     * super is not called, so back never finishes the activity by itself. During first setup, when
     * "isfrist" is true, it does nothing at all.
     */
    @Override
    public void onBackPressed() {
        if (!SPUtil.readIsFristSP("isfrist")) {
            exitActivity();
        }
    }

    /**
     * With unsaved edits, a non-cancelable dialog offers save, which runs right_1_click with its
     * checks, or discard, which finishes. Without edits it finishes at once.
     */
    public void exitActivity() {
        if (isUpdateUserInfo) {
            AlertDialog alertDialog = new AlertDialog(SetUserInfoActivity2.this)
                    .builder();
            alertDialog.setMsg(getResources().getString(R.string.esc_edit));
            alertDialog.setPositiveButton(getResources().getString(R.string.chat_save), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    right_1_click();

                }
            });
            alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();

                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();

        } else {
            finish();
        }

    }

    /**
     * Builds the dialog and its listeners only on first use after a dismiss. It adds
     * keep-screen-on on every show; the cancel listener clears it, and dismissRecordDialog
     * triggers that listener through cancel().
     */
    private void showRecordDialog() {
        if (customizeDialogs == null) {
            MediaPlayerUtile.getInstance().setPlayerListener(onDialogPlayerListener);
            customizeDialogs = new Dialog(SetUserInfoActivity2.this, R.style.VoiceRecordActivity);
            customizeDialogs.setCanceledOnTouchOutside(false);
            customizeDialogs.setContentView(R.layout.activity_voicerecord);
            recordingView = customizeDialogs.findViewById(R.id.recording_view);
            redioTimeText = customizeDialogs.findViewById(R.id.redio_time_text);
            imgPlay = customizeDialogs.findViewById(R.id.img_play);
            closeRecod = customizeDialogs.findViewById(R.id.close_recod);
            dcbRecord = customizeDialogs.findViewById(R.id.dcb_record);
            dcbStopRecord = customizeDialogs.findViewById(R.id.dcb_stoprecord);
            leftButton = customizeDialogs.findViewById(R.id.leftButton);
            rightButton = customizeDialogs.findViewById(R.id.rightButton);
            recodLayout = customizeDialogs.findViewById(R.id.recod_layout);
            llRecordBg = customizeDialogs.findViewById(R.id.ll_record_bg);
            layoutSaveSoundRecording = customizeDialogs.findViewById(R.id.layout_save_sound_recording);
            layoutRecordStop = customizeDialogs.findViewById(R.id.layout_record_stop);


            imgPlay.setImageResource(R.drawable.icon_yuyingbofang);
            imgPlay.setOnClickListener(clickListener);
            closeRecod.setOnClickListener(clickListener);
            dcbRecord.setOnClickListener(clickListener);
            dcbStopRecord.setOnClickListener(clickListener);
            rightButton.setOnClickListener(clickListener);
            leftButton.setOnClickListener(clickListener);

            customizeDialogs.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }

        customizeDialogs.show();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持常亮
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Toggles a preview of the current take at voicePath. The completion listener
                // stops the singleton, and its stop callback resets the icon through
                // onDialogPlayerListener.
                case R.id.img_play:
                    imgPlay.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(voicePath)) {
                        if (dialog_IsPlaying) {
                            dialog_IsPlaying = false;
                            MediaPlayerUtile.getInstance().stopPlayer();
                            imgPlay.setImageResource(R.drawable.icon_yuyingbofang);
                        } else {
                            dialog_IsPlaying = true;
                            MediaPlayerUtile.getInstance().openPlayer(voicePath, OnUserinfoCompletion, onErrorListener);
                            imgPlay.setImageResource(R.drawable.icon_yuyinzanting);
                        }
                    }
                    break;
                //关闭
                case R.id.close_recod:
                    // Re-enables the record button, stops the recorder and the ticker, and resets
                    // the counter before closing. The file at voicePath stays on disk.
                    dcbRecord.setEnabled(true);
                    if (mRecorder != null && mRecorder.isRecording()) {
                        mRecorder.stop();
                    }
                    recordHandler.removeCallbacks(recordUpdata);
                    timeLength = 0;
                    if (dialog_IsPlaying) {
                        MediaPlayerUtile.getInstance().stopPlayer();
                    }
                    dismissRecordDialog();
                    break;
                //录音
                case R.id.dcb_record:
                    // The record button is disabled so a second press cannot start a second
                    // recorder on the same file. If the file is absent, only its immediate parent
                    // directory is created.
                    timeLength = 0;
                    dcbRecord.setEnabled(false);
                    recordVoiceFilre = new File(voicePath);
                    if (!recordVoiceFilre.exists()) {
                        recordVoiceFilre.getParentFile().mkdir();
                        recordVoiceFilre = new File(voicePath);
                    }
                    mRecorder = new MP3Recorder(recordVoiceFilre);
                    // On API 23 and above without RECORD_AUDIO, the permission is requested and
                    // the recorder built here is started later in onRequestPermissionsResult.
                    // Below API 23 the recorder starts at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            //发起录音
                            try {
                                mRecorder.start();
                                redioTimeText.setVisibility(View.VISIBLE);
                                recordHandler.post(recordUpdata);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ActivityCompat.requestPermissions(SetUserInfoActivity2.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PHONE_PERMISSIONS);
                        }
                    } else {
                        //发起录音
                        try {
                            mRecorder.start();
                            redioTimeText.setVisibility(View.VISIBLE);
                            recordHandler.post(recordUpdata);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                //停止录音
                case R.id.dcb_stoprecord:

                    // Stop works only while recording. It swaps to the play-and-save layout and
                    // stops the ticker, so timeLength keeps the final count.
                    if (mRecorder != null) {
                        if (mRecorder.isRecording()) {
                            layoutRecordStop.setVisibility(View.GONE);
                            recordingView.setVisibility(View.GONE);
                            imgPlay.setVisibility(View.VISIBLE);
                            imgPlay.setImageResource(R.drawable.icon_yuyingbofang);
                            layoutSaveSoundRecording.setVisibility(View.VISIBLE);
                            mRecorder.stop();
                            recordHandler.removeCallbacks(recordUpdata);
                        }
                    }
                    break;

                //重录
                case R.id.leftButton:
                    // Re-record moves to a fresh voicePath and returns the dialog to its recording
                    // layout, so the earlier take is no longer used.
                    dcbRecord.setEnabled(true);
                    voicePath = FileUtil.VOICE_PATH + System.currentTimeMillis() + ".mp3";
                    timeLength = 0;
                    layoutRecordStop.setVisibility(View.VISIBLE);
                    layoutSaveSoundRecording.setVisibility(View.GONE);
                    recordingView.setVisibility(View.VISIBLE);  //录音动画
                    redioTimeText.setVisibility(View.GONE);
                    imgPlay.setVisibility(View.GONE);
                    break;
                //保存
                case R.id.rightButton:
                    File voiceFile = null;
                    // Takes counted under 5 ticks are refused and the dialog stays open. Because
                    // the first tick fires as soon as recording starts, stopping about 4.5 s in
                    // has ticked at 0, 1, 2, 3 and 4 s, giving 5, which passes.
                    if (timeLength < 5) {
                        ToastUtil.showShortToastCenter("录制时长太短");
                        return;

                    }
                    if (!StringUtil.isEmpty(voicePath)) {
                        voiceFile = FileUtil.getFileByPath(voicePath);
                    }
                    if (voiceFile != null) {
                        // Two server steps: upload the audio, then setUserinfo with the returned
                        // URL and the length in seconds. Local fields and the memo row change only
                        // after the second call succeeds. The dialog closes as soon as the upload
                        // succeeds, whatever the second call returns.
                        uploadFileService.uploadFile("audio", voiceFile, "N", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(final UpLoadBean data) {
                                userService.setUserinfo(data.url, String.valueOf(timeLength), new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        personalInfo.memoSound = data.url;
                                        personalInfo.memomemotime = String.valueOf(timeLength);
                                        isUpdateUserInfo = true;
                                        layoutNomemovoice.setVisibility(View.GONE);
                                        layoutHasmemovoice.setVisibility(View.VISIBLE);
                                        tvMemotime.setText(personalInfo.memomemotime + "秒");
                                        showShortToast("保存成功");
                                    }

                                    @Override
                                    public void onFail(int code, String error) {
                                        showShortToast("保存失败");
                                    }
                                });
                                dismissRecordDialog();
                            }

                            @Override
                            public void onFail(int code, String error) {
                                showShortToast("保存失败");
                            }
                        });
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created while the activity is being constructed, so recordUpdata runs on that same looper.
     */
    final Handler recordHandler = new Handler();
    /**
     * Each run adds one second, shows the total and schedules itself 1000 ms later. It runs until
     * removeCallbacks is called, which happens on stop, close and onDestroy.
     */
    Runnable recordUpdata = new Runnable() {
        @Override
        public void run() {
            timeLength += 1;
            redioTimeText.setText("录制时长 " + timeLength + " 秒");
            recordHandler.postDelayed(recordUpdata, 1000);
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only code 0 is handled here. A grant starts the mRecorder made by the record press; a
        // denial only shows a toast. Other codes go to super.
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSIONS:
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    //发起录音
                    try {
                        mRecorder.start();
                        redioTimeText.setVisibility(View.VISIBLE);
                        recordHandler.post(recordUpdata);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShortToastCenter("请允许DemoApp使用录音权限");
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void dismissRecordDialog() {
        // cancel() fires the dialog's cancel listener, which clears keep-screen-on. Setting the
        // field to null makes the next showRecordDialog rebuild the dialog.
        if (null != customizeDialogs && customizeDialogs.isShowing()) {
            customizeDialogs.cancel();
            customizeDialogs = null;
        }
    }


    /**
     * 设置播放显示
     */
    MediaPlayerUtile.OnPlayerListener onDialogPlayerListener = new MediaPlayerUtile.OnPlayerListener() {
        @Override
        public void startPlayer() {
            dialog_IsPlaying = true;
            imgPlay.setImageResource(R.drawable.icon_yuyinzanting);
        }

        @Override
        public void stopPlayer() {
            dialog_IsPlaying = false;
            imgPlay.setImageResource(R.drawable.icon_yuyingbofang);
        }

        @Override
        public void onException() {

        }
    };
    /**
     * 播放进度条
     */
    final Handler handler = new Handler();
    /**
     * Polls the player position every 100 ms and shows it in whole seconds. For example, 2500 ms
     * gives progress 2. It runs until stopPlayer or onStop removes it.
     */
    Runnable updata = new Runnable() {
        public void run() {
            int mCurrentPosition = MediaPlayerUtile.getCurrentPosition();
            seekbarTime.setProgress(mCurrentPosition / 1000);
            handler.postDelayed(updata, 100);
        }
    };

    /**
     * 设置播放显示
     */
    MediaPlayerUtile.OnPlayerListener onUserinfoPlayerListener = new MediaPlayerUtile.OnPlayerListener() {
        @Override
        public void startPlayer() {
            int playDurtion = Integer.parseInt(personalInfo.memomemotime);
            seekbarTime.setMax(playDurtion);//设置最大值
            handler.post(updata);//借助Handler来实现
            ibPlay.setImageResource(R.drawable.bg_memosound_transcribe);
            isPlaying = true;
        }

        @Override
        public void stopPlayer() {
            seekbarTime.setProgress(0);
            handler.removeCallbacks(updata);
            ibPlay.setImageResource(R.drawable.bg_memosound_play);
            isPlaying = false;
        }

        @Override
        public void onException() {

        }
    };

    /**
     * Stopping through the singleton on completion fires whichever player listener is installed,
     * so the button icon and flags reset.
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            MediaPlayerUtile.getInstance().stopPlayer();
        }
    };

    /**
     * Returning false means MediaPlayer also calls the completion listener after an error, so
     * errors end playback through OnUserinfoCompletion.
     */
    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        if (isPlaying) {
            MediaPlayerUtile.getInstance().stopPlayer();
        }
        if (dialog_IsPlaying) {
            MediaPlayerUtile.getInstance().stopPlayer();
        }

        handler.removeCallbacks(updata);
    }

    /**
     * 人脸验证成功后刷新
     *
     * @param faceAuthOkEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (this.isFinishing() || this.isDestroyed())
                    return;
            }

            personalInfo.headpho = faceAuthOkEvent.temp_headpho;
            personalInfo.midleheadpho = faceAuthOkEvent.temp_midleheadpho;
            personalInfo.smallheadpho = faceAuthOkEvent.temp_smallheadpho;
            setIvHeadpho(faceAuthOkEvent.temp_midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A wx authorization code starts a chain: exchange the code for a token, fetch the user info,
     * bind the account, then show its nickname on the row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent wxCodeEvent) {
        if (null != wxCodeEvent) {
            getWxAccessToken(wxCodeEvent.getCode());
        }
    }

    private void getWxAccessToken(String code) {

        thirdLoginService.getWxAccessToken(code, new ReqCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo result) {
                SetUserInfoActivity2.this.wxOpenInfo = result;
                if (SetUserInfoActivity2.this.wxOpenInfo != null) {
                    getWxUserInfo(SetUserInfoActivity2.this.wxOpenInfo);
                }
            }

            @Override
            public void onFail(int code, String error) {
                showShortToast("微信绑定失败");
            }
        });

    }

    /**
     * bindUser takes the token from the stored wxOpenInfo but the openid and nickname from the
     * fetched wxUserInfo. Both fields must be set before this call, as the callback order ensures.
     */
    private void getWxUserInfo(WxOpenInfo wxOpenInfo) {
        thirdLoginService.getWxUserinfo(wxOpenInfo.openid, wxOpenInfo.accessToken, new ReqCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo result) {
                SetUserInfoActivity2.this.wxUserInfo = result;
                userService.bindUser(UserSession.getUserid(), "wx", SetUserInfoActivity2.this.wxOpenInfo.accessToken, SetUserInfoActivity2.this.wxUserInfo.openid, SetUserInfoActivity2.this.wxUserInfo.nickname, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        stvbindweixin.setRightString(wxUserInfo.nickname);
                    }

                    @Override
                    public void onFail(int code, String error) {
                        showShortToast("绑定失败，请稍后在试");
                    }
                });
            }

            @Override
            public void onFail(int code, String error) {
                showShortToast("微信绑定失败");

            }
        });

    }

    /**
     * QQ登录监听，获取用户信息
     */
    OnQQLoginListener qqLoginListener = new OnQQLoginListener() {
        @Override
        public void onComplete(String accessToken, String openid, Tencent tencent) {
            UserInfo info = new UserInfo(SetUserInfoActivity2.this, tencent.getQQToken());
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object userInfoObject) {
                    // Each field is read with a strict getter, so a missing key throws
                    // JSONException and is caught; the bind call is then never made.
                    JSONObject json = (JSONObject) userInfoObject;
                    final QqUserInfo qqUserInfo = new QqUserInfo();
                    try {
                        qqUserInfo.ret = json.getInt("ret");
                        qqUserInfo.nickname = json.getString("nickname");
                        qqUserInfo.gender = json.getString("gender");
                        qqUserInfo.figureurl_qq_2 = json.getString("figureurl_qq_2");
                        qqUserInfo.city = json.getString("city");
                        userService.bindUser(UserSession.getUserid(), "qq", accessToken, openid, qqUserInfo.nickname, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                stvbindqq.setRightString(qqUserInfo.nickname);
                            }

                            @Override
                            public void onFail(int code, String error) {
                                showShortToast("绑定失败，请稍后在试");
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError uiError) {
                }

                @Override
                public void onCancel() {

                }
            });
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError() {
        }
    };

    /**
     * Reads the group's current checked id rather than the checkedId argument, and writes the
     * married code: "2", "3" or "1". This change does not set isUpdateUserInfo.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        int id = group.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rb_married:
                personalInfo.married = "2";
                break;
            case R.id.rb_divorced:
                personalInfo.married = "3";
                break;
            case R.id.rb_spinsterhood:
                personalInfo.married = "1";
                break;
        }
    }
}
