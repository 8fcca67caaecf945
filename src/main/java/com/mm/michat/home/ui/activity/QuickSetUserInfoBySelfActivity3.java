/*
 * A profile-setup step that collects a nickname, a sex, an age bracket stored as a fixed birthday,
 * a marital status, an avatar and an optional invite code, then hands them all to
 * QuickSetUserInfoBySelfActivity4 in a Bundle. Click handlers, the nickname text watcher, the
 * upload callbacks in onActivityResult and the FaceAuthOkEvent subscriber all write into the
 * shared personalInfo object. Each of them then calls checkDatum, which recolors the commit button
 * by checking the same five fields that commitUserInfo checks before it navigates. For the avatar,
 * addHeadpho opens the picker, and onActivityResult uploads the chosen file. When the server
 * reports a status of "0", the returned URLs are parked in FaceAuthActivity's static temp fields
 * and a dialog offers either a new pick or face verification. The screen registers with EventBus
 * in initView and unregisters in onDestroy, so onEventBus can only be called between those two.
 */
package com.mm.michat.home.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.mm.michat.base.ui.widget.CustomDialog;
import com.mm.michat.base.utils.FileUtil;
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

/**
 * Screen setup goes through the base-class hooks overridden below (getIntentData, beforeCreate,
 * initView, initData, getLayoutResId). Views are injected by ButterKnife in onCreate.
 */
public class QuickSetUserInfoBySelfActivity3 extends MichatBaseActivity {


    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    /**
     * tv1 to tv8 form one single-choice group of age brackets. Each chip writes a fixed birthday
     * string into personalInfo.birthday.
     */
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
    /**
     * The two sex chips form a single-choice pair that writes "1" or "2" into personalInfo.sex.
     */
    @BindView(R.id.tv_sex_man)
    TextView tv_sex_man;
    @BindView(R.id.tv_sex_women)
    TextView tv_sex_women;
    /**
     * tv_1 to tv_3 form a single-choice group for marital status. They write the codes "1", "2"
     * and "3" in that order.
     */
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    /**
     * checkDatum casts this view's background to GradientDrawable, so the layout must give it a
     * shape drawable or that cast throws.
     */
    @BindView(R.id.rb_commit)
    TextView rbCommit;

    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    /**
     * The invite code is read only once, in commitUserInfo. It is neither validated nor stored in
     * personalInfo.
     */
    @BindView(R.id.et_invite_num)
    EditText et_invite_num;
    String title;
    String userid;
    //常用变量
    private boolean isUpdateUserInfo = false;
    private String myMemoText = "";//备注
    private String myshowLabelText = "";
    private String mysetinfoLabelText = "";
    private String mySoundprice = "0";//语音价格
    private String myVideoprice = "0";//视频价格
    private String myPricedesc = "";
    private String OPEN = "1";
    private String CLOSE = "0";

    private ArrayList<String> list;
    private ArrayList<String> listEdu;
    private ArrayList<String> listMarriage;
    private ArrayList<String> listIncome;
    private ArrayList<String> listBlood;
    private ArrayList<String> listHouse;

    /**
     * Used only by the video-avatar branch of onActivityResult, to register the uploaded video and
     * its thumbnail.
     */
    UserService userService = new UserService();
    UploadFileService uploadFileService = new UploadFileService();
    /**
     * Accumulates every answer on this screen. initData replaces it with a new instance, so
     * anything written before initData runs is discarded.
     */
    PersonalInfo personalInfo = new PersonalInfo();
    private List<String> selectLabelList = new ArrayList<>();
    /**
     * Filled from the "needreturn" intent extra, which defaults to false when the extra is absent.
     */
    boolean needreturn;

    /**
     * Holds the text of et_invite_num captured at commit time. It is passed on as-is, possibly
     * empty.
     */
    private String invite_num = "";

    /**
     * Limits the nickname by encoded byte count rather than by character count. GB18030 uses one
     * byte for ASCII letters and two for common Chinese characters, so up to 16 letters or 8 such
     * characters fit.
     */
    InputFilter nicknameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                //按GB18030编码计算字节数，原有内容（不含被替换部分）加新输入超过16字节时拒绝输入
                int lengthCur = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length;

                if (lengthCur > 16) {
                    return "";
                } else if (source.length() < 1 && (dend - dstart >= 1)) {
                    return "";
                } else {
                    return source;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reached only when the GB18030 encoding throws. Every insertion is then refused.
            return "";
        }
    };

    @Override
    protected void getIntentData() {
        // Read in getIntentData, before the views are set up.
        needreturn = getIntent().getBooleanExtra("needreturn", false);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Makes the status bar translucent so the layout can draw beneath it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Looks up the platform's status_bar_height dimension by name. An identifier of 0
            // means it was not found, and statusBar_Height then keeps its default of 0.
            int x = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (x > 0)
                statusBar_Height = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // Registration is needed for onEventBus to receive FaceAuthOkEvent. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        etNickname.setFilters(new InputFilter[]{nicknameFilter});
        // Places the cursor after any text the field already holds.
        etNickname.setSelection(etNickname.getText().length());
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches copy the current text, including an empty string. Clearing the
                // field therefore empties personalInfo.nickname and returns the commit button to
                // its inactive look through checkDatum.
                if (TextUtils.isEmpty(s)) {
                    personalInfo.nickname = s.toString();
                } else {
                    personalInfo.nickname = s.toString();
                }

                checkDatum();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to the inflated layout after the base
        // onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        list = new ArrayList<String>();
        list.add("男");
        list.add("女");

        listEdu = new ArrayList<String>();
        listEdu.add("高中");
        listEdu.add("大专");
        listEdu.add("本科");
        listEdu.add("硕士");
        listEdu.add("博士");
        listEdu.add("博士后");
        listEdu.add("其他");

        listMarriage = new ArrayList<String>();
        listMarriage.add("单身");
        listMarriage.add("离异");
        listMarriage.add("丧偶");

        listIncome = new ArrayList<String>();
        listIncome.add("3000以下");
        listIncome.add("3000-5000元");
        listIncome.add("5000-8000元");
        listIncome.add("8000-12000元");
        listIncome.add("12000-15000元");
        listIncome.add("15000-20000元");
        listIncome.add("20000-50000元");
        listIncome.add("50000元上");

        listBlood = new ArrayList<String>();
        listBlood.add("A型");
        listBlood.add("B型");
        listBlood.add("AB型");
        listBlood.add("0型");

        listHouse = new ArrayList<String>();
        listHouse.add("已购房");
        listHouse.add("与父母同住");
        listHouse.add("租房");
        listHouse.add("其他");


        // Discards the PersonalInfo created by the field initializer, so the screen starts with
        // every answer empty.
        personalInfo = new PersonalInfo();
    }

    /**
     * Shows an avatar URL in the round head view. Loads only start on the main thread and while
     * the screen is not finishing.
     */
    public void setIvHeadpho(String url) {
        KLog.d("tlol>>imgUrl=" + url);
        if (Util.isOnMainThread() && !isFinishing()) {
            // Uses the helper to request the image with no memory cache, full disk caching, high
            // priority and a default head image on error.
            GlideUtils.loadImageViewOptions(this, url,
                    new RequestOptions().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH).error(R.drawable.head_default), ivHeadpho);
            // Glide cancels an earlier request when a new load targets the same view, so this
            // plain load is the one that settles the image.
            Glide.with(this).load(url).into(ivHeadpho);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quicksetuserinfobyself3;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is consumed without calling super, so Activity's own back handling is not
        // reached through this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of returning to the previous
            // screen. The key event is consumed here, so the screen is not finished.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When an upload has changed the profile, shows a non-cancelable dialog. "Save" calls
     * right_1_click and "Cancel" finishes the screen. With no change it finishes right away.
     */
    public void exitActivity() {
        if (isUpdateUserInfo) {
            final AlertDialog builder = new AlertDialog(this).builder();
            builder.setMsg("是否保存本次编辑?");
            builder.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    right_1_click();
                }
            });
            builder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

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
     * Delivered on the main thread, so views can be updated directly. It receives the avatar URLs
     * carried by a FaceAuthOkEvent after face verification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent event) {
        try {
            // isDestroyed exists only from API 17, hence the version check. An event that arrives
            // while the screen is going away is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }
            personalInfo.headpho = event.temp_headpho;
            personalInfo.midleheadpho = event.temp_midleheadpho;
            personalInfo.smallheadpho = event.temp_smallheadpho;
            // Shows the middle-size URL, while all three sizes are kept for commitUserInfo to pass
            // on.
            setIvHeadpho(personalInfo.midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for every tappable view. Each chip case highlights the tapped chip (white text
     * on the primary background), resets its siblings to the grey look, writes one field of
     * personalInfo and then calls checkDatum.
     */
    @OnClick({R.id.rb_commit, R.id.iv_return, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.iv_headpho, R.id.tv_sex_man, R.id.tv_sex_women, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit:
                // Validation and navigation happen in commitUserInfo. Tapping is allowed even
                // while the button has its inactive look.
                commitUserInfo();
                break;
            case R.id.iv_return:
                finish();
                break;
//                显示婚姻状况
            case R.id.tv_1:
                tv_1.setTextColor(getResources().getColor(R.color.white));
                tv_1.setBackgroundResource(R.drawable.a_15dp_color_cp_bg);
                tv_2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_2.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);
                tv_3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_3.setBackgroundResource(R.drawable.a_15dp_color_eee_bg);

                // Code "1" belongs to the first marital-status chip. Tapping a chip again writes
                // the same value.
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
                tv_sex_women.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_sex_man.setTextColor(getResources().getColor(R.color.white));
                tv_sex_man.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);
                tv_sex_women.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);
                // Sex is stored as "1" for the man chip and "2" for the women chip.
                personalInfo.sex = "1";
                checkDatum();
                break;
            case R.id.tv_sex_women:
                tv_sex_man.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_sex_man.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);
                tv_sex_women.setTextColor(getResources().getColor(R.color.white));
                tv_sex_women.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);
                personalInfo.sex = "2";
                checkDatum();
                break;

            case R.id.tv1:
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
                // Each age chip stores January 1 of a fixed year: tv1 stores 2000, tv2 1995, tv3
                // 1990, tv4 1985, tv5 1980, tv6 1970 and tv7 1960.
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
                // tv8 stores a literal text instead of a date. The next screen therefore receives
                // a birthday value that is not in yyyy-MM-dd form.
                personalInfo.birthday = "保密";
                checkDatum();
                break;

            case R.id.iv_headpho:
                // Opens the picker with ACTIVITY_RESULT_HEADPHO, so the result comes back through
                // the image-upload branch of onActivityResult.
                addHeadpho();
                break;
        }

    }

    /**
     * Set in beforeCreate from the system status-bar height. It stays 0 if the lookup fails.
     */
    int statusBar_Height = 0;
    /*
    提交登录用户的信息
     */

    protected void commitUserInfo() {

        if (StringUtil.isEmpty(personalInfo.nickname)) {
            showShortToast("请填写您的昵称");
            return;
        }
        if (StringUtil.isEmpty(personalInfo.birthday)) {
            showShortToast("请填写您的生日");
            return;
        }
        if (StringUtil.isEmpty(personalInfo.sex)) {
            showShortToast("请填写您的性别");
            return;
        }
        // The avatar counts as present when either the small or the full URL is set. The video
        // branch may leave the middle-size URL empty.
        if (StringUtil.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
            showShortToast("请上传个人头像");
            return;
        }
        if (StringUtil.isEmpty(personalInfo.married)) {
            showShortToast("请填写您的婚姻状态");
            return;
        }
        invite_num = et_invite_num.getText().toString();
        // Closes the soft keyboard before the screen changes.
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);

        KLog.d("tlol>>>personalInfo.nickname=" + personalInfo.nickname);
        KLog.d("tlol>>>personalInfo.birthday=" + personalInfo.birthday);
        KLog.d("tlol>>>personalInfo.sex=" + personalInfo.sex);
        KLog.d("tlol>>>personalInfo.married=" + personalInfo.married);
        KLog.d("tlol>>>personalInfo.headpho=" + personalInfo.headpho);
        KLog.d("tlol>>>personalInfo.midleheadpho=" + personalInfo.midleheadpho);
        KLog.d("tlol>>>personalInfo.smallheadpho=" + personalInfo.smallheadpho);

        Intent intent = new Intent(this, QuickSetUserInfoBySelfActivity4.class);

        // The next screen receives eight string extras under these keys. Values may be null, for
        // example midleheadpho after a video avatar.
        Bundle bundle = new Bundle();
        bundle.putString("married", personalInfo.married); //婚姻状态
        bundle.putString("smallheadpho", personalInfo.smallheadpho);//小头像
        bundle.putString("midleheadpho", personalInfo.midleheadpho);//中头像
        bundle.putString("headpho", personalInfo.headpho);//大头像
        bundle.putString("sex", personalInfo.sex);//性别
        bundle.putString("birthday", personalInfo.birthday);//生日
        bundle.putString("nickname", personalInfo.nickname);//nickname
        bundle.putString("invite_num", invite_num);//邀请码
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing here takes this screen off the back stack, so going back from the next screen
        // does not land here.
        finish();
    }

    /**
     * Only RESULT_OK results are processed, and requestCode selects the upload branch. checkDatum
     * runs at the end whatever the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UserConstants.ACTIVITY_RESULT_HEADPHO://选取图片剪切后的回调
                    showLoading("上传头像中");
                    File file = null;
                    // Only the first selected item is used. A compressed file is preferred, and
                    // otherwise the cropped file is uploaded.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() != 0) {
                        if (selectList.get(0).isCompressed()) {
                            file = FileUtil.getFileByPath(selectList.get(0).getCompressPath());
                        } else {
                            file = FileUtil.getFileByPath(selectList.get(0).getCutPath());
                        }

                        // Uploads the picked image as type "image". The outcome is decided by
                        // update_status in the server's response.
                        uploadFileService.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean data) {
                                try {
                                    dismissLoading();
                                    // Set on every successful response, including the status "0"
                                    // case below.
                                    isUpdateUserInfo = true;
                                    // An empty status or "1" means the image was accepted. The
                                    // three URLs are stored, and videourl is cleared so a newly
                                    // uploaded picture replaces any earlier video avatar.
                                    if (data.update_status.equals("") || data.update_status.equals("1")) {
                                        //更新成功
                                        if (!StringUtil.isEmpty(data.url)) {
                                            personalInfo.headpho = data.url;
                                            personalInfo.smallheadpho = data.smallurl;
                                            personalInfo.midleheadpho = data.midleurl;
                                            personalInfo.videourl = "";
                                            setIvHeadpho(data.smallurl);
                                            isUpdateUserInfo = true;
                                        }
                                    }

                                    // For status "0", the returned URLs go into FaceAuthActivity's
                                    // static temp fields. headPhoCompareShowTips either clears
                                    // them for a new pick or passes the middle-size URL on to face
                                    // verification.
                                    if (data.update_status.equals("0")) {//检测到两张图对不一致
                                        FaceAuthActivity.temp_headpho = data.url;
                                        FaceAuthActivity.temp_smallheadpho = data.smallurl;
                                        FaceAuthActivity.temp_midleheadpho = data.midleurl;
                                        headPhoCompareShowTips("温馨提示", "经系统检测，您前后两张图片对比不一样，需要重新上传头像~");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Needed here because the upload completes after onActivityResult
                                // has already run its own checkDatum.
                                checkDatum();
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                KLog.w(errMsg);
                                ToastUtil.showShortToastCenter(errMsg);
                                dismissLoading();
                            }
                        });
                    }
                    break;
                // Handles a recorded video avatar whose file path arrives in the "videoPath"
                // extra. The loading indicator is dismissed on success or on either failure.
                case UserConstants.ACTIVITY_RESULT_HEADVIDEO:
                    showLoading("上传视频中");
                    String videoFilePath = data.getStringExtra("videoPath");
                    if (!StringUtil.isEmpty(videoFilePath)) {
                        File videoFile = FileUtil.getFileByPath(videoFilePath);
                        if (videoFile != null) {
                            uploadFileService.uploadFile("video", videoFile, "Y", new ReqCallback<UpLoadBean>() {
                                @Override
                                public void onSuccess(UpLoadBean data) {
                                    // After the file upload, registers the video with the user
                                    // service, passing the thumbnail URL for all three image
                                    // sizes. personalInfo is updated only after this second call
                                    // succeeds.
                                    userService.setUserVideoHeadpho(data.thumburl, data.thumburl,
                                            data.thumburl, data.url, new ReqCallback<String>() {
                                                @Override
                                                public void onSuccess(String result) {

                                                    // The inner callback reads the outer UpLoadBean, so
                                                    // each URL is copied only when that response
                                                    // supplied it. The head view shows the small URL
                                                    // when one is present.
                                                    if (!StringUtil.isEmpty(data.thumburl)) {
                                                        personalInfo.headpho = data.thumburl;
                                                        KLog.d("视频头像缩览图地址", data.thumburl);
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
                                                public void onFail(int errCode, String errMsg) {
                                                    showShortToast("头像上传失败");
                                                    dismissLoading();
                                                }
                                            });
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    showShortToast("头像上传失败");
                                    dismissLoading();
                                }
                            });
                        }
                    }
                    break;
                // Uploads a separate check photo into personalInfo.checkHeadpho and clears
                // checkvideourl. It does not touch the avatar fields that checkDatum and
                // commitUserInfo inspect.
                case UserConstants.ACTIVITY_RESULT_CHECKHEADPHO:
                    showLoading("上传头像中");
                    List<LocalMedia> checkHeadphoSelectList = PictureSelector.obtainMultipleResult(data);
                    if (checkHeadphoSelectList.size() != 0) {
                        File checkHeadphoFile;
                        if (checkHeadphoSelectList.get(0).isCompressed()) {
                            checkHeadphoFile = FileUtil.getFileByPath(checkHeadphoSelectList.get(0).getCompressPath());
                        } else {
                            checkHeadphoFile = FileUtil.getFileByPath(checkHeadphoSelectList.get(0).getCutPath());
                            KLog.d("视频文件地址", checkHeadphoSelectList.get(0).getPath());
                        }
                        uploadFileService.uploadFile("image", checkHeadphoFile, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean data) {
                                if (!StringUtil.isEmpty(data.url)) {
                                    personalInfo.checkHeadpho = data.url;
                                    personalInfo.checkvideourl = "";

                                }
                                isUpdateUserInfo = true;
                                dismissLoading();
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {

                            }
                        });
                    }

                    break;
            }
        }
        // Recolors the commit button for the fields that changed synchronously. The asynchronous
        // upload callbacks above make their own calls where needed.
        checkDatum();
    }

    /*
    提示人脸识别结果不一致
     */
    void headPhoCompareShowTips(String title, String message) {
        CustomDialog.OnCloseListener listener = new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    FaceAuthActivity.temp_headpho = "";
                    FaceAuthActivity.temp_smallheadpho = "";
                    FaceAuthActivity.temp_midleheadpho = "";

                    // Reusing ACTIVITY_RESULT_HEADPHO sends the new pick back through the same
                    // upload and comparison path.
                    PictureSelectorUtil.selectHeadPho(QuickSetUserInfoBySelfActivity3.this, UserConstants.ACTIVITY_RESULT_HEADPHO);

                } else {
                    dialog.dismiss();
                    UserIntentManager.navToFaceAuthActivity(QuickSetUserInfoBySelfActivity3.this, FaceAuthActivity.temp_midleheadpho);
                }
            }

        };

        // The dialog text comes from the caller's title and message. The left and right button
        // text colors are set as hex strings.
        CustomDialog customDialog = new CustomDialog(QuickSetUserInfoBySelfActivity3.this, R.style.CustomDialog, message, listener)
                .setNegativeCloseShow()
                .setLeftTextColor("#9a9a9a")
                .setRightTextColor("#ffce21")
                .setPositiveButton("重新上传头像").setNegativeButton("重新认证").setTitle(title);

        customDialog.show();
    }

    private void addHeadpho() {
        // The picker's result is delivered to onActivityResult under ACTIVITY_RESULT_HEADPHO.
        PictureSelectorUtil.selectHeadPho(this, UserConstants.ACTIVITY_RESULT_HEADPHO);
    }

    /**
     * Changes only how the commit button looks, not whether it accepts taps. The button is first
     * painted in the inactive divider color, and it is switched to the primary color with white
     * text only when all five fields are filled.
     */
    private void checkDatum() {
        // Modifies the button's existing background drawable in place instead of assigning a new
        // one.
        GradientDrawable drawable = (GradientDrawable) rbCommit.getBackground();
        drawable.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        if (StringUtil.isEmpty(personalInfo.nickname)) {
            return;
        }
        if (StringUtil.isEmpty(personalInfo.birthday)) {
            return;
        }
        if (StringUtil.isEmpty(personalInfo.married)) {
            return;
        }
        if (StringUtil.isEmpty(personalInfo.sex)) {
            return;
        }
        // The avatar condition matches the one in commitUserInfo: either the small URL or the full
        // URL is enough.
        if (StringUtil.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
            return;
        }

        drawable.setColor(getResources().getColor(R.color.colorPrimary));
        rbCommit.setTextColor(Color.WHITE);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no further FaceAuthOkEvent reaches this
        // screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
