/*
 * Collects a new user's height, education, housing and income on a single form and submits them to
 * the server together with the profile values handed over by the launching intent. getIntentData
 * copies the nickname, birthday, sex, photos and marital status into one shared PersonalInfo, and
 * initData seeds the four choice fields with defaults. Every option tap goes through
 * onViewClicked, which restyles the tapped option's group and writes that option's value into the
 * same PersonalInfo. A commit tap sends that object and the invite code through UserService. On
 * success it caches the sex and head photo in UserSession, writes two stored flags, and either
 * closes the screen or opens the home activity first.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UploadFileService;
import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PersonalInfo;
import com.mm.michat.personal.service.UserService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class QuickSetUserInfoBySelfActivity4 extends MichatBaseActivity {

    /**
     * Read only by exitActivity. While it is false, exitActivity finishes at once and shows no
     * save dialog.
     */
    private boolean isUpdateUserInfo = false;
    UserService userService = new UserService();
    UploadFileService uploadFileService = new UploadFileService();
    /**
     * The form object that the intent data, the defaults, every option tap and the submit request
     * all share. Whatever it holds when commit is tapped is exactly what is sent.
     */
    PersonalInfo personalInfo = new PersonalInfo();
    private List<String> selectLabelList = new ArrayList<>();
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    /**
     * Pixel height of the system status bar, filled in beforeCreate. It stays 0 when the platform
     * dimension cannot be found or the lookup throws.
     */
    int statusBar_Height = 0;
    /**
     * Chooses what a successful submit does. When true it only closes this screen. When false, the
     * starting value, it opens the home activity and then closes.
     */
    boolean needreturn = false;
    /**
     * Invite code from the launching intent, passed to quickSetUserinfo as a separate argument
     * rather than inside personalInfo. It is null when the intent has no such extra.
     */
    String invite_num;
    String userid;

    @Override
    protected boolean hasTitleBar() {
        // Returning false tells the base activity that this screen has no title bar. The layout
        // supplies its own return view, iv_return.
        return false;
    }

    @Override
    protected void getIntentData() {
        // getStringExtra returns null for any extra that is missing, so a field the previous step
        // did not send is submitted as null. Height, education, housing and income are not read
        // here; initData and the option taps fill them.
        personalInfo.nickname = getIntent().getStringExtra("nickname");
        personalInfo.birthday = getIntent().getStringExtra("birthday");
        personalInfo.sex = getIntent().getStringExtra("sex");
        personalInfo.headpho = getIntent().getStringExtra("headpho");
        personalInfo.midleheadpho = getIntent().getStringExtra("midleheadpho");
        personalInfo.smallheadpho = getIntent().getStringExtra("smallheadpho");
        personalInfo.married = getIntent().getStringExtra("married");
        invite_num = getIntent().getStringExtra("invite_num");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // FLAG_TRANSLUCENT_STATUS lets the window content extend under the system status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when no such dimension exists, so this check leaves
            // statusBar_Height at 0 instead of passing an invalid id to getDimensionPixelSize.
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            // A failure is only logged. The screen still opens, with statusBar_Height left at 0.
            KLog.e(e.getMessage());
        }

    }


    @Override
    protected void initView() {
        // Passes the app's primary color to the base class's immersive styling.
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks the views up in the content view, so it runs after
        // super.onCreate. It fills every @BindView field and wires onViewClicked to the listed
        // ids. Before it runs, every TextView field is null, and a click case would throw.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        // This layout has to contain every id named in @BindView and @OnClick. For a required view
        // that is missing, ButterKnife throws when bind runs.
        return R.layout.activity_quicksetuserinfobyself4;
    }

    @Override
    protected void initData() {
        // Values sent if the user taps nothing. Height "170" matches tv3, housing 1 matches tv_h1
        // and education 1 matches tv_1. Income 1 matches no button, because the tv_m options
        // produce 3 to 6, so an income group that is never tapped sends 1.
        personalInfo.height = "170";
        personalInfo.house = 1;
        personalInfo.income = 1;
        personalInfo.edu = 1;
    }

    @Override
    public void onBackPressed() {
        // Defers to the base behavior unchanged. The back key itself is taken by onKeyDown below,
        // which returns true without calling the base method.
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of leaving this screen. The key
        // event is consumed here, so the screen is not finished.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // With false, Android moves the task only if this activity is the root of its task.
            // Otherwise the call does nothing, but the key is still consumed, so the screen stays
            // open.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Offers a save-or-discard choice when isUpdateUserInfo is true. 保存 runs right_1_click and 取消
     * finishes without saving.
     */
    public void exitActivity() {
        if (isUpdateUserInfo) {
            AlertDialog dialog = new AlertDialog(QuickSetUserInfoBySelfActivity4.this).builder();
            dialog.setMsg("是否保存本次编辑?");
            dialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    right_1_click();
                    return;
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    return;
                }
            });
            // setCancelable(false) asks the dialog not to close on its own, so the user has to
            // choose one of the two buttons.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            this.finish();
        }
    }

    // Limits the nickname to 16 bytes in GB18030
    InputFilter nicknameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Counts the current text plus the incoming text, except any selected range
                // about to be replaced. In GB18030, ASCII is 1 byte and common Chinese
                // characters are 2, so 8 Chinese characters already reach 16 and any further
                // character is refused. 10 ASCII letters plus one Chinese character make 12 and
                // pass.
                if (dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 16) {
                    // The empty string drops all of the incoming text. For example, with 14 bytes
                    // already typed, pasting "abc" (3 bytes) gives 17, and nothing is inserted;
                    // the paste is not trimmed to fit.
                    return "";
                }
                // For a deletion, where the source is empty and the replaced range is not, the
                // returned empty string still lets the deletion happen. Any other edit within the
                // limit is kept exactly as typed.
                return source.length() < 1 && dend - dstart >= 1 ? "" : source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the GB18030 encoding throws, the empty return drops every insertion, so the
                // field then accepts no new text.
                return "";
            }

        }
    };

    /**
     * One handler serves every listed id. ButterKnife routes clicks only for these ids, so a new
     * option needs its id added here as well as its own case in the switch.
     */
    @OnClick({R.id.iv_return, R.id.rb_commit1, R.id.rb_commit,
            R.id.tv_h1, R.id.tv_h2, R.id.tv_h3,
            R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6,
            R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6,
            R.id.tv_m1, R.id.tv_m2, R.id.tv_m3, R.id.tv_m4
    })
    public void onViewClicked
            (View view) {
        switch (view.getId()) {
            // Both commit views do the same thing. Nothing is validated first: whatever
            // personalInfo holds, including the initData defaults, is submitted.
            case R.id.rb_commit:
                commitUserInfo();
                break;

            case R.id.rb_commit1:
                commitUserInfo();
                break;

            case R.id.iv_return:
                // Closes this screen directly, without the exitActivity prompt and without
                // submitting anything.
                finish();
                break;

            // Height group. The tapped view gets white text on a_15dp_color_cp_bg, and the other
            // five are reset to TextColorFinalB on a_15dp_color_eee_bg. Each case resets all five
            // others, so after any tap only one height looks selected.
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

                // Height is stored as text, unlike the integer codes of the other groups. tv1
                // through tv6 give "150", "160", "170", "175", "180" and "190".
                personalInfo.height = "150";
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

                personalInfo.height = "160";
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

                personalInfo.height = "170";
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

                personalInfo.height = "175";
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

                personalInfo.height = "180";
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

                personalInfo.height = "190";
                break;


            // Education group, using the 50dp backgrounds. Each case resets the other five views
            // before highlighting the tapped one with a_50dp_color_primary_bg.
            case R.id.tv_1:

                tv_6.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_6.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_5.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_5.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_4.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_3.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_2.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_1.setTextColor(getResources().getColor(R.color.white));
                tv_1.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);

                // tv_1 through tv_6 map in order to education codes 1 through 6, so tapping tv_4
                // sends 4.
                personalInfo.edu = 1;
                break;
            case R.id.tv_2:

                tv_6.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_6.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_5.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_5.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_4.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_3.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_1.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);


                tv_2.setTextColor(getResources().getColor(R.color.white));
                tv_2.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);

                personalInfo.edu = 2;
                break;
            case R.id.tv_3:

                tv_6.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_6.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_5.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_5.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_4.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);


                tv_1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_1.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_2.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_3.setTextColor(getResources().getColor(R.color.white));
                tv_3.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);

                personalInfo.edu = 3;
                break;
            case R.id.tv_4:

                tv_6.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_6.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_5.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_5.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);


                tv_1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_1.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_3.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_2.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_4.setTextColor(getResources().getColor(R.color.white));
                tv_4.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);

                personalInfo.edu = 4;
                break;
            case R.id.tv_5:

                tv_6.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_6.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);


                tv_1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_1.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_4.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_3.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_2.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_5.setTextColor(getResources().getColor(R.color.white));
                tv_5.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);

                personalInfo.edu = 5;
                break;
            case R.id.tv_6:

                tv_1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_1.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_5.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_5.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_4.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_3.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_2.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_6.setTextColor(getResources().getColor(R.color.white));
                tv_6.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);

                personalInfo.edu = 6;
                break;


            // Housing group with three options. tv_h1, tv_h2 and tv_h3 set house to 1, 2 and 3,
            // and the other two views are reset each time.
            case R.id.tv_h1:

                tv_h1.setTextColor(getResources().getColor(R.color.white));
                tv_h1.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);

                tv_h2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_h2.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_h3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_h3.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                personalInfo.house = 1;
                break;
            case R.id.tv_h2:

                tv_h1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_h1.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);


                tv_h2.setTextColor(getResources().getColor(R.color.white));
                tv_h2.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);


                tv_h3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_h3.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);


                personalInfo.house = 2;
                break;
            case R.id.tv_h3:

                tv_h1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_h1.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_h2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_h2.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_h3.setTextColor(getResources().getColor(R.color.white));
                tv_h3.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);

                personalInfo.house = 3;
                break;

            // Income group. Its codes start at 3: tv_m1 sets 3, tv_m2 4, tv_m3 5 and tv_m4 6, so
            // no tap ever produces 1 or 2.
            case R.id.tv_m1:

                tv_m4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_m4.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_m3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_m3.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_m2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_m2.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_m1.setTextColor(getResources().getColor(R.color.white));
                tv_m1.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);

                personalInfo.income = 3;
                break;
            case R.id.tv_m2:

                tv_m4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_m4.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_m3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_m3.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_m1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_m1.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_m2.setTextColor(getResources().getColor(R.color.white));
                tv_m2.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);

                // As in every case, the other three income views are reset before this one is
                // highlighted, so after a tap only one income option shows the primary background.
                personalInfo.income = 4;
                break;
            case R.id.tv_m3:

                tv_m4.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_m4.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_m1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_m1.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_m2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_m2.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_m3.setTextColor(getResources().getColor(R.color.white));
                tv_m3.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);


                personalInfo.income = 5;
                break;

            case R.id.tv_m4:

                tv_m1.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_m1.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);
                tv_m3.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_m3.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_m2.setTextColor(getResources().getColor(R.color.TextColorFinalB));
                tv_m2.setBackgroundResource(R.drawable.a_50dp_color_eee_bg);

                tv_m4.setTextColor(getResources().getColor(R.color.white));
                tv_m4.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);


                personalInfo.income = 6;
                break;
        }
    }



    /**
     * Height option views, recolored directly by the height cases of onViewClicked.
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
    /**
     * Housing option views.
     */
    @BindView(R.id.tv_h1)
    TextView tv_h1;
    @BindView(R.id.tv_h2)
    TextView tv_h2;
    @BindView(R.id.tv_h3)
    TextView tv_h3;
    /**
     * Education option views.
     */
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_6)
    TextView tv_6;
    /**
     * Income option views.
     */
    @BindView(R.id.tv_m1)
    TextView tv_m1;
    @BindView(R.id.tv_m2)
    TextView tv_m2;
    @BindView(R.id.tv_m3)
    TextView tv_m3;
    @BindView(R.id.tv_m4)
    TextView tv_m4;
    /**
     * The two commit views, both routed to commitUserInfo by onViewClicked.
     */
    @BindView(R.id.rb_commit)
    TextView rbCommit;
    @BindView(R.id.rb_commit1)
    TextView rbCommit1;


    /**
     * Hides the soft keyboard, shows a 提交中 loading indicator and sends personalInfo with
     * invite_num through a new UserService. Both callbacks dismiss the indicator.
     */
    protected void commitUserInfo() {

        EmoticonsKeyboardUtils.closeSoftKeyboard(QuickSetUserInfoBySelfActivity4.this);
        showActionLoading("提交中");
        new UserService().quickSetUserinfo(personalInfo, invite_num, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The reply string s is not inspected. Reaching onSuccess is treated as
                // acceptance.
                showShortToast("资料已经提交");
                dismissLoading();
                // The sex and head photo written to UserSession come from the submitted
                // personalInfo, not from the reply. For the head photo, both saveSelfHeadpho and
                // setSelfHeadpho are called.
                UserSession.saveUserSex(personalInfo.sex);
                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                // Two flags are written through writeIsFristSP: isfrist becomes false and
                // SettingParam becomes true.
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                // With needreturn true, only this screen closes. Otherwise the home activity is
                // opened with argument 0, and finish then removes this screen from the back stack,
                // so back from home does not return to the form.
                if (needreturn) {
                    finish();
                } else {
                    HomeIntentManager.navToHomeActivity(QuickSetUserInfoBySelfActivity4.this, 0);
                    finish();
                }


            }

            @Override
            public void onFail(int errCode, String failMsg) {
                // personalInfo is left untouched on failure, so tapping commit again resends the
                // same choices.
                dismissLoading();
                // errCode -1 is treated as a network failure and shows a fixed message. Any other
                // code shows failMsg from the callback.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(failMsg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Adds nothing to the base class teardown.
        super.onDestroy();
    }

}
