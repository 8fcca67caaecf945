/*
 * Shows the signed-in user's profile and lets them edit and submit it, along with a recorded voice
 * introduction and third-party account binding. initData first renders a cached copy of the
 * profile response from preferences, then asks the server for a fresh one. Both paths replace the
 * shared personalInfo model and pass it through setPersonalInfo, which fills the views and then
 * calls CheckPersonInfoTextColor. Pickers, sub-activity results (onActivityResult), uploads and
 * EventBus events all write into that same personalInfo and mostly set isUpdateUserInfo.
 * right_1_click validates the required fields and sends the whole model, while exitActivity asks
 * whether to save pending edits. A lazily built dialog records MP3 audio, and a singleton player
 * plays both the dialog preview and the saved voice.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import cn.qqtheme.framework.picker.OptionPicker;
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
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.base.ui.widget.CustomDialog;
import com.mm.michat.base.utils.Config;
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
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.event.RefreshCanCallEvent;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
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
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.mm.qcloud.tlslib.service.OnQQLoginListener;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 设置个人信息
 */

public class SetUserInfoActivity extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for the RECORD_AUDIO prompt. onRequestPermissionsResult matches it to finish
     * starting the recorder that the record button built but could not start yet.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;


    @BindView(R.id.layout_nickname)
    RelativeLayout layoutNickname;
    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    @BindView(R.id.face_auth_layout)
    RelativeLayout faceAuthLayout;
    @BindView(R.id.layout_memotext)
    RelativeLayout layoutMemotext;
    @BindView(R.id.layout_birthday)
    RelativeLayout layoutBirthday;
    @BindView(R.id.layout_height)
    RelativeLayout layoutHeight;
    @BindView(R.id.layout_edu)
    RelativeLayout layout_edu;
    @BindView(R.id.layout_work)
    RelativeLayout layoutWork;
    @BindView(R.id.layout_wc)
    RelativeLayout layoutWc;
    @BindView(R.id.layout_hasmemovoice)
    RelativeLayout layoutHasmemovoice;
    @BindView(R.id.addheadpho)
    RelativeLayout addheadpho;
    @BindView(R.id.layout_area)
    RelativeLayout layoutArea;
    @BindView(R.id.layout_label)
    RelativeLayout layoutLabel;
    @BindView(R.id.layout_likelabel)
    RelativeLayout layoutLikelabel;
    @BindView(R.id.layout_selflikeable)
    LinearLayout layoutSelflikeable;
    @BindView(R.id.layout_selflabel)
    LinearLayout layoutSelflabel;
    @BindView(R.id.layout_emotion)
    RelativeLayout layoutEmotion;
    @BindView(R.id.layout_interest)
    RelativeLayout layoutInterest;
    @BindView(R.id.selectlabel)
    FlowLayout selectLabel;
    @BindView(R.id.labelhint)
    TextView labelHint;
    @BindView(R.id.selectlikelabel)
    FlowLayout selectLikelabel;
    @BindView(R.id.tv_likelabelhint)
    TextView tvLikelabelhint;
    @BindView(R.id.stv_bindweixin)
    SuperTextView stvbindweixin;
    @BindView(R.id.stv_bindqq)
    SuperTextView stvbindqq;
    @BindView(R.id.layout_nomemovoice)
    RelativeLayout layoutNomemovoice;
    @BindView(R.id.rl_canxxoo)
    RelativeLayout rlCanxxoo;
    @BindView(R.id.tv_memomemotime)
    TextView tvMemomemotime;
    @BindView(R.id.tv_memotime)
    TextView tvMemotime;
    @BindView(R.id.ib_transcribe)
    ImageButton ibTranscribe;
    @BindView(R.id.ib_replace)
    ImageButton ibReplace;
    @BindView(R.id.ib_play)
    ImageButton ibPlay;
    @BindView(R.id.stv_nickname)
    TextView stvNickname;
    @BindView(R.id.stv_birthday)
    TextView stvBirthday;
    @BindView(R.id.stv_memotext)
    TextView stvMemotext;
    @BindView(R.id.stv_height)
    TextView stvHeight;
    @BindView(R.id.stv_edu)
    TextView stv_edu;
    @BindView(R.id.stv_work)
    TextView stvWork;
    @BindView(R.id.stv_wc)
    TextView stvWc;
    @BindView(R.id.stv_area)
    TextView stvArea;
    @BindView(R.id.stv_interest)
    TextView stvInterest;
    @BindView(R.id.tv_canxxoo)
    TextView tvCanxxoo;
    @BindView(R.id.tv_emotion)
    TextView tvEmotion;
    @BindView(R.id.tv_reference)
    TextView tvReference;
    @BindView(R.id.divider01)
    ImageView divider01;
    @BindView(R.id.divider03)
    ImageView divider03;

    @BindView(R.id.seekbar_time)
    AppCompatSeekBar seekbarTime;


    /**
     * Raw label strings returned by the label sub-activities, kept in the '|'-separated form that
     * setLabelInfo and setLikeLabelInfo split.
     */
    private String mysetinfoLabelText = "";
    private String mysetinfolikeLabelText = "";
    /**
     * Set to true by most edits. exitActivity reads it to choose between finishing at once and
     * asking whether to save first.
     */
    private boolean isUpdateUserInfo = false;
    /**
     * The file the current MP3 recording is written to. It is rebuilt from voicePath on each press
     * of the record button.
     */
    File recordVoiceFilre;
    private String myNickName = "";
    private String myMemoText = "";
    private String myInterest = "";
    /**
     * Prices and price description start from the cached or server profile. On a successful commit
     * they are written back to UserSession and broadcast as RefreshMatchPriceEvent, although this
     * screen never edits them.
     */
    private String mySoundprice = "0";
    private String myVideoprice = "0";
    private String myPricedesc = "";
    /**
     * Gender code copied from the profile in setPersonalInfo. The value "2" selects the layout
     * branch that shows the waist row.
     */
    private String sex = "0";
    /**
     * 打开开关
     */
    private String OPEN = "1";
    private String CLOSE = "0";
    /**
     * A new recorder is built each time recording starts. It is stopped by the stop and close
     * buttons in the record dialog.
     */
    MP3Recorder mRecorder;
    /**
     * Read from the launching intent. If true, a successful commit returns RESULT_OK to the
     * caller; if false, it opens the home screen and finishes.
     */
    boolean needreturn = false;
    /**
     * Set in initView from the session gender, where "2" gives true.
     */
    boolean islady = false;
    UserService userService = new UserService();
    UploadFileService uploadFileService = new UploadFileService();
    /**
     * The single mutable profile that every view, picker, upload and commit reads and writes. It
     * starts as an empty instance so edits can land before any data arrives. Both the cache parse
     * and the server response replace it completely, so a field set before the response comes back
     * is overwritten.
     */
    PersonalInfo personalInfo = new PersonalInfo();
    /**
     * Built on the first showRecordDialog call and set back to null by dismissRecordDialog. The
     * next open therefore inflates fresh views and rebinds the widget fields below.
     */
    Dialog customizeDialogs;
    ImageView closeRecod, imgPlay, recordingView;
    TextView redioTimeText;
    DrawableCenterButton dcbRecord, dcbStopRecord, leftButton, rightButton;
    FrameLayout recodLayout;
    LinearLayout llRecordBg;
    LinearLayout layoutSaveSoundRecording, layoutRecordStop;

    /**
     * Rebuilt from the split label string on each setLabelInfo call. selectlikeLabelList is
     * rebuilt the same way by setLikeLabelInfo.
     */
    private List<String> selectLabelList = new ArrayList<>();
    private List<String> selectlikeLabelList = new ArrayList<>();
    /**
     * Education labels in display order. personalInfo.edu stores the 1-based position in this
     * list, so 0 means not set.
     */
    private ArrayList<String> listEdu;
    private ThirdLoginService thirdLoginService = new ThirdLoginService();
    /**
     * The wx token result is kept in fields between the chained token, user-info and bind
     * callbacks, because the last callback reads the token from here.
     */
    private WxOpenInfo wxOpenInfo;
    private WxUserInfo wxUserInfo;

    /**
     * Reads launch options before the views are set up. The only option is needreturn, which
     * defaults to false.
     */
    @Override
    protected void getIntentData() {

        needreturn = getIntent().getBooleanExtra("needreturn", false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserinfo;
    }

    @Override
    protected void initTopTitleBar() {
    }

    /**
     * Chooses the layout by the gender stored in the session, connects every profile row to
     * onClick, and configures the title bar. The title bar sends its taps to right_1_click and
     * left_1_click.
     */
    @Override
    protected void initView() {

        setImmersive(getResources().getColor(R.color.colorPrimary), true);

        // A session gender of "2" shows the waist row and the self-label section and hides the
        // liked-type section. Any other value does the opposite.
        if (UserSession.getUserSex().equals("2")) {
            islady = true;
            stvWc.setVisibility(View.VISIBLE);
            divider01.setVisibility(View.VISIBLE);
            tvReference.setVisibility(View.GONE);
            layoutWc.setVisibility(View.VISIBLE);
            layoutSelflabel.setVisibility(View.VISIBLE);
            layoutSelflikeable.setVisibility(View.GONE);
        } else {
            islady = false;
            stvWc.setVisibility(View.GONE);
            divider01.setVisibility(View.GONE);
            tvReference.setVisibility(View.GONE);
            layoutWc.setVisibility(View.GONE);
            layoutSelflabel.setVisibility(View.GONE);
            layoutSelflikeable.setVisibility(View.VISIBLE);
        }

        //初始化点击事件
        layoutNickname.setOnClickListener(this);
        ivHeadpho.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        layoutArea.setOnClickListener(this);
        layoutHeight.setOnClickListener(this);
        layout_edu.setOnClickListener(this);
        // This runs after the gender branch, so the waist row stays hidden whichever branch ran.
        layoutWc.setVisibility(View.GONE);
        layoutWork.setOnClickListener(this);
        addheadpho.setOnClickListener(this);
        layoutInterest.setOnClickListener(this);
        layoutMemotext.setOnClickListener(this);
        rlCanxxoo.setOnClickListener(this);
        layoutEmotion.setOnClickListener(this);
        layoutLabel.setOnClickListener(this);
        layoutLikelabel.setOnClickListener(this);
        stvbindweixin.setOnClickListener(this);
        stvbindqq.setOnClickListener(this);
        ibTranscribe.setOnClickListener(this);
        ibPlay.setOnClickListener(this);
        ibReplace.setOnClickListener(this);
        faceAuthLayout.setOnClickListener(this);
        //更换标题信息
        if (!SPUtil.readIsFristSP("isfrist")) {
            titleBar.setLeftImage(R.drawable.top_back_icon_s);
        }

        // The right text acts as the commit button, and a tap on it reaches right_1_click through
        // setTitleBarCall(this).
        String f = getResources().getString(R.string.commit);
        String editDataTitle = getResources().getString(R.string.edit_data);
        titleBar.setRightText(f, R.color.colorPrimaryBgTextColor);
        titleBar.setCenterText(editDataTitle, R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Builds listEdu before anything else, because setPersonalInfo looks up education labels by
     * index and would fail on an empty list. It then renders the cached response saved under the
     * user-info API key, if there is one, so the form is filled before the network reply arrives.
     */
    @Override
    protected void initData() {

        String getPerSetInfo = new SPUtil("michat_systemsetting").getString(HttpApi.User.GET_USERINFO_BYSELF, "");
        listEdu = new ArrayList<>();
        listEdu.add("高中");
        listEdu.add("大专");
        listEdu.add("本科");
        listEdu.add("硕士");
        listEdu.add("博士");
        listEdu.add("博士后");
        listEdu.add("其他");
        if (!StringUtil.isEmpty(getPerSetInfo)) {
            // The cache holds the whole raw response. It is split into the envelope first, and
            // only its data part is mapped to PersonalInfo with Gson.
            ResponseResult responseResult = BaseHttpService.parseResponseResult(getPerSetInfo);
            Gson gson = new Gson();
            personalInfo = gson.fromJson(responseResult.getJsonData(), PersonalInfo.class);
            mySoundprice = personalInfo.soundprice;
            myVideoprice = personalInfo.videoprice;
            myPricedesc = personalInfo.pricedesc;
            setPersonalInfo(personalInfo);
        }

        // Refreshes from the server. On success it replaces personalInfo, copies the avatar,
        // prices, call availability and gender into UserSession, and renders the form again.
        userService.getUserinfoByself(personalInfo, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo result) {

                personalInfo = result;

                mySoundprice = result.soundprice;
                myVideoprice = result.videoprice;
                myPricedesc = result.pricedesc;

                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(myVideoprice);
                UserSession.saveSoundPrice(mySoundprice);
                UserSession.savePriceDesc(myPricedesc);
                UserSession.saveCanVideo(result.canvideo);//视频可用
                UserSession.saveCanVoice(result.canvoice);//语音可用
                UserSession.setUserSex(result.sex);
                UserSession.saveUserSex(result.sex);

                setPersonalInfo(personalInfo);

            }

            @Override
            public void onFail(int errorcode, String msg) {
                // An error code of -1 shows the generic network-failure text. Any other code shows
                // the server's own message.
                if (errorcode == -1) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });


    }

    /**
     * A second pass run after setPersonalInfo. Each filled field gets the primary text colour, and
     * each empty one gets placeholder text in the TextColorFinal colour. Education counts as empty
     * at 0, and marital status counts as empty when it is blank or "0".
     */
    void CheckPersonInfoTextColor() {

        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvNickname.setText(getResources().getString(R.string.p_input_nike));
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(personalInfo.birthday)) {
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvBirthday.setText(getResources().getString(R.string.p_input_birthday));
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (!StringUtil.isEmpty(personalInfo.memoText)) {
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvMemotext.setText(getResources().getString(R.string.p_input_sign));
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (!StringUtil.isEmpty(personalInfo.height)) {
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvHeight.setText("请选择身高");
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (personalInfo.edu != 0) {
            stv_edu.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stv_edu.setText("请填写学历");
            stv_edu.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (!StringUtil.isEmpty(personalInfo.work)) {
            stvWork.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvWork.setText("请选择职业");
            stvWork.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (!StringUtil.isEmpty(personalInfo.area)) {
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvArea.setText(getResources().getString(R.string.p_input_city));
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(personalInfo.interest)) {
            stvInterest.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvInterest.setText("请填写兴趣");
            stvInterest.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtil.isEmpty(personalInfo.married) && !personalInfo.married.equals("0")) {
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            tvEmotion.setText("请选择当前情感状态");
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        //未认证的女性用户显示头像认证入口
        if (personalInfo.verify != null && personalInfo.verify.equals("0") && personalInfo.sex.equals("2")) {
            faceAuthLayout.setVisibility(View.VISIBLE);
            divider03.setVisibility(View.VISIBLE);
        } else {
            faceAuthLayout.setVisibility(View.GONE);
            divider03.setVisibility(View.GONE);
        }

    }

    /**
     * Copies each model field into its row, using a placeholder when the field is empty. The
     * gender from the model also switches the waist row on or off. It ends with the colour pass,
     * which can replace text with a placeholder again.
     */
    public void setPersonalInfo(PersonalInfo personalInfo) {
        sex = personalInfo.sex;

        if (!StringUtil.isEmpty(sex)) {
            if (sex.equals("2")) {
                stvWc.setVisibility(View.VISIBLE);
                divider01.setVisibility(View.VISIBLE);
                tvReference.setVisibility(View.GONE);

            } else {
                stvWc.setVisibility(View.GONE);
                divider01.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            }
        }

        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            stvNickname.setText(personalInfo.nickname);
        } else {
            stvNickname.setText(getResources().getString(R.string.p_input_nike));
        }

        if (!StringUtil.isEmpty(personalInfo.birthday)) {
            stvBirthday.setText(personalInfo.birthday);
        } else {
            stvBirthday.setText(getResources().getString(R.string.p_input_birthday));
        }

        if (!StringUtil.isEmpty(personalInfo.area)) {
            stvArea.setText(personalInfo.area);
        } else {
            stvArea.setText(getResources().getString(R.string.p_input_city));
        }

        if (!StringUtil.isEmpty(personalInfo.height)) {
            // Height is stored as a plain number string and shown with a "CM" suffix. For example
            // "172" displays as "172CM", while the height picker writes " 厘米" instead.
            stvHeight.setText(personalInfo.height + "CM");
        } else {
            stvHeight.setText("请选择身高");
        }

        KLog.d("tlol>>>edu=" + personalInfo.edu);
        if (personalInfo.edu != 0) {
            // Education is stored one-based so that 0 can mean "not set". For edu 3 this reads
            // listEdu index 2, the third entry. listEdu must already be filled, which is why initData
            // builds it before the first setPersonalInfo call.
            stv_edu.setText(listEdu.get(personalInfo.edu - 1));
        } else {
            stv_edu.setHint("请填写学历");
        }

        if (!StringUtil.isEmpty(personalInfo.interest)) {
            // Long values are cut to their first 8 characters with no ellipsis. An interest of
            // "abcdefghij" shows as "abcdefgh". onActivityResult appends "..." in the same case.
            if (personalInfo.interest.length() > 8) {
                String text = personalInfo.interest.substring(0, 8);
                stvInterest.setText(text);
            } else {
                stvInterest.setText(personalInfo.interest);
            }
        } else {
            stvInterest.setText(getResources().getString(R.string.p_input_interest));
        }

        if (!StringUtil.isEmpty(personalInfo.memoText)) {
            if (personalInfo.memoText.length() > 8) {
                String text = personalInfo.memoText.substring(0, 8);
                stvMemotext.setText(text);
            } else {
                stvMemotext.setText(personalInfo.memoText);
            }
        } else {
            stvMemotext.setText(getResources().getString(R.string.p_input_sign));
        }

        // Maps the stored marital code to its label. "2", "4" and "5" have their own labels, "0"
        // shows the prompt, and any other value, "1" included, shows the single label. An empty
        // code leaves the row unchanged.
        if (!StringUtil.isEmpty(personalInfo.married)) {
            if ("2".equals(personalInfo.married)) {
                tvEmotion.setText("已婚");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            } else if ("4".equals(personalInfo.married)) {
                tvEmotion.setText("恋爱中");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            } else if ("5".equals(personalInfo.married)) {
                tvEmotion.setText("保密");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            } else if ("0".equals(personalInfo.married)) {
                tvEmotion.setText("请选择当前情感状态");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            } else {
                tvEmotion.setText("单身");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            }
        }


        // Rebuilds both label chip groups from the model's '|'-separated strings.
        setLabelInfo(personalInfo.label);
        setLikeLabelInfo(personalInfo.likelabel);
        // The avatar falls back from small to middle to full size, then to the video URL. The
        // first non-empty value wins, and if all are empty the image is left as it is.
        if (!StringUtil.isEmpty(personalInfo.smallheadpho)) {
            setIvHeadpho(personalInfo.smallheadpho);

        } else if (!StringUtil.isEmpty(personalInfo.midleheadpho)) {
            setIvHeadpho(personalInfo.midleheadpho);

        } else if (!StringUtil.isEmpty(personalInfo.headpho)) {
            setIvHeadpho(personalInfo.headpho);

        } else if (!StringUtil.isEmpty(personalInfo.videourl)) {
            setIvHeadpho(personalInfo.videourl);
        }

        CheckPersonInfoTextColor();
    }


    /**
     * Refuses to submit while offline. It then checks nickname, birthday, area, height, education,
     * signature and avatar in that order and reports only the first one that is missing. Waist,
     * interest, marital status and labels are not required. The avatar check passes if either the
     * small or the full URL is set.
     */
    @Override
    public void right_1_click() {
        if (!NetworkUtil.isConnected()) {
            showShortToast(getResources().getString(R.string.net_fail));
            return;
        }

        if (TextUtils.isEmpty(personalInfo.nickname)) {
            showShortToast(getResources().getString(R.string.p_input_nike));
            return;
        }
        if (TextUtils.isEmpty(personalInfo.birthday)) {
            showShortToast(getResources().getString(R.string.p_input_birthday));
            return;
        }
        if (TextUtils.isEmpty(personalInfo.area)) {
            showShortToast(getResources().getString(R.string.p_input_city));
            return;
        }
        if (StringUtil.isEmpty(personalInfo.height)) {
            showShortToast("请填写您的个人身高");
            return;
        }
        if (personalInfo.edu == 0) {
            showShortToast("请填写您的学历");
            return;
        }
        if (TextUtils.isEmpty(personalInfo.memoText)) {
            showShortToast(getResources().getString(R.string.p_input_sign));
            return;
        }
        if (TextUtils.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
            showShortToast(getResources().getString(R.string.up_header_pho));
            return;
        }

        showActionLoading(getResources().getString(R.string.commit_ing));
        // Sends the whole personalInfo model. The success path below is the only place that clears
        // the first-run flag.
        userService.setUserinfo(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.w(result);
                dismissLoading();
                showShortToast(getResources().getString(R.string.commit_finish));
                //保存一些数据
                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(myVideoprice);
                UserSession.saveSoundPrice(mySoundprice);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                UserSession.setSystemUser(personalInfo.verify);
                UserSession.saveIsSystemUser(personalInfo.verify);


                UserSession.savePriceDesc(myPricedesc);

                // Once isfrist is false, initView shows the back arrow and onBackPressed stops
                // ignoring the back key.
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                // Other screens subscribed to these events refresh their price and self-info
                // displays. One price event is posted for video and one for voice.
                EventBus.getDefault().post(new RefreshMatchPriceEvent("video", myVideoprice));
                EventBus.getDefault().post(new RefreshMatchPriceEvent("voice", mySoundprice));

                EventBus.getDefault().post(new RefreshMySelfInfoEvent());
                if (needreturn) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    HomeIntentManager.navToHomeActivity(SetUserInfoActivity.this, 3);
                    finish();
                }
            }

            @Override
            public void onFail(int errorcode, String msg) {
                KLog.w(msg);
                dismissLoading();
                if (errorcode == -1) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    /**
     * Binds the views first, then registers for EventBus. onDestroy unregisters, so setWxCodeEvent
     * and onEventBus receive events only during the activity's lifetime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //录音计时，每秒刷新一次
    Runnable recordUpdata = new Runnable() {
        @Override
        public void run() {
            timeLength++;
            redioTimeText.setText("录制时长 " + timeLength + " 秒");
            recordHandler.postDelayed(recordUpdata, 1000);
        }
    };
    /**
     * Main-thread handler that drives the seek bar updates during profile voice playback.
     */
    final Handler handler = new Handler();

    /**
     * Sends each profile row to its editor. Text fields open a sub-activity, wheel pickers write
     * straight into personalInfo, and the voice buttons record or play. Each call creates a new
     * Intent for the sub-activity cases.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            //昵称
            case R.id.layout_nickname:

                intent.setClass(this, SetNicknameActivity.class);
                if (personalInfo == null) {
                    return;
                }
                if (StringUtil.isEmpty(personalInfo.nickname)) {
                    intent.putExtra("nickname", "");
                } else {
                    intent.putExtra("nickname", personalInfo.nickname);
                }
                // onActivityResult picks this result up by comparing the result code, not the
                // request code, with the UserConstants values. The child screen must therefore
                // finish with the same constant as its result code.
                startActivityForResult(intent, UserConstants.ACTIVITY_RESULT_NICKNAME);
                break;

            case R.id.iv_headpho:
                //头像预览
                UserIntentManager.navToSingleHeadphoPreviewActivity(this, personalInfo.headpho);
                break;

            //年龄
            case R.id.layout_birthday:
                // The birthday range is fixed at 1958-01-01 to 2000-12-30 and starts at
                // 1990-01-01. The picked parts are joined as year-month-day and stored both on the
                // row and in the model.
                DatePicker picker = new DatePicker(this);
                picker = (DatePicker) setPickerConfig(picker);
                picker.setCycleDisable(true);
                Calendar c = Calendar.getInstance();
                c.get(Calendar.YEAR);
                c.get(Calendar.MONTH);
                c.get(Calendar.DAY_OF_MONTH);

                picker.setRangeEnd(2000, 12, 30);//年、月
                picker.setRangeStart(1958, 1, 1);//

                picker.setSelectedItem(1990, 1, 1);//
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        stvBirthday.setText(year + "-" + month + "-" + day);
                        stvBirthday.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        personalInfo.birthday = (year + "-" + month + "-" + day);
                        isUpdateUserInfo = true;
                    }
                });
                picker.show();
                break;
            //学历
            case R.id.layout_edu:
                // The picker returns a 0-based index, and the model stores it plus one. Picking
                // the third label, index 2, stores edu = 3, which setPersonalInfo reads back as
                // listEdu.get(2).
                OptionPicker optionPicker = new OptionPicker(this, listEdu);
                optionPicker = (OptionPicker) setPickerConfig(optionPicker);
                optionPicker.setCycleDisable(true);
                optionPicker.setOffset(1);
                optionPicker.setSelectedIndex(0);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {

                        stv_edu.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        personalInfo.edu = index + 1;
                        stv_edu.setText(item);
                    }
                });
                optionPicker.show();
                break;
            case R.id.layout_work:
                // Two-level occupation picker. The first column comes from UserConstants.WORK, and
                // the second is the addwork() array at the same index, so the two sources must
                // stay parallel. isOnlyTwo returns true, so the third column is never requested.
                LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
                    @Override
                    @NonNull
                    public List<String> provideFirstData() {
                        ArrayList<String> firstList = new ArrayList<>();
                        for (int i = 0; i < UserConstants.WORK.length; i++) {
                            firstList.add(UserConstants.WORK[i]);

                        }
                        return firstList;
                    }

                    @Override
                    @NonNull
                    public List<String> provideSecondData(int firstIndex) {
                        ArrayList<String> secondList = new ArrayList<>();
                        List<String[]> mListData = UserConstants.addwork();
                        for (int i = 0; i < mListData.get(firstIndex).length; i++) {
                            secondList.add(mListData.get(firstIndex)[i]);
                        }
                        return secondList;
                    }

                    @Override
                    public boolean isOnlyTwo() {
                        return true;
                    }

                    @Override
                    @Nullable
                    public List<String> provideThirdData(int firstIndex, int secondIndex) {
                        return null;
                    }
                };
                LinkagePicker<String> linkagePicker = new LinkagePicker<>(this, provider);
                linkagePicker = (LinkagePicker) setPickerConfig(linkagePicker);
                linkagePicker.setCycleDisable(true);
                linkagePicker.setSelectedIndex(0, 0);
                linkagePicker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
                    @Override
                    public void onPicked(String first, String second, String third) {
                        // The occupation is saved as "first-second", for example "A-B", in the
                        // same form the row displays.
                        stvWork.setText(first + "-" + second);
                        stvWork.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        personalInfo.work = first + "-" + second;
                        isUpdateUserInfo = true;
                    }
                });
                linkagePicker.show();
                break;
            //上传图片
            case R.id.addheadpho:
                // The result comes back through the RESULT_OK branch of onActivityResult under
                // ACTIVITY_RESULT_HEADPHO, where it is uploaded.
                PictureSelectorUtil.selectHeadPho(this, UserConstants.ACTIVITY_RESULT_HEADPHO);
                break;
            //地区
            case R.id.layout_area:
                // The county column is hidden, so the callback usually receives a null county and
                // stores "province city" joined by a space. If a county is given, the three names
                // are joined instead. execute passes the names the wheel starts on.
                AddressPickTask task = new AddressPickTask(this);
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
                            stvArea.setText(province.getAreaName() + " " + city.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName();
                            isUpdateUserInfo = true;
                        } else {
                            stvArea.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                            isUpdateUserInfo = true;
                        }
                        stvArea.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                    }
                });
                task.execute("北京", "北京市", "朝阳区");
                break;
            //点击标签
            case R.id.layout_label:
                // The current label string is passed in. The edited value returns as the
                // "labeltext" extra when the result code is ACTIVITY_RESULT_LABEL.
                Intent intent1 = new Intent();
                intent1.setClass(this, SetUserLabelActivity.class);
                intent1.putExtra("labeltext", personalInfo.label);
                startActivityForResult(intent1, UserConstants.ACTIVITY_RESULT_LABEL);
                break;
            //点击喜欢的类型
            case R.id.layout_likelabel:

                // Puts a shared Config value in place before the liked-type editor opens. The
                // current liked labels are passed in the bundle and return as "likelabeltext".
                Config.setLabelContent("0");
                Intent intent2 = new Intent(this, SetUserLikeLabelActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("likelabeltext", personalInfo.likelabel);
                intent2.putExtras(bundle);
                startActivityForResult(intent2, UserConstants.ACTIVITY_RESULT_LIKELABEL);
                break;
            //个性签名
            case R.id.layout_memotext:
                intent.setClass(this, SetMemotextActivity.class);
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


            // Height wheel from 110 to 230 in steps of 1, starting at 172. The chosen number is
            // stored as a digit string, for example 165 becomes "165".
            case R.id.layout_height:
                NumberPicker npicker = new NumberPicker(this);
                npicker = (NumberPicker) setPickerConfig(npicker);
                npicker.setCycleDisable(true);
                npicker.setOffset(2);//偏移量
                npicker.setRange(110, 230, 1);//数字范围
                npicker.setSelectedItem(172);
                npicker.setLabel("厘米");
                npicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        stvHeight.setText(item.intValue() + " 厘米");
                        personalInfo.height = String.valueOf(item.intValue());
                        isUpdateUserInfo = true;
                        stvHeight.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                    }
                });
                npicker.show();
                break;

            // Waist wheel from 60 to 120 in steps of 1, starting at 80, stored as a digit string
            // in personalInfo.wc.
            case R.id.layout_wc:
                NumberPicker nwcpicker = new NumberPicker(this);
                nwcpicker = (NumberPicker) setPickerConfig(nwcpicker);
                nwcpicker.setCycleDisable(true);
                nwcpicker.setOffset(2);//偏移量
                nwcpicker.setRange(60, 120, 1);//数字范围
                nwcpicker.setSelectedItem(80);
                nwcpicker.setLabel("厘米");
                nwcpicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        stvWc.setText(item.intValue() + " 厘米");
                        stvWc.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        personalInfo.wc = String.valueOf(item.intValue());
                        isUpdateUserInfo = true;
                    }
                });
                nwcpicker.show();
                break;

            // This uses a wheel listener, so the model and label change on each wheel movement,
            // not only on confirm. The codes written here, single "1", married "2", in a
            // relationship "4" and secret "5", are the ones setPersonalInfo maps back to labels.
            case R.id.layout_emotion:
                String[] weights = new String[]{"保密", "单身", "恋爱中", "已婚"};
                optionPicker = new OptionPicker(this, weights);
                optionPicker = (OptionPicker) setPickerConfig(optionPicker);
                optionPicker.setCycleDisable(true);
                optionPicker.setOffset(2);
                optionPicker.setOnWheelListener(new OptionPicker.OnWheelListener() {
                    @Override
                    public void onWheeled(int index, String item) {
                        if (item.equals("单身")) {
                            personalInfo.married = "1";
                            tvEmotion.setText("单身");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else if (item.equals("已婚")) {
                            personalInfo.married = "2";
                            tvEmotion.setText("已婚");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else if (item.equals("恋爱中")) {
                            personalInfo.married = "4";
                            tvEmotion.setText("恋爱中");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else if (item.equals("保密")) {
                            personalInfo.married = "5";
                            tvEmotion.setText("保密");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else {
                            personalInfo.married = "0";
                            tvEmotion.setText("请选择当前情感状态");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorFinal));
                        }

                    }
                });
                optionPicker.show();
                break;
            case R.id.layout_interest:
                intent.setClass(this, SetInterestActivity.class);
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

            case R.id.addcheckheadpho:
                PictureSelectorUtil.selectcheckheadPho(this, UserConstants.ACTIVITY_RESULT_CHECKHEADPHO);

                break;

            // Same wheel-listener pattern for the two-option availability choice. The second
            // option stores "0", and any other value stores "1".
            case R.id.rl_canxxoo:
                String[] weightsCanxxoo = new String[]{"可约", "不约"};
                optionPicker = new OptionPicker(this, weightsCanxxoo);
                optionPicker = (OptionPicker) setPickerConfig(optionPicker);
                optionPicker.setCycleDisable(true);
                optionPicker.setOffset(2);
                optionPicker.setOnWheelListener(new OptionPicker.OnWheelListener() {
                    @Override
                    public void onWheeled(int index, String item) {
                        if (item.equals("不约")) {
                            personalInfo.canxxoo = "0";
                            tvCanxxoo.setText("不约");
                            tvCanxxoo.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else {
                            personalInfo.canxxoo = "1";
                            tvCanxxoo.setText("可约");
                            tvCanxxoo.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        }
                    }
                });
                optionPicker.show();
                break;

            case R.id.face_auth_layout: //去头像认证
                // Opens face authentication with the current full-size avatar URL. The result
                // comes back as a FaceAuthOkEvent that onEventBus handles.
                UserIntentManager.navToFaceAuthActivity(this, personalInfo.headpho);
                break;

            //录音
            case R.id.ib_transcribe:
            case R.id.ib_replace:
                if (isPlaying) {
                    MediaPlayerUtile.getInstance().stopPlayer();
                }
                if (MiChatApplication.call_status == 0) {
                    showRecordDialog();
                } else {
                    ToastUtil.showShortToastCenter("正在通话中，无法使用录音功能!");
                }
                break;

            //播放音频
            case R.id.ib_play:
                // The cache file name is the last path segment of the voice URL. For example a URL
                // ending "/voice/abc.mp3" maps to VOICE_PATH + "abc.mp3", so each remote file has
                // one local copy.
                if (!StringUtil.isEmpty(personalInfo.memoSound)) {
                    String mString = personalInfo.memoSound.substring(personalInfo.memoSound.lastIndexOf("/") + 1, personalInfo.memoSound.length());
                    voiceLocalUrl = FileUtil.VOICE_PATH + mString;
                }
                VoiceLocalFile = new File(voiceLocalUrl);
                // Points the singleton player back at the profile listener, since showRecordDialog
                // may have replaced it with the dialog listener. A second tap while playing only
                // stops playback.
                MediaPlayerUtile.getInstance().setPlayerListener(onUserinfoPlayerListener);
                if (isPlaying) {
                    MediaPlayerUtile.getInstance().stopPlayer();
                    return;
                }
                try {
                    // Plays the cached file if it exists. Otherwise it downloads to that path
                    // once. After a failed download, tryDownloadedVoiceFail makes every later tap
                    // show the failure toast without trying again.
                    if (VoiceLocalFile.exists()) {
                        MediaPlayerUtile.getInstance().openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                    } else {
                        if (tryDownloadedVoiceFail) {
                            showShortToast("语音加载失败~");
                        } else {
                            //去下载
                            FileDownloader downloader = new FileDownloader(personalInfo.memoSound, new FileDownloader.DownloaderCallback() {
                                @Override
                                public void downloading(int progress) {
                                }

                                @Override
                                public void downloadComplete(String filePath) {
                                    // The save path was set to voiceLocalUrl, so playing that path
                                    // plays the file that was just downloaded.
                                    MediaPlayerUtile.getInstance().openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                                }

                                @Override
                                public void downloadFailed(int code) {
                                    // Removes any partial file, so the exists() check on the next
                                    // tap does not treat a broken download as cached.
                                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                                        VoiceLocalFile.delete();
                                    }
                                    tryDownloadedVoiceFail = true;
                                    showShortToast("语音加载失败~");
                                }
                            }, true);
                            downloader.setSavePath(voiceLocalUrl);
                            downloader.downFile();
                        }
                    }
                } catch (Exception e) {
                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                        VoiceLocalFile.delete();
                    }
                    showShortToast("语音加载失败~");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shown when an uploaded avatar comes back flagged for review. The confirm button clears the
     * pending FaceAuthActivity avatar URLs and opens the picker again. The other button goes to
     * face authentication with the pending middle-size URL, which still holds the flagged upload.
     */
    void headPhoCompareShowTips(String title, String msg) {
        new CustomDialog(this, R.style.CustomDialog, msg, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    FaceAuthActivity.temp_headpho = "";
                    FaceAuthActivity.temp_smallheadpho = "";
                    FaceAuthActivity.temp_midleheadpho = "";
                    PictureSelectorUtil.selectHeadPho(SetUserInfoActivity.this, UserConstants.ACTIVITY_RESULT_HEADPHO);
                } else {
                    dialog.dismiss();
                    UserIntentManager.navToFaceAuthActivity(SetUserInfoActivity.this, FaceAuthActivity.temp_midleheadpho);
                }
            }
        }).setNegativeCloseShow()
                .setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").setPositiveButton("重新上传头像")
                .setNegativeButton("重新认证").setTitle(title).show();

    }

    /**
     * Handles two kinds of result. Text editors are matched by result code against the
     * UserConstants values. Picker and media results are matched by request code, and only when
     * the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == UserConstants.ACTIVITY_RESULT_LABEL) {
            mysetinfoLabelText = data.getStringExtra("labeltext");
            personalInfo.label = (mysetinfoLabelText);
            setLabelInfo(personalInfo.label);
        }
        if (resultCode == UserConstants.ACTIVITY_RESULT_LIKELABEL) {
            mysetinfolikeLabelText = data.getStringExtra("likelabeltext");
            personalInfo.likelabel = (mysetinfolikeLabelText);
            setLikeLabelInfo(personalInfo.likelabel);


        }
        if (resultCode == UserConstants.ACTIVITY_RESULT_NICKNAME) {
            isUpdateUserInfo = true;
            myNickName = data.getStringExtra("nickName");
            stvNickname.setText(myNickName);
            stvNickname.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
            personalInfo.nickname = (myNickName);
        }
        if (resultCode == UserConstants.ACTIVITY_RESULT_INTEREST) {
            isUpdateUserInfo = true;
            myInterest = data.getStringExtra("interest");
            // Over 8 characters, only the first 8 are shown followed by "...". For example
            // "abcdefghij" shows "abcdefgh...", while the model keeps the full text.
            if (myInterest.length() > 8) {
                String text = myInterest.substring(0, 8);
                stvInterest.setText(text + "...");
            } else {
                stvInterest.setText(myInterest);
            }
            stvInterest.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
            personalInfo.interest = (myInterest);
        }
        if (resultCode == UserConstants.ACTIVITY_RESULT_MEMOTEXT) {
            isUpdateUserInfo = true;
            myMemoText = data.getStringExtra("memotext");
            if (myMemoText.length() > 8) {
                String text = myMemoText.substring(0, 8);
                stvMemotext.setText(text + "...");
            } else {
                stvMemotext.setText(myMemoText);
            }
            stvMemotext.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
            personalInfo.memoText = (myMemoText);
        }


        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //头像上传
                case UserConstants.ACTIVITY_RESULT_HEADPHO:
                    // Uses the compressed file if the picker compressed the image, and the cropped
                    // file otherwise. An empty selection, a null item or an unreadable file closes
                    // the loader without uploading.
                    showLoading(getResources().getString(R.string.up_head_ing));
                    List<LocalMedia> selectheadphoList = PictureSelector.obtainMultipleResult(data);
                    if (selectheadphoList.size() == 0) {
                        dismissLoading();
                        break;
                    }
                    LocalMedia mediahead = selectheadphoList.get(0);
                    if (mediahead == null) {
                        dismissLoading();
                        break;
                    }
                    File headpho;
                    if (mediahead.isCompressed()) {
                        KLog.d("tlol>>>selectheadphoList.get(0).getCompressPath()=" + mediahead.getCompressPath());
                        headpho = FileUtil.getFileByPath(mediahead.getCompressPath());
                    } else {
                        KLog.d("tlol>>>selectheadphoList.get(0).getcut()=" + mediahead.getCutPath());
                        headpho = FileUtil.getFileByPath(mediahead.getCutPath());
                    }
                    if (headpho == null || !FileUtil.isFile(headpho)) {
                        dismissLoading();
                        return;
                    }

                    uploadFileService.uploadFile("image", headpho, "Y", new ReqCallback<UpLoadBean>() {
                        @Override
                        public void onSuccess(UpLoadBean upLoadBean) {
                            try {
                                dismissLoading();
                                // An update status of "" or "1" together with a URL accepts the
                                // avatar. It updates all three sizes, clears the video avatar and
                                // shows the small image.
                                if ((upLoadBean.update_status.equals("") || upLoadBean.update_status.equals("1")) && !StringUtil.isEmpty(upLoadBean.url)) {
                                    personalInfo.headpho = upLoadBean.url;
                                    personalInfo.smallheadpho = upLoadBean.smallurl;
                                    personalInfo.midleheadpho = upLoadBean.midleurl;
                                    personalInfo.videourl = "";
                                    setIvHeadpho(upLoadBean.smallurl);
                                    isUpdateUserInfo = true;
                                }

                                //头像诚信审核
                                if (upLoadBean.update_status.equals("0")) {
                                    FaceAuthActivity.temp_headpho = upLoadBean.url;
                                    FaceAuthActivity.temp_smallheadpho = upLoadBean.smallurl;
                                    FaceAuthActivity.temp_midleheadpho = upLoadBean.midleurl;
                                    headPhoCompareShowTips(getResources().getString(R.string.app_tip), getResources().getString(R.string.immortal_fail));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int errorcode, String msg) {
                            KLog.w(msg);
                            // Codes below -101, such as -102, show the server's message. Codes
                            // from -101 upward, including -1, show the generic network-failure
                            // text.
                            if (errorcode < -101) {
                                ToastUtil.showShortToastCenter(msg);
                            } else {
                                ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                            }
                            dismissLoading();
                        }
                    });
                    break;
                //设置视频
                case UserConstants.ACTIVITY_RESULT_HEADVIDEO:
                    // Video avatars take two steps: the file is uploaded, then its thumbnail is
                    // registered as all three avatar sizes together with the video URL. The model
                    // changes only after the second call succeeds.
                    showLoading("上传视频中");
                    String videoPath = data.getStringExtra("videoPath");
                    if (!StringUtil.isEmpty(videoPath)) {
                        KLog.d("tlol>>>selectheadphoList.get(0).getCompressPath()=" + videoPath);
                        File video = FileUtil.getFileByPath(videoPath);
                        if (video == null) {
                            break;
                        }
                        uploadFileService.uploadFile("video", video, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean upLoadBean) {

                                userService.setUserVideoHeadpho(upLoadBean.thumburl, upLoadBean.thumburl, upLoadBean.thumburl, upLoadBean.url, new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        if (!StringUtil.isEmpty(upLoadBean.thumburl)) {
                                            personalInfo.headpho = upLoadBean.thumburl;
                                            KLog.d("视频头像缩览图地址", upLoadBean.thumburl);
                                        }

                                        if (!StringUtil.isEmpty(upLoadBean.url)) {
                                            personalInfo.videourl = upLoadBean.url;
                                        }
                                        if (!StringUtil.isEmpty(upLoadBean.smallurl)) {
                                            personalInfo.smallheadpho = upLoadBean.smallurl;
                                            setIvHeadpho(upLoadBean.smallurl);
                                        }
                                        isUpdateUserInfo = true;
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onFail(int errorcode, String msg) {
                                        showShortToast("头像上传失败");
                                        dismissLoading();
                                    }
                                });

                            }

                            @Override
                            public void onFail(int errorcode, String msg) {
                                showShortToast("头像上传失败");
                                dismissLoading();
                            }
                        });
                    }
                    break;
                //审核头像上传
                case UserConstants.ACTIVITY_RESULT_CHECKHEADPHO:
                    // Uploads the review avatar the same way as the main one: compressed file
                    // first, then the cropped file. A URL is stored in checkHeadpho and clears
                    // checkvideourl. A failure is ignored.
                    showLoading(getResources().getString(R.string.up_head_ing));
                    List<LocalMedia> selectcheckheadphoList = PictureSelector.obtainMultipleResult(data);
                    if (selectcheckheadphoList.size() == 0) {
                        break;
                    }
                    File checkheadpho;
                    if (selectcheckheadphoList.get(0).isCompressed()) {
                        checkheadpho = FileUtil.getFileByPath(selectcheckheadphoList.get(0).getCompressPath());
                    } else {
                        checkheadpho = FileUtil.getFileByPath(selectcheckheadphoList.get(0).getCutPath());
                        KLog.d("视频文件地址", selectcheckheadphoList.get(0).getPath());
                    }
                    uploadFileService.uploadFile("image", checkheadpho, "Y", new ReqCallback<UpLoadBean>() {
                        @Override
                        public void onSuccess(UpLoadBean upLoadBean) {
                            if (!StringUtil.isEmpty(upLoadBean.url)) {
                                personalInfo.checkHeadpho = upLoadBean.url;
                                personalInfo.checkvideourl = "";
                            }
                            isUpdateUserInfo = true;
                            dismissLoading();
                        }

                        @Override
                        public void onFail(int errorcode, String msg) {


                        }
                    });
                    break;
                default:
                    break;

            }

        }
        // The superclass runs last, after this activity's own result handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //标签方法设置
    void setLikeLabelInfo(String likeLabel) {
        if (!StringUtil.isEmpty(likeLabel)) {
            if (selectLikelabel.getChildCount() > 0) {
                selectLikelabel.removeAllViews();
            }
            tvLikelabelhint.setVisibility(View.GONE);
            selectLikelabel.setVisibility(View.VISIBLE);
            String[] likelabels = likeLabel.split("[|]");
            if (likelabels.length > 0) {
                List<String> likelabelsArray = Arrays.asList(likelabels);
                selectlikeLabelList = new ArrayList<String>(likelabelsArray);
                for (String s : selectlikeLabelList) {
                    LabelTextviewForUserinfo labelTextviewForUserinfo = new LabelTextviewForUserinfo(this);
                    labelTextviewForUserinfo.setText(s);
                    selectLikelabel.addView(labelTextviewForUserinfo);
                }
            }


        }
    }

    /**
     * Same split-and-rebuild as setLikeLabelInfo. Unlike that method, an empty label shows the
     * hint and hides the chip area.
     */
    void setLabelInfo(String label) {

        if (!StringUtil.isEmpty(label)) {
            if (selectLabel.getChildCount() > 0) {
                selectLabel.removeAllViews();
            }
            labelHint.setVisibility(View.GONE);
            selectLabel.setVisibility(View.VISIBLE);
            String[] labels = label.split("[|]");
            if (labels.length > 0) {
                List<String> labelsArray = Arrays.asList(labels);
                selectLabelList = new ArrayList<String>(labelsArray);
                for (String s : selectLabelList) {
                    LabelTextviewForUserinfo labelTextview = new LabelTextviewForUserinfo(this);
                    labelTextview.setText(s);
                    selectLabel.addView(labelTextview);
                }
            }
        } else {
            labelHint.setVisibility(View.VISIBLE);
            selectLabel.setVisibility(View.GONE);
        }
    }

    public void setIvHeadpho(String imageUrl) {
        // Loads only on the main thread and only while the activity is not finishing, since Glide
        // should not start a request for an activity that is going away. The memory cache is
        // skipped so a new URL always loads, and head_default is shown if loading fails.
        if (Util.isOnMainThread() && !isFinishing()) {
            GlideUtils.loadImageViewOptions(
                    this,
                    imageUrl,
                    new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R.drawable.head_default),
                    ivHeadpho);
        }
    }


    /**
     * Applies the shared colours, centring, padding and a 300 by 225 dp size to any wheel picker.
     * It returns the same instance, so callers cast it back to the concrete picker type.
     */
    public WheelPicker setPickerConfig(WheelPicker wheelPicker) {
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(getResources().getColor(R.color.colorPrimary));
        wheelPicker.setDividerConfig(dividerConfig);
        wheelPicker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        wheelPicker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        wheelPicker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        wheelPicker.setPressedTextColor(getResources().getColor(R.color.colorPrimary_s));
        wheelPicker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        wheelPicker.setGravity(Gravity.CENTER);
        wheelPicker.setPadding(DimenUtil.dp2px(this, 8));
        wheelPicker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));//width,heightPx
        wheelPicker.setCanceledOnTouchOutside(true);
        return wheelPicker;
    }

    /**
     * The video and voice switches update the model and also call the server at once through
     * setCanCall. The availability switch only changes the model, and that value is sent on the
     * next commit.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        /**
         * 监听开关切换时间
         */
        switch (buttonView.getId()) {
            case R.id.sb_canxxoo:

                if (isChecked) {
                    personalInfo.canxxoo = OPEN;
                } else {
                    personalInfo.canxxoo = CLOSE;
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
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    personalInfo.canvoice = OPEN;
                    setCanCall("0", "1");
                } else {
                    personalInfo.canvoice = CLOSE;
                    setCanCall("0", "0");
                }
                break;
            default:
                break;

        }

    }

    /**
     * Type "1" targets video and any other value targets voice, with isOpen "1" meaning on. On
     * success it posts RefreshCanCallEvent with the same pair, for example ("0", "0") after voice
     * is turned off, and shows a toast. On failure only a toast is shown.
     */
    private void setCanCall(String type, String isOpen) {
        if ("1".equals(type)) {
            userService.setCanvideo(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String Message = "";
                    if ("1".equals(isOpen)) {
                        Message = "视频上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "1"));
                    } else {
                        Message = "视频下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "0"));
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(SetUserInfoActivity.this, Message);

                }

                @Override
                public void onFail(int errorcode, String msg) {
                    KLog.w(msg);
                    showShortToast("设置失败，请检查网络");

                }
            });


        } else {
            userService.setCanvoice(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String Message = "";
                    if ("1".equals(isOpen)) {
                        Message = "语音上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "1"));
                    } else {
                        Message = "语音下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "0"));
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(SetUserInfoActivity.this, Message);
                }

                @Override
                public void onFail(int errorcode, String msg) {
                    KLog.w(msg);
                    showShortToast("设置失败，请检查网络");
                }
            });

        }

    }

    /**
     * 是否有过编辑资料
     */
    @Override
    public void left_1_click(boolean s) {
        // The title bar's back arrow follows the same path as the back key after first run.
        exitActivity();
    }

    /**
     * Does not call super. While the first-run flag is still true the back key is ignored, so the
     * screen can only be left by committing.
     */
    @Override
    public void onBackPressed() {
        if (!SPUtil.readIsFristSP("isfrist")) {
            exitActivity();
        }
    }

    /**
     * If edits are pending, a dialog that cannot be cancelled offers save, which goes through
     * right_1_click and finishes only when the commit succeeds, or leave, which finishes and
     * discards the edits. With no edits it finishes at once.
     */
    public void exitActivity() {
        if (isUpdateUserInfo) {
            AlertDialog builder = new AlertDialog(this).builder();
            builder.setMsg(getResources().getString(R.string.esc_edit));
            builder.setPositiveButton(getResources().getString(R.string.chat_save), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    right_1_click();
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            builder.setCancelable(false);
            builder.show();
        } else {
            finish();
        }
    }

    /**
     * isPlaying tracks playback of the saved profile voice through onUserinfoPlayerListener.
     * dialog_IsPlaying tracks the preview inside the record dialog.
     */
    boolean isPlaying = false;
    boolean dialog_IsPlaying = false;
    /**
     * Named with the time at construction. The re-record button makes a new name, so each take
     * goes to its own file.
     */
    private String voicePath = FileUtil.VOICE_PATH + System.currentTimeMillis() + ".mp3";
    private int timeLength = 0;
    private String voiceLocalUrl;
    private File VoiceLocalFile;
    private boolean tryDownloadedVoiceFail = false;

    /**
     * Builds the dialog on first use, or again after dismissRecordDialog has cleared it. It
     * registers the dialog listener on the shared player, so preview playback updates the dialog's
     * play icon. The screen stays on while the dialog is open.
     */
    private void showRecordDialog() {
        if (customizeDialogs == null) {
            MediaPlayerUtile.getInstance().setPlayerListener(onDialogPlayerListener);
            customizeDialogs = new Dialog(this, R.style.VoiceRecordActivity);
            customizeDialogs.setCanceledOnTouchOutside(false);
            customizeDialogs.setContentView(R.layout.activity_voicerecord);
            recordingView = (ImageView) customizeDialogs.findViewById(R.id.recording_view);
            redioTimeText = (TextView) customizeDialogs.findViewById(R.id.redio_time_text);
            imgPlay = (ImageView) customizeDialogs.findViewById(R.id.img_play);
            closeRecod = (ImageView) customizeDialogs.findViewById(R.id.close_recod);
            dcbRecord = (DrawableCenterButton) customizeDialogs.findViewById(R.id.dcb_record);
            dcbStopRecord = (DrawableCenterButton) customizeDialogs.findViewById(R.id.dcb_stoprecord);
            leftButton = (DrawableCenterButton) customizeDialogs.findViewById(R.id.leftButton);
            rightButton = (DrawableCenterButton) customizeDialogs.findViewById(R.id.rightButton);
            recodLayout = (FrameLayout) customizeDialogs.findViewById(R.id.recod_layout);
            llRecordBg = (LinearLayout) customizeDialogs.findViewById(R.id.ll_record_bg);
            layoutSaveSoundRecording = (LinearLayout) customizeDialogs.findViewById(R.id.layout_save_sound_recording);
            layoutRecordStop = (LinearLayout) customizeDialogs.findViewById(R.id.layout_record_stop);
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
                    // dismissRecordDialog uses cancel(), so this listener runs on both close paths
                    // and the keep-screen-on flag is always removed.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
        customizeDialogs.show();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Switches the dialog's play icon and the dialog_IsPlaying flag as the shared player starts
     * and stops.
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
     * 录音弹窗中的点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Stops an active recording and the timer, resets the count, and stops any preview
                // before closing. The record button is enabled again for the next time.
                case R.id.close_recod:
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
                // Disables the record button so it cannot start twice, makes sure the voice folder
                // exists, and creates the recorder. On API 23 and above without the permission, it
                // asks for it and returns. The recorder then exists but is started by
                // onRequestPermissionsResult.
                case R.id.dcb_record:
                    timeLength = 0;
                    dcbRecord.setEnabled(false);
                    recordVoiceFilre = new File(voicePath);
                    if (!recordVoiceFilre.exists()) {
                        recordVoiceFilre.getParentFile().mkdirs();
                        recordVoiceFilre = new File(voicePath);
                    }
                    mRecorder = new MP3Recorder(recordVoiceFilre);

                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(SetUserInfoActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PHONE_PERMISSIONS);
                            return;
                        }
                        try {
                            mRecorder.start();
                            redioTimeText.setVisibility(View.VISIBLE);
                            recordHandler.post(recordUpdata);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            mRecorder.start();
                            redioTimeText.setVisibility(View.VISIBLE);
                            recordHandler.post(recordUpdata);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Acts only while the recorder is running. It switches the dialog from the
                // recording state to the preview, re-record and save state, then stops the
                // recorder and the timer.
                case R.id.dcb_stoprecord:
                    if (mRecorder != null && mRecorder.isRecording()) {
                        layoutRecordStop.setVisibility(View.GONE);
                        recordingView.setVisibility(View.GONE);
                        imgPlay.setVisibility(View.VISIBLE);
                        imgPlay.setImageResource(R.drawable.icon_yuyingbofang);
                        layoutSaveSoundRecording.setVisibility(View.VISIBLE);
                        mRecorder.stop();
                        recordHandler.removeCallbacks(recordUpdata);
                    }
                    break;
                // Toggles preview of the file just recorded. A tap during playback stops it, and
                // otherwise the recording plays through the shared player.
                case R.id.img_play:
                    imgPlay.setVisibility(View.VISIBLE);
                    //播放声音
                    if (StringUtil.isEmpty(voicePath)) {
                        return;
                    }
                    if (dialog_IsPlaying) {
                        dialog_IsPlaying = false;
                        MediaPlayerUtile.getInstance().stopPlayer();
                        imgPlay.setImageResource(R.drawable.icon_yuyingbofang);
                        return;
                    }
                    dialog_IsPlaying = true;
                    MediaPlayerUtile.getInstance().openPlayer(voicePath, OnUserinfoCompletion, onErrorListener);
                    imgPlay.setImageResource(R.drawable.icon_yuyinzanting);
                    break;

                // Makes a new file name and resets the count and the dialog to its starting
                // layout. The previous take is left on disk.
                case R.id.leftButton: //重新录
                    dcbRecord.setEnabled(true);
                    voicePath = FileUtil.VOICE_PATH + System.currentTimeMillis() + ".mp3";
                    timeLength = 0;
                    layoutRecordStop.setVisibility(View.VISIBLE);
                    layoutSaveSoundRecording.setVisibility(View.GONE);
                    recordingView.setVisibility(View.VISIBLE);
                    redioTimeText.setVisibility(View.GONE);
                    imgPlay.setVisibility(View.GONE);
                    break;

                case R.id.rightButton: //保存

                    // Takes shorter than 5 ticks are rejected. Because the first tick lands
                    // immediately, a count of 5 is reached after about 4 seconds of recording.
                    if (timeLength < 5) {
                        ToastUtil.showShortToastCenter("录制时长太短");
                        return;
                    }

                    File voiceFile = null;
                    if (!StringUtil.isEmpty(voicePath)) {
                        voiceFile = FileUtil.getFileByPath(voicePath);
                    }

                    if (voiceFile != null) {
                        // The audio is uploaded first, with "N" instead of the "Y" used for
                        // images, and then the URL and duration in seconds are saved. The dialog
                        // closes once the upload succeeds, and the model and rows update only when
                        // the second call succeeds.
                        uploadFileService.uploadFile("audio", voiceFile, "N", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean upLoadBean) {
                                userService.setUserinfo(upLoadBean.url, String.valueOf(timeLength), new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        personalInfo.memoSound = upLoadBean.url;
                                        personalInfo.memomemotime = String.valueOf(timeLength);
                                        isUpdateUserInfo = true;
                                        layoutNomemovoice.setVisibility(View.GONE);
                                        layoutHasmemovoice.setVisibility(View.VISIBLE);
                                        tvMemotime.setText(personalInfo.memomemotime + "秒");
                                        showShortToast("保存成功");
                                    }

                                    @Override
                                    public void onFail(int errorcode, String msg) {
                                        showShortToast("保存失败");
                                    }
                                });
                                dismissRecordDialog();
                            }

                            @Override
                            public void onFail(int errorcode, String msg) {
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
     * Sets the seek bar maximum to the saved length in seconds and starts polling the position.
     * For example, memomemotime "12" gives a maximum of 12, and at 6500 ms the bar reads 6.
     * Stopping resets the bar and the icon.
     */
    MediaPlayerUtile.OnPlayerListener onUserinfoPlayerListener = new MediaPlayerUtile.OnPlayerListener() {

        @Override
        public void startPlayer() {
            int countRecorderTime = Integer.parseInt(personalInfo.memomemotime);
            seekbarTime.setMax(countRecorderTime);
            handler.post(updata);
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
     * Polls every 100 ms and turns the millisecond position into whole seconds to match the seek
     * bar scale. It keeps posting itself until stopPlayer or onStop removes it.
     */
    Runnable updata = new Runnable() {
        @Override
        public void run() {
            //此处设置延迟，来更新界面
            int currentPosition = MediaPlayerUtile.getCurrentPosition();
            // 设置进度条
            seekbarTime.setProgress(currentPosition / 1000);
            handler.postDelayed(updata, 100);
        }
    };

    /**
     * Completion calls the shared player's stopPlayer, the same call that a tap during playback
     * uses.
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            MediaPlayerUtile.getInstance().stopPlayer();
        }
    };
    /**
     * Returning false means the platform MediaPlayer reports the error as handled no further, so
     * the completion listener still runs and stops the player.
     */
    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int i, int i1) {
            return false;
        }
    };
    /**
     * Checks the permission directly instead of reading grantResults, then starts the recorder
     * that was built before the prompt. Refusal shows a toast. Other request codes go to the
     * superclass.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSIONS:
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
                    try {
                        mRecorder.start();
                        redioTimeText.setVisibility(View.VISIBLE);
                        recordHandler.post(recordUpdata);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShortToastCenter("请允许XJD使用录音权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Main-thread handler for the recording timer, kept separate from the playback handler.
     */
    final Handler recordHandler = new Handler();

    /**
     * Cancels instead of dismissing, so the cancel listener clears keep-screen-on. Clearing the
     * field makes the next showRecordDialog build a fresh dialog.
     */
    private void dismissRecordDialog() {
        if (customizeDialogs != null && customizeDialogs.isShowing()) {
            customizeDialogs.cancel();
            customizeDialogs = null;
        }

    }

    /**
     * Stops profile playback, preview playback and seek bar polling when the screen leaves view.
     * The recording timer and recorder are not touched here.
     */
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

    //**********************WX Login**************************

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent event) {
        if (event != null) {
            getWxAccessToken(event.getCode());
        }
    }

    /**
     * Stores the token result in the wxOpenInfo field before continuing, because the bind step
     * reads its access token from that field.
     */
    private void getWxAccessToken(String code) {
        thirdLoginService.getWxAccessToken(code, new ReqCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo wxOpenInfo) {
                SetUserInfoActivity.this.wxOpenInfo = wxOpenInfo;
                if (SetUserInfoActivity.this.wxOpenInfo != null) {
                    getWxUserInfo(SetUserInfoActivity.this.wxOpenInfo);
                }
            }

            @Override
            public void onFail(int errorcode, String msg) {
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * Binds with the token from the first step and the openid and nickname from this step. A
     * failure in either wx call shows the same toast.
     */
    private void getWxUserInfo(WxOpenInfo wxOpenInfo) {
        thirdLoginService.getWxUserinfo(wxOpenInfo.openid, wxOpenInfo.accessToken, new ReqCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo wxUserInfo) {
                SetUserInfoActivity.this.wxUserInfo = wxUserInfo;
                userService.bindUser(UserSession.getUserid(), "wx", SetUserInfoActivity.this.wxOpenInfo.accessToken,
                        SetUserInfoActivity.this.wxUserInfo.openid, SetUserInfoActivity.this.wxUserInfo.nickname, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                stvbindweixin.setRightString(SetUserInfoActivity.this.wxUserInfo.nickname);
                            }

                            @Override
                            public void onFail(int errorcode, String msg) {
                                showShortToast("绑定失败，请稍后在试");
                            }
                        });
            }

            @Override
            public void onFail(int errorcode, String msg) {
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * Applies the avatar from a successful face authentication. It returns early if the activity
     * is finishing or destroyed, copies all three sizes into the model, and shows the middle size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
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
     * qq授权登录回调
     */
    OnQQLoginListener qqLoginListener = new OnQQLoginListener() {
        @Override
        public void onComplete(String accessToken, String openid, Tencent tencent) {
            final UserInfo info = new UserInfo(SetUserInfoActivity.this, tencent.getQQToken());
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(final Object object) {
                    JSONObject jsonObject = (JSONObject) object;
                    final QqUserInfo qqUserInfo = new QqUserInfo();
                    try {
                        qqUserInfo.ret = jsonObject.getInt("ret");
                        qqUserInfo.nickname = jsonObject.getString("nickname");
                        qqUserInfo.gender = jsonObject.getString("gender");
                        qqUserInfo.figureurl_qq_2 = jsonObject.getString("figureurl_qq_2");
                        qqUserInfo.city = jsonObject.getString("city");
                        userService.bindUser(UserSession.getUserid(), "qq", accessToken, openid, qqUserInfo.nickname, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String onSuccess) {
                                stvbindqq.setRightString(qqUserInfo.nickname);
                            }

                            @Override
                            public void onFail(int code, String msg) {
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
        public void onError() {

        }

        @Override
        public void onCancel() {

        }
    };
}
