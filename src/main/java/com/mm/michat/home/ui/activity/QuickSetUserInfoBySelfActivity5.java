/*
 * Collects a new user's basic profile on one screen: sex, an age bracket stored as a fixed
 * birthday string, marital status, nickname, an optional invite number and a head photo or video.
 * It then submits the profile and opens the home screen. Every click handler, the nickname
 * watcher, the upload callbacks in onActivityResult and the FaceAuthOkEvent subscriber write into
 * the one shared personalInfo object, which commit sends through
 * UserService.requestSimpleSetUserinfo. Photo uploads go through UploadFileService. When the
 * server reports that a photo differs from the earlier one, the URLs are parked in
 * FaceAuthActivity's static temp fields and a dialog offers a new upload or face verification;
 * verification results come back through the EventBus subscription that initView registers and
 * onDestroy releases.
 */
package com.mm.michat.home.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.base.entity.UserInfoBean;
import com.mm.michat.base.ui.widget.CustomDialog;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UploadFileService;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.activity.FaceAuthActivity;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PersonalInfo;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.entity.UserConstants;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickSetUserInfoBySelfActivity5 extends MichatBaseActivity {

    @BindView(R.id.rb_commit)
    TextView rbCommit;
    @BindView(R.id.et_invite_num)
    EditText et_invite_num;
    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    @BindView(R.id.et_nickname)
    EditText etNickname;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;

    @BindView(R.id.tv_sex_man)
    TextView tv_sex_man;
    @BindView(R.id.tv_sex_women)
    TextView tv_sex_women;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;

    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;


    /**
     * Set to true in the success callbacks of all three upload cases in onActivityResult;
     * exitActivity reads it to decide whether to ask about saving before closing.
     */
    private boolean isUpdateUserInfo = false;
    private String myMemoText  = "";  //自我介绍内容
    private String myshowLabelText = ""; //个人标签条目内容
    private String mysetinfoLabelText = "";  //个人条目标签内容
    private String mySoundprice = "0"; //语音价格
    private String myVideoprice = "0"; //视频价格
    private String myPricedesc = "";  //可视价格描述
    private String OPEN = "1";
    private String CLOSE = "0";

    /**
     * This field instance serves the video-head case in onActivityResult; commit builds its own
     * local UserService instead.
     */
    UserService userService = new UserService();
    /**
     * Shared by all three upload cases in onActivityResult. Each call gets its own callback, so
     * overlapping uploads each write their own results into personalInfo whenever they finish.
     */
    UploadFileService uploadFileService = new UploadFileService();
    /**
     * The single profile model that every handler fills in and commit sends. initData replaces
     * this instance with a fresh one, so any value written into it before initData runs does not
     * survive.
     */
    PersonalInfo personalInfo = new PersonalInfo();

    private ArrayList<String> list;
    private ArrayList<String> listEdu;
    private ArrayList<String> listMarriage;
    private ArrayList<String> listIncome;
    private ArrayList<String> listBlood;
    private ArrayList<String> listHouse;

    private List<String> selectLabelList = new ArrayList<>();
    //状态栏高度
    int statusBar_Height = 0;
    boolean needreturn = false;
    String title;
    String userid;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quicksetuserinfobyself5;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        // A missing "needreturn" extra reads as false.
        needreturn = getIntent().getBooleanExtra("needreturn",false);
    }


    /**
     * Makes the status bar translucent and records its pixel height in statusBar_Height.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // 透明状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // The system dimension is looked up by name. getIdentifier returns 0 when no such
            // resource exists, so statusBar_Height then stays at 0, and any exception while
            // reading it is only logged.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * Wires the nickname field: the byte-length filter limits what can be typed and the watcher
     * mirrors every change into personalInfo. Also registers this activity for EventBus delivery.
     */
    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // Registration lets onEventBus receive FaceAuthOkEvent; the matching unregister in
        // onDestroy keeps EventBus from holding on to this activity after it is destroyed.
        EventBus.getDefault().register(this);
        // setFilters replaces the whole filter array, so a length limit declared in the layout
        // (which Android also implements as an InputFilter) no longer applies; the GB18030 byte
        // limit is the only filter left.
        etNickname.setFilters(new InputFilter[]{nicknameFilter});
        // Puts the cursor after any preset text so typing appends to it.
        etNickname.setSelection(etNickname.getText().length());

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Both branches store the text as a String, so clearing the field leaves an empty
                // string in personalInfo.nickname, not null.
                if (TextUtils.isEmpty(charSequence)) {
                    personalInfo.nickname = charSequence.toString();
                } else {
                    personalInfo.nickname = charSequence.toString();
                }
                checkDatum();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to views in this activity's layout;
        // ButterKnife leaves the annotated fields null until a bind call has run.
        ButterKnife.bind(this);
    }

    /**
     * Builds fixed lists of display strings for sex, education, marriage, income, blood type and
     * housing, then starts personalInfo over with a new instance.
     */
    @Override
    protected void initData() {
        list = new ArrayList<>();
        list.add("男");
        list.add("女");

        listEdu = new ArrayList<>();
        listEdu.add("高中");
        listEdu.add("大专");
        listEdu.add("本科");
        listEdu.add("硕士");
        listEdu.add("博士");
        listEdu.add("博士后");
        listEdu.add("其他");

        listMarriage = new ArrayList<>();
        listMarriage.add("单身");
        listMarriage.add("离异");
        listMarriage.add("丧偶");

        listIncome = new ArrayList<>();
        listIncome.add("3000以下");
        listIncome.add("3000-5000元");
        listIncome.add("5000-8000元");
        listIncome.add("8000-12000元");
        listIncome.add("12000-15000元");
        listIncome.add("15000-20000元");
        listIncome.add("20000-50000元");
        listIncome.add("50000元上");

        listBlood = new ArrayList<>();
        listBlood.add("A型");
        listBlood.add("B型");
        listBlood.add("AB型");
        listBlood.add("0型");

        listHouse = new ArrayList<>();
        listHouse.add("已购房");
        listHouse.add("与父母同住");
        listHouse.add("租房");
        listHouse.add("其他");

        personalInfo = new PersonalInfo();
    }


    /**
     * Shows the given URL in the round head image. Glide throws when into() is called off the main
     * thread or when a load starts for a destroyed activity, so the load is skipped in both of
     * those cases and also once the activity is finishing.
     */
    public void setIvHeadpho(String imgUrl) {
        KLog.d("tlol>>imgUrl="+imgUrl);

        if (Util.isOnMainThread() && !isFinishing()) {
            GlideUtils.loadImageViewOptions(this, imgUrl, new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R.drawable.head_default), ivHeadpho);
            Glide.with(this)
                    .load(imgUrl)
                    .into(ivHeadpho);
            }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returning true consumes the back key, so the default handling does not run. The activity and
     * its unsent personalInfo stay alive in the background, and every other key falls through to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键应该回退到桌面，而不是直接销毁Activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the screen, first asking whether to save when an upload has set isUpdateUserInfo. The
     * dialog cannot be cancelled, so the user must pick save, which calls right_1_click, or
     * cancel, which finishes the activity.
     */
    public void exitActivity() {
        if (isUpdateUserInfo) {
            AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setMsg("是否保存本次编辑?");
            alertDialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    right_1_click();
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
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
     * Delivered on the main thread, which setIvHeadpho requires. Copies the three head URLs
     * carried by the event into personalInfo and shows the middle-size one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent event) {
        try {
            // isDestroyed exists only from API 17. The && tests the version first, so older
            // devices never call isDestroyed, and on those devices the update always runs.
            if(Build.VERSION.SDK_INT>=17&&(isFinishing() || isDestroyed())){
                return;
            }else{
                // The event's temp URLs replace all three head fields as they arrive; unlike the
                // upload callbacks, there is no empty check here.
                personalInfo.headpho = event.temp_headpho;
                personalInfo.midleheadpho = event.temp_midleheadpho;
                personalInfo.smallheadpho = event.temp_smallheadpho;
                setIvHeadpho(personalInfo.midleheadpho);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for all bound buttons, dispatched by view id. The age buttons tv1 to tv8 form
     * one single-choice group and tv_1 to tv_3 another. Each case highlights its own button with
     * the primary background and white text, resets every other button of its group to the grey
     * style, and then writes the matching value into personalInfo.
     */
    @OnClick({R.id.iv_return, R.id.rb_commit,R.id.iv_headpho,R.id.tv1,R.id.tv2,R.id.tv3,R.id.tv4,R.id.tv5,R.id.tv6,R.id.tv7,R.id.tv8,R.id.tv_1,R.id.tv_2,R.id.tv_3,R.id.tv_sex_man,R.id.tv_sex_women})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rb_commit:
                commit();
                break;
            case R.id.iv_headpho:
                addHeadpho();
                break;
            case R.id.tv1:
                // Age bracket: tv1 stores birthday "2000-01-01". The following buttons store 1995,
                // 1990, 1985, 1980, 1970 and 1960, each on the first of January, so the server
                // receives a fixed date rather than one the user typed.
                tv1.setTextColor(getResources().getColor(R.color.white));
                tv1.setBackgroundResource(R.drawable.a_15dp_color_cp_bg);
                tv2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv2.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv3.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv4.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv5.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv5.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv6.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv6.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv7.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv7.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv8.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv8.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                personalInfo.birthday = "2000-01-01";
                checkDatum();
                break;
            case R.id.tv2:
                tv2.setTextColor(getResources().getColor(R.color.white));
                tv2.setBackgroundResource(R.drawable.a_15dp_color_cp_bg);
                tv1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv1.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv3.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv4.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv5.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv5.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv6.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv6.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv7.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv7.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv8.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv8.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                personalInfo.birthday = "1995-01-01";
                checkDatum();
                break;
            case R.id.tv3:
                tv3.setTextColor(getResources().getColor(R.color.white));
                tv3.setBackgroundResource(R.drawable.a_15dp_color_cp_bg);
                tv2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv2.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv1.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv4.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv5.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv5.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv6.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv6.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv7.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv7.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv8.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv8.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                personalInfo.birthday = "1990-01-01";
                checkDatum();
                break;
            case R.id.tv4:
                tv4.setTextColor(getResources().getColor(R.color.white));
                tv4.setBackgroundResource(R.drawable.a_15dp_color_cp_bg);
                tv2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv2.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv1.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv3.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv5.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv5.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv6.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv6.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv7.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv7.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv8.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv8.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                personalInfo.birthday = "1985-01-01";
                checkDatum();
                break;
            case R.id.tv5:
                tv5.setTextColor(getResources().getColor(R.color.white));
                tv5.setBackgroundResource(R.drawable.a_15dp_color_cp_bg);
                tv2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv2.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv1.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv4.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv3.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv6.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv6.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv7.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv7.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv8.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv8.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                personalInfo.birthday = "1980-01-01";
                checkDatum();
                break;
            case R.id.tv6:
                tv6.setTextColor(getResources().getColor(R.color.white));
                tv6.setBackgroundResource(R.drawable.a_15dp_color_cp_bg);
                tv2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv2.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv1.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv4.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv5.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv5.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv3.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv7.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv7.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv8.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv8.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                personalInfo.birthday = "1970-01-01";
                checkDatum();
                break;
            case R.id.tv7:
                tv7.setTextColor(getResources().getColor(R.color.white));
                tv7.setBackgroundResource(R.drawable.a_15dp_color_cp_bg);
                tv2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv2.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv1.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv4.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv5.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv5.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv6.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv6.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv3.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv8.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv8.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                personalInfo.birthday = "1960-01-01";
                checkDatum();
                break;
            case R.id.tv8:
                tv8.setTextColor(getResources().getColor(R.color.white));
                tv8.setBackgroundResource(R.drawable.a_15dp_color_cp_bg);
                tv2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv2.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv1.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv4.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv5.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv5.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv6.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv6.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv7.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv7.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv3.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                // The last age button stores the literal text 保密 instead of a date, so birthday is
                // not always in yyyy-MM-dd form.
                personalInfo.birthday = "保密";
                checkDatum();
                break;
            case R.id.tv_1:
                tv_1.setTextColor(getResources().getColor(R.color.white));
                tv_1.setBackgroundResource(R.drawable.a_15dp_color_cp_bg);
                tv_2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_2.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv_3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_3.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                // The marital buttons map tv_1, tv_2 and tv_3 to the codes "1", "2" and "3".
                personalInfo.married = "1";
                checkDatum();
                break;
            case R.id.tv_2:
                tv_2.setTextColor(getResources().getColor(R.color.white));
                tv_2.setBackgroundResource(R.drawable.a_15dp_color_cp_bg);
                tv_1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_1.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv_3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_3.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                personalInfo.married = "2";
                checkDatum();
                break;
            case R.id.tv_3:
                tv_3.setTextColor(getResources().getColor(R.color.white));
                tv_3.setBackgroundResource(R.drawable.a_15dp_color_cp_bg);
                tv_2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_2.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv_1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_1.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                personalInfo.married = "3";
                checkDatum();
                break;
            case R.id.tv_sex_man:
                // The sex buttons use the rounded 50dp style. They store "1" for tv_sex_man and
                // "2" for tv_sex_women, and showSexToast warns once that the choice cannot be
                // changed after submission.
                tv_sex_women.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_sex_man.setTextColor(getResources().getColor(R.color.white));
                tv_sex_man.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);
                tv_sex_women.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);
                personalInfo.sex = "1";
                showSexToast();
                checkDatum();
                break;
            case R.id.tv_sex_women:
                tv_sex_man.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_sex_man.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);
                tv_sex_women.setTextColor(getResources().getColor(R.color.white));
                tv_sex_women.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);
                personalInfo.sex = "2";
                showSexToast();
                checkDatum();
                break;
        }
    }
    /**
     * Filled only by commitUserInfo; commit sends the invite number through
     * personalInfo.invite_num instead.
     */
    private String invite_num = "";
    /**
     * Shows the warning on the first sex tap only. Clearing isShowSexToast afterwards keeps later
     * taps silent for the life of this activity instance.
     */
    public void  showSexToast(){
        if(isShowSexToast){
            ToastUtil.showShortToastCenter("性别提交后不可更改");
            isShowSexToast = false;
        }
    }
    private boolean isShowSexToast = true;

    /**
     * A second submit path that makes no server request. It checks sex, passes the collected
     * fields as string extras to QuickSetUserInfoBySelfActivity4, and closes this screen. Fields
     * still unset go into the bundle as whatever personalInfo currently holds.
     */
    protected void commitUserInfo() {

        if (StringUtil.isEmpty(personalInfo.sex)) {
            showShortToast("请填写您的性别");
            return;
        }
        invite_num = et_invite_num.getText().toString();
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        KLog.d("tlol>>>personalInfo.nickname="+personalInfo.nickname);
        KLog.d("tlol>>>personalInfo.birthday="+personalInfo.birthday);
        KLog.d("tlol>>>personalInfo.sex="+personalInfo.sex);
        KLog.d("tlol>>>personalInfo.married="+personalInfo.married);
        KLog.d("tlol>>>personalInfo.headpho="+personalInfo.headpho);
        KLog.d("tlol>>>personalInfo.midleheadpho="+personalInfo.midleheadpho);
        KLog.d("tlol>>>personalInfo.smallheadpho="+personalInfo.smallheadpho);
        // The receiving screen must read these same keys: married, smallheadpho, midleheadpho,
        // headpho, sex, birthday, nickname and invite_num.
        Intent intent = new Intent(QuickSetUserInfoBySelfActivity5.this,QuickSetUserInfoBySelfActivity4.class);
        Bundle bundle = new Bundle();
        bundle.putString("married",personalInfo.married);
        bundle.putString("smallheadpho",personalInfo.smallheadpho);
        bundle.putString("midleheadpho",personalInfo.midleheadpho);
        bundle.putString("headpho",personalInfo.headpho);
        bundle.putString("sex",personalInfo.sex);
        bundle.putString("birthday",personalInfo.birthday);
        bundle.putString("nickname",personalInfo.nickname);
        bundle.putString("invite_num",invite_num);
        intent.putExtras(bundle);
        startActivity(intent);

        // Finishing after startActivity removes this screen from the back stack, so going back
        // from the next screen does not return here.
        finish();

    }

    /**
     * Submits personalInfo to the server. Sex is the only field checked first; nickname, birthday,
     * marital status and photo are sent as they stand. A loading indicator covers the request, and
     * both callbacks dismiss it.
     */
    public void commit() {
        if (StringUtil.isEmpty(personalInfo.sex)) {
            ToastUtil.showShortToastCenter("请填写您的性别");
            return;
        }
        // The invite number is read at submit time rather than watched, so the field's current
        // text is what gets sent.
        personalInfo.invite_num = et_invite_num.getText().toString();
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);

        showActionLoading("提交中");
        UserService userService = new UserService();
        userService.requestSimpleSetUserinfo(personalInfo, new ReqCallback<UserInfoBean>() {

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                showShortToast("资料已经提交");
                dismissLoading();
                // Sex is saved from the local choice, but the nickname and head photo come from
                // the server's UserInfoBean, so the session holds the values the server returned.
                UserSession.saveUserSex(personalInfo.sex);
                UserSession.saveUserNickName(userInfoBean.getNickname());
                UserSession.saveSelfHeadpho(userInfoBean.getHeadpho());

                SPUtil.writeIsFristSP("isfrist",false);
                SPUtil.writeIsFristSP("SettingParam",true);

                // Opens home with argument 0 and then finishes this screen, so going back from
                // home does not return to this setup screen.
                HomeIntentManager.navToHomeActivity(QuickSetUserInfoBySelfActivity5.this, 0);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
                // Code -1 gets a fixed network-failure message; any other code shows the server's
                // own message.
                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }


        });
    }

    // 昵称按 GB18030 编码最多 16 字节
    InputFilter nicknameFilter = new InputFilter() {
        // The returned sequence replaces the typed source: returning source keeps the edit as
        // typed, and returning "" drops it.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The current text is counted, except any span this edit replaces, and an
                // insertion that would pass the limit is dropped entirely rather than cut short.
                // In GB18030 a Chinese character takes 2 bytes and an ASCII letter 1, so 8 Chinese
                // characters fill the 16 bytes and a 9th is refused, while "abc" plus 6 Chinese
                // characters is 3 + 12 = 15 and one more ASCII letter still fits.
                if (dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 16) {
                    return "";
                }
                // Deletions arrive with an empty source. When a range of dest is being removed,
                // the empty subsequence returned lets the deletion go through. For example, one
                // backspace gives start == end and dend - dstart == 1, and the result is "".
                if (source.length() < 1) {
                    if (dend - dstart >= 1) {
                        return dest.subSequence(dstart, dstart);
                    }
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    };

    /**
     * Handles the three picker results. Only RESULT_OK is acted on, so a cancelled picker leaves
     * personalInfo unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UserConstants.ACTIVITY_RESULT_HEADPHO:
                    showLoading("上传头像中");
                    // obtainMultipleResult reads the selection list that PictureSelector placed in
                    // the result intent; only its first item is used.
                    List<LocalMedia> selectedphos = PictureSelector.obtainMultipleResult(intent);

                    if (selectedphos.size() != 0) {
                        // 图片选择结果回调
                        File file = null;
                        // The compressed file is preferred; otherwise the cropped file's path is
                        // uploaded.
                        if (selectedphos.get(0).isCompressed()) {
                            file = FileUtil.getFileByPath(selectedphos.get(0).getCompressPath());
                        } else {
                            file = FileUtil.getFileByPath(selectedphos.get(0).getCutPath());
                        }
                        // The upload runs asynchronously. The loading indicator shown above stays
                        // up until a callback dismisses it.
                        uploadFileService.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean upLoadBean) {
                                // dismissLoading comes first inside the try, so the indicator
                                // closes even when a later status check throws.
                                try {
                                    dismissLoading();
                                    isUpdateUserInfo = true;
                                    // An update_status of "" or "1" takes the upload as the new
                                    // head. For example, "1" with a non-empty url copies url,
                                    // smallurl and midleurl into the three head fields, clears
                                    // videourl and shows smallurl. A status of "0" goes to the
                                    // compare branch below, and any other value changes only
                                    // isUpdateUserInfo.
                                    if (upLoadBean.update_status.equals("") || upLoadBean.update_status.equals("1")) {
                                        //成功
                                        if (!StringUtil.isEmpty(upLoadBean.url)) {
                                            personalInfo.headpho = upLoadBean.url;
                                            personalInfo.smallheadpho = upLoadBean.smallurl;
                                            personalInfo.midleheadpho = upLoadBean.midleurl;
                                            // Clearing videourl drops any video-head URL set
                                            // earlier by the video case, so personalInfo never
                                            // keeps both a still photo and an older video.
                                            personalInfo.videourl = "";


                                            setIvHeadpho(upLoadBean.smallurl);
                                            isUpdateUserInfo = true;
                                        }
                                    }
                                    // A "0" status does not touch personalInfo. The three URLs are
                                    // parked in FaceAuthActivity's static fields for the dialog,
                                    // which either clears them and reopens the picker or hands the
                                    // middle URL to face verification.
                                    if (upLoadBean.update_status.equals("0")) {
                                        //提示与前一张不同
                                        FaceAuthActivity.temp_headpho = upLoadBean.url;
                                        FaceAuthActivity.temp_smallheadpho = upLoadBean.smallurl;
                                        FaceAuthActivity.temp_midleheadpho = upLoadBean.midleurl;
                                        headPhoCompareShowTips("温馨提示", "经系统检测，您前后两张图片对比不一样，需要重新上传头像~");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                checkDatum();
                            }


                            @Override
                            public void onFail(int code, String msg) {
                                KLog.w(msg);
                                ToastUtil.showShortToastCenter(msg);
                                dismissLoading();
                            }
                        });

                    }


                    break;
                case UserConstants.ACTIVITY_RESULT_HEADVIDEO:
                    showLoading("上传视频中");
                    // The video comes back as the "videoPath" extra. An empty path, or a file
                    // FileUtil cannot resolve, skips the upload.
                    String videoPath = intent.getStringExtra("videoPath");
                    if (!StringUtil.isEmpty(videoPath)) {
                        File vidofiele = FileUtil.getFileByPath(videoPath);
                        if (vidofiele != null) {
                            uploadFileService.uploadFile("video", vidofiele, "Y", new ReqCallback<UpLoadBean>() {


                                @Override
                                public void onSuccess(UpLoadBean upLoadBean) {
                                    // After the file upload, a second request sets the video head
                                    // on the server, passing the video's thumburl for all three
                                    // image sizes. personalInfo changes only when this second
                                    // request succeeds.
                                    userService.setUserVideoHeadpho(upLoadBean.thumburl, upLoadBean.thumburl, upLoadBean.thumburl, upLoadBean.url, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            if (!StringUtil.isEmpty(upLoadBean.thumburl)) {
                                                // thumburl goes into headpho, while smallheadpho and
                                                // the displayed image come from smallurl; each field
                                                // is updated only when its own URL is non-empty.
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
                                        public void onFail(int code, String msg) {
                                            showShortToast("头像上传失败");
                                            dismissLoading();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    showShortToast("头像上传失败");
                                    dismissLoading();
                                }
                            });
                        }
                    }
                    break;
                case UserConstants.ACTIVITY_RESULT_CHECKHEADPHO:
//                供认证的照片
                    showLoading("上传头像中");
                    // Picks the file the same way as the head case, but the URL goes to
                    // checkHeadpho and checkvideourl is cleared, leaving the head fields
                    // untouched.
                    List<LocalMedia> selectedAuthphos = PictureSelector.obtainMultipleResult(intent);
                    if (selectedAuthphos.size() != 0) {
                        // 图片选择结果回调
                        File file = null;
                        if (selectedAuthphos.get(0).isCompressed()) {
                            file = FileUtil.getFileByPath(selectedAuthphos.get(0).getCompressPath());
                        } else {
                            file = FileUtil.getFileByPath(selectedAuthphos.get(0).getCutPath());
                            //视频地址
                            KLog.d("视频文件地址", selectedAuthphos.get(0).getPath());
                        }

                        uploadFileService.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean upLoadBean) {
                                // Only a non-empty url is stored, but isUpdateUserInfo is set
                                // either way.
                                if (!StringUtil.isEmpty(upLoadBean.url)) {
                                    personalInfo.checkHeadpho = upLoadBean.url;
                                    personalInfo.checkvideourl = "";
                                }
                                isUpdateUserInfo = true;
                                dismissLoading();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                            }
                        });

                    }

                    break;
            }
        }
        checkDatum();
    }


    //头像审核对比不一致提示
    void headPhoCompareShowTips(String title, String msg) {
        // Shows the photo-mismatch dialog. When confirm is true, it clears the three static temp
        // URLs and reopens the head picker with the same request code, so the new pick re-enters
        // the head case of onActivityResult. Otherwise it opens face verification with the parked
        // middle URL, which is still set because only the confirm branch clears it.
        new CustomDialog(this, R.style.CustomDialog, msg,
                new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            FaceAuthActivity.temp_headpho = "";
                            FaceAuthActivity.temp_smallheadpho = "";
                            FaceAuthActivity.temp_midleheadpho = "";
                            PictureSelectorUtil.selectHeadPho(QuickSetUserInfoBySelfActivity5.this, UserConstants.ACTIVITY_RESULT_HEADPHO);
                        } else {
                            dialog.dismiss();
                            UserIntentManager.navToFaceAuthActivity(QuickSetUserInfoBySelfActivity5.this, FaceAuthActivity.temp_midleheadpho);
                        }
                    }
                }).setNegativeCloseShow().setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").setPositiveButton("重新上传头像").setNegativeButton("重新认证").setTitle(title).show();

    }

    /**
     * Uses the ACTIVITY_RESULT_HEADPHO request code, so the picked photo is handled by that case
     * in onActivityResult.
     */
    private void addHeadpho() {
        PictureSelectorUtil.selectHeadPho(this, UserConstants.ACTIVITY_RESULT_HEADPHO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so this activity stops receiving
        // FaceAuthOkEvent once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void checkDatum() {
    }

}
