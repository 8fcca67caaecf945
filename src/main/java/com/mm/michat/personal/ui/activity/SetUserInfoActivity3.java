/*
 * Edits the partner conditions on a user's profile: whether remote matches are accepted, age,
 * height, education and income. Each is stored on personalInfo.condition as a 1-based string index
 * into a fixed option list. initData builds the lists, shows any cached self-profile at once, then
 * fetches a fresh one and redraws the labels via setPersonalInfo. Tapping a row opens a styled
 * wheel picker, and the choice writes the code back and marks the screen as changed. The title
 * bar's right action checks and submits the condition, and leaving with changes first asks whether
 * to save.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.google.gson.Gson;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.NetworkUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.entity.PersonalInfo;
import com.mm.michat.personal.service.UserService;

import java.util.ArrayList;

/**
 * Implements the click listener itself so one onClick serves all five row layouts; titleBar,
 * showShortToast, showActionLoading, dismissLoading and setImmersive are inherited from
 * MichatBaseActivity.
 */
public class SetUserInfoActivity3 extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Each TextView and RelativeLayout pair is a value label and its tappable row; setPersonalInfo
     * and the picker callbacks write the labels.
     */
    @BindView(R.id.stv_house)
    TextView stv_house;
    @BindView(R.id.layout_house)
    RelativeLayout layout_house;
    @BindView(R.id.stv_area)
    TextView stvArea;
    @BindView(R.id.layout_area)
    RelativeLayout layoutArea;
    @BindView(R.id.stv_blood)
    TextView stv_blood;
    @BindView(R.id.layout_blood)
    RelativeLayout layout_blood;
    @BindView(R.id.stv_income)
    TextView stv_income;
    @BindView(R.id.layout_income)
    RelativeLayout layout_income;
    @BindView(R.id.stv_marriage)
    TextView stv_marriage;
    @BindView(R.id.layout_marriage)
    RelativeLayout layout_marriage;
    /**
     * The order of these lists defines the stored codes: position i is sent as code i+1, and
     * setPersonalInfo maps a code back by subtracting one, so reordering or inserting entries
     * changes the meaning of saved values.
     */
    private ArrayList<String> listIncome;
    private ArrayList<String> listHeight;
    private ArrayList<String> listEdu;

    private ArrayList<String> listAge;
    private ArrayList<String> listDeff;

    /**
     * Every picker callback sets this and nothing in the class clears it; exitActivity reads it to
     * decide whether to ask about saving.
     */
    private boolean isUpdateUserInfo = false;

    UserService userService = new UserService();
    /**
     * Working copy read by setPersonalInfo, edited by the pickers and submitted by right_1_click;
     * initData may replace it with the cached or freshly fetched profile.
     */
    PersonalInfo personalInfo = new PersonalInfo();

    @Override
    protected void getIntentData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserinfo3;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        layout_blood.setOnClickListener(this);
        layoutArea.setOnClickListener(this);
        layout_income.setOnClickListener(this);
        layout_house.setOnClickListener(this);
        layout_marriage.setOnClickListener(this);


        // The back arrow appears only after the first-run flag is cleared, which right_1_click
        // does after a successful submit.
        if (!SPUtil.readIsFristSP("isfrist")) {
            titleBar.setLeftImage(R.drawable.top_back_icon_s);
        }

        String rightTxt = getResources().getString(R.string.commit);
        String editDat = getResources().getString(R.string.edit_data);
        titleBar.setRightText(rightTxt, R.color.colorPrimaryBgTextColor);
        titleBar.setCenterText("择偶条件", R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initTopTitleBar() {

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
        // The cached self-profile is stored as raw response text under the GET_USERINFO_BYSELF
        // key, so the screen can render before the network call returns.
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        String getuserinfo_byself = spUtil.getString(HttpApi.User.GET_USERINFO_BYSELF, "");
        // The lists must exist before setPersonalInfo runs below, because it indexes into them.
        listDeff = new ArrayList<>();
        listDeff.add("是");
        listDeff.add("否");
        listAge = new ArrayList<>();
        listAge.add("18-21岁");
        listAge.add("22-25岁");
        listAge.add("26-30岁");
        listAge.add("31-35岁");
        listAge.add("36-40岁");
        listAge.add("41岁以上");
        listEdu = new ArrayList<>();
        listEdu.add("高中");
        listEdu.add("大专");
        listEdu.add("本科");
        listEdu.add("硕士");
        listEdu.add("博士");
        listEdu.add("博士后");
        listEdu.add("其他");

        listIncome = new ArrayList<>();
        listIncome.add("3000以下");
        listIncome.add("3000-5000元");
        listIncome.add("5000-8000元");
        listIncome.add("8000-12000元");
        listIncome.add("12000-15000元");
        listIncome.add("15000-20000元");
        listIncome.add("20000-50000元");
        listIncome.add("50000元上");

        listHeight = new ArrayList<>();
        listHeight.add("150cm-160cm");
        listHeight.add("160cm-170cm");
        listHeight.add("170cm-180cm");
        listHeight.add("180cm-190cm");
        listHeight.add("190cm-200cm");
        listHeight.add("200cm以上");

        // An empty cache skips the early render, and the default PersonalInfo is kept and passed
        // to the fetch.
        if (!StringUtil.isEmpty(getuserinfo_byself)) {
            ResponseResult responseResult = BaseHttpService.parseResponseResult(getuserinfo_byself);
            Gson gson = new Gson();
            personalInfo = gson.fromJson(responseResult.getJsonData(), PersonalInfo.class);
            setPersonalInfo(personalInfo);
        }

        // A successful fetch replaces personalInfo and redraws all five labels; on failure, code
        // -1 shows the network-failure toast, any other code shows the server message, and the
        // current data stays.
        userService.getUserinfoByself(personalInfo, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo personalInfoss) {
                personalInfo = personalInfoss;
                setPersonalInfo(personalInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                if (code == -1) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });

    }

    /**
     * Maps each stored code to its list entry by subtracting one, e.g. income "3" becomes index 2
     * and shows "5000-8000元"; an empty or "0" code leaves the label empty with a prompt hint
     * instead. It dereferences personalInfo.condition, so that must be non-null.
     */
    public void setPersonalInfo(PersonalInfo personalInfo) {
        KLog.d("tlol>>>is_yd=" + personalInfo.condition.is_yd);
        KLog.d("tlol>>>height=" + personalInfo.condition.height);
        KLog.d("tlol>>>age=" + personalInfo.condition.age);
        KLog.d("tlol>>>edu=" + personalInfo.condition.edu);
        KLog.d("tlol>>>income=" + personalInfo.condition.income);
        // is_yd "1" shows the first listDeff entry and "2" the second.
        if (!StringUtil.isEmpty(personalInfo.condition.is_yd) && personalInfo.condition.is_yd.equals("0") == false) {
            int intis_yd = Integer.parseInt(personalInfo.condition.is_yd);
            intis_yd = intis_yd - 1;
            stv_marriage.setText(listDeff.get(intis_yd));
        } else {
            stv_marriage.setHint("是否接受异地");
        }
        // The age code is shown in stv_income; below, height goes to stvArea, edu to stv_house and
        // income to stv_blood, and the same row ids open the matching pickers in onClick.
        if (!StringUtil.isEmpty(personalInfo.condition.age) && !personalInfo.condition.age.equals("0")) {
            int intage = Integer.parseInt(personalInfo.condition.age);
            intage = intage - 1;
            stv_income.setText(listAge.get(intage));
        } else {
            stv_income.setHint("请填写年龄要求");
        }
        if (!StringUtil.isEmpty(personalInfo.condition.height) && personalInfo.condition.height.equals("0") == false) {
            int intheight = Integer.parseInt(personalInfo.condition.height);
            intheight = intheight - 1;
            stvArea.setText(listHeight.get(intheight));
        } else {
            stvArea.setHint("请填写身高要求");
        }

        if (!StringUtil.isEmpty(personalInfo.condition.edu) && !personalInfo.condition.edu.equals("0")) {
            int intedu = Integer.parseInt(personalInfo.condition.edu);
            intedu = intedu - 1;
            stv_house.setText(listEdu.get(intedu));
        } else {
            stv_house.setHint("请填写学历要求");
        }
        if (!StringUtil.isEmpty(personalInfo.condition.income) && personalInfo.condition.income.equals("0") == false) {
            int intincome = Integer.parseInt(personalInfo.condition.income);
            intincome = intincome - 1;
            stv_blood.setText(listIncome.get(intincome));
        } else {
            stv_blood.setHint("请填写收入");
        }
    }

    /**
     * Submits the condition after checking connectivity and then checking that each code is
     * non-empty, in the order is_yd, income, age, height, edu; the first empty one shows a toast
     * and stops the submit.
     */
    @Override
    public void right_1_click() {
        if (!NetworkUtil.isConnected()) {
            showShortToast(getResources().getString(R.string.net_fail));
            return;
        }

        if (TextUtils.isEmpty(personalInfo.condition.is_yd)) {
            showShortToast("请填写是否接受异地");
            return;
        }

        if (TextUtils.isEmpty(personalInfo.condition.income)) {
            showShortToast("请填写收入要求");
            return;
        }

        if (TextUtils.isEmpty(personalInfo.condition.age)) {
            showShortToast("请填写年龄要求");
            return;
        }

        if (StringUtil.isEmpty(personalInfo.condition.height)) {
            showShortToast("请填写身高要求");
            return;
        }
        if (TextUtils.isEmpty(personalInfo.condition.edu)) {
            showShortToast("请填写学历要求");
            return;
        }

        // Both callbacks dismiss this loading indicator.
        showActionLoading(getResources().getString(R.string.commit_ing));
        userService.setUserinfo1(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String str) {
                KLog.w(str);
                dismissLoading();
                showShortToast(getResources().getString(R.string.commit_finish));

                // Clearing the first-run flag enables the back arrow and back press on later
                // visits; SettingParam is written as true at the same time.
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);

                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                KLog.w(msg);
                dismissLoading();
                if (code == -1) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout through the generated binding class.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each row opens a non-cycling picker over its list, starting at the first entry rather than
     * the current value. Picking index i stores code i+1 (e.g. the third education entry stores
     * "3"), switches the label to the selected-text colour and marks the screen changed. Other ids
     * do nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.layout_marriage:
                OptionPicker deffPicker = (OptionPicker) setPickerConfig(new OptionPicker(this, listDeff));
                deffPicker.setCycleDisable(true);
                deffPicker.setSelectedIndex(0);
                deffPicker.setOffset(2);
                deffPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stv_marriage.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
                        personalInfo.condition.is_yd = String.valueOf(index + 1);
                        isUpdateUserInfo = true;
                        stv_marriage.setText(item);
                    }
                });
                deffPicker.show();
                break;
            case R.id.layout_house:
                OptionPicker eduPicker = (OptionPicker) setPickerConfig(new OptionPicker(this, listEdu));
                eduPicker.setCycleDisable(true);
                eduPicker.setOffset(2);
                eduPicker.setSelectedIndex(0);
                eduPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stv_house.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
                        personalInfo.condition.edu = String.valueOf(index + 1);
                        isUpdateUserInfo = true;
                        stv_house.setText(item);
                    }
                });
                eduPicker.show();
                break;
            case R.id.layout_blood:
                OptionPicker incomePicker = (OptionPicker) setPickerConfig(new OptionPicker(this, listIncome));
                incomePicker.setCycleDisable(true);
                incomePicker.setOffset(2);
                incomePicker.setSelectedIndex(0);
                incomePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stv_blood.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
                        personalInfo.condition.income = String.valueOf(index + 1);
                        isUpdateUserInfo = true;
                        stv_blood.setText(item);
                    }
                });
                incomePicker.show();
                break;
            case R.id.layout_area:
                OptionPicker heightPicker = (OptionPicker) setPickerConfig(new OptionPicker(this, listHeight));
                heightPicker.setCycleDisable(true);
                heightPicker.setOffset(2);
                heightPicker.setSelectedIndex(0);
                heightPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stvArea.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
                        personalInfo.condition.height = String.valueOf(index + 1);
                        isUpdateUserInfo = true;
                        stvArea.setText(item);
                    }
                });
                heightPicker.show();
                break;
            case R.id.layout_income:
                OptionPicker agePicker = (OptionPicker) setPickerConfig(new OptionPicker(this, listAge));
                agePicker.setCycleDisable(true);
                agePicker.setOffset(2);
                agePicker.setSelectedIndex(0);
                agePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stv_income.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
                        personalInfo.condition.age = String.valueOf(index + 1);
                        isUpdateUserInfo = true;
                        stv_income.setText(item);
                    }
                });
                agePicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * Applies the shared colours, a centred 300x225 dp size and 8 dp padding to a picker, and
     * returns the same instance so callers can cast it back to OptionPicker; touching outside
     * dismisses it.
     */
    public WheelPicker setPickerConfig(WheelPicker typePicker) {
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.colorPrimary));//线颜色
        typePicker.setDividerConfig(config);
        typePicker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        typePicker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        typePicker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        typePicker.setPressedTextColor(getResources().getColor(R.color.colorPrimary_s));
        typePicker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        typePicker.setGravity(Gravity.CENTER);
        typePicker.setPadding(DimenUtil.dp2px(this, 8));
        typePicker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));
        typePicker.setCanceledOnTouchOutside(true);
        return typePicker;
    }

    /**
     * The title bar back arrow goes through the same unsaved-changes check as the back key.
     */
    @Override
    public void left_1_click(boolean isLongClick) {
        exitActivity();
    }

    @Override
    public void onBackPressed() {
        // While the first-run flag is still set, the back key does nothing, so the user must
        // submit to leave; super.onBackPressed is not called, so every back exit goes through
        // exitActivity.
        if (!SPUtil.readIsFristSP("isfrist")) {
            exitActivity();
        }
    }

    /**
     * With unsaved picks, shows a dialog that cannot be cancelled. Save runs right_1_click, which
     * finishes only after a successful submit and otherwise leaves the screen open with a toast.
     * Cancel finishes and drops the picks. With no picks it finishes at once.
     */
    public void exitActivity() {
        if (isUpdateUserInfo) {
            AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setMsg(getResources().getString(R.string.esc_edit));
            dialog.setPositiveButton(getResources().getString(R.string.chat_save), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    right_1_click();
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
