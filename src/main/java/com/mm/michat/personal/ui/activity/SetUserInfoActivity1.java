/*
 * Lets the user view and edit housing, marital status, income, blood type and area, then submits
 * the whole profile. initData builds the option lists, shows any cached profile JSON from shared
 * preferences, then asks UserService for a fresh copy; both paths go through setPersonalInfo,
 * which turns stored 1-based codes into list labels. Tapping a row opens a styled wheel picker or
 * the address picker, and each pick writes its code back into the shared personalInfo object. The
 * title bar's right action checks required fields and sends personalInfo, and leaving after an
 * area change asks whether to save first.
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

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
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
import com.mm.michat.personal.ui.widget.AddressPickTask;

import java.util.ArrayList;

/**
 * The activity is both the click listener for all five rows and the title bar's callback target
 * for right_1_click and left_1_click.
 */
public class SetUserInfoActivity1 extends MichatBaseActivity implements View.OnClickListener {


    /**
     * Each label and row pair is assigned by SetUserInfoActivity1_ViewBinding, so these fields
     * stay package-visible for that class to reach them.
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
     * Label tables for the pickers: a stored code n maps to position n - 1, and 0 means unset.
     * They are built in initData and must exist before setPersonalInfo or any picker runs.
     */
    private ArrayList<String> listMarriage;
    private ArrayList<String> listHouse;
    private ArrayList<String> listIncome;
    private ArrayList<String> listBlood;


    /**
     * Only an area pick sets this; picks in the other four pickers leave it false. exitActivity
     * reads it to decide whether to offer saving.
     */
    private boolean isUpdateUserInfo = false;

    UserService userService = new UserService();
    /**
     * Shared profile model: replaced by the cached copy and then by the fetched one, changed by
     * every picker, and sent whole by right_1_click.
     */
    PersonalInfo personalInfo = new PersonalInfo();

    @Override
    protected void getIntentData() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserinfo1;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);


        // All five rows go to onClick, which switches on the view id.
        layout_blood.setOnClickListener(this);
        layoutArea.setOnClickListener(this);
        layout_income.setOnClickListener(this);
        layout_house.setOnClickListener(this);
        layout_marriage.setOnClickListener(this);

        // The back icon appears only once the first-run flag is false, and right_1_click clears
        // that flag after a successful commit.
        if (!SPUtil.readIsFristSP("isfrist")) {
            titleBar.setLeftImage(R.drawable.top_back_icon_s);
        }

        String rightText = getResources().getString(R.string.commit);
        String noSelectText = getResources().getString(R.string.edit_data);
        titleBar.setRightText(rightText, R.color.colorPrimaryBgTextColor);
        titleBar.setCenterText("详细资料", R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        // Routes the title bar's right and left taps to right_1_click and left_1_click here.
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

    @Override
    protected void initData() {
        // The cached self-profile JSON is stored under the request key itself; an empty string
        // means nothing is cached.
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        String jsonstr = spUtil.getString(HttpApi.User.GET_USERINFO_BYSELF, "");

        // The lists are built before either render path below, because setPersonalInfo indexes
        // into them.
        listMarriage = new ArrayList<String>();
        listMarriage.add("单身");
        listMarriage.add("已婚");
        listMarriage.add("未婚");

        // Eight bands, so income codes run from 1 to 8; for example income = 4 shows
        // listIncome.get(3), "8000-12000元".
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


        // The cached copy is shown first, so the rows are filled before the network reply arrives.
        if (!StringUtil.isEmpty(jsonstr)) {
            ResponseResult responseResult = BaseHttpService.parseResponseResult(jsonstr);
            Gson gson = new Gson();
            personalInfo = gson.fromJson(responseResult.getJsonData(), PersonalInfo.class);
            setPersonalInfo(personalInfo);
        }

        // The current object is passed in; on success the field is replaced by the returned
        // profile and the rows are rendered again.
        userService.getUserinfoByself(personalInfo, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo result) {
                personalInfo = result;
                setPersonalInfo(personalInfo);
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                // errCode -1 shows the generic network failure text; any other code shows the
                // server's message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(errMessage);
                }
            }
        });
    }

    /**
     * Renders the same code-to-label mapping as setPersonalInfo, but from the field instead of a
     * parameter. The area row differs: a filled area only gets its text colour changed, while an
     * empty one gets the prompt as real text in a second colour instead of as a hint.
     */
    void CheckPersonInfoTextColor() {

        if (personalInfo.house != 0) {
            stv_house.setText(listHouse.get(personalInfo.house - 1));
        } else {
            stv_house.setHint("请填写住房情况");
        }

        KLog.d("tlol>>>sex=" + personalInfo.married);

        // married is a String code. It must parse as an integer from 1 to listMarriage.size(), or
        // parseInt or get throws.
        if (!StringUtil.isEmpty(personalInfo.married) && !personalInfo.married.equals("0")) {
            int marriedCode = Integer.parseInt(personalInfo.married);
            stv_marriage.setText(listMarriage.get(marriedCode - 1));
        } else {
            stv_marriage.setHint("请填写婚姻状态");
        }

        if (personalInfo.income != 0) {
            stv_income.setText(listIncome.get(personalInfo.income - 1));
        } else {
            stv_income.setHint("请填写月收入");
        }

        if (personalInfo.blood != 0) {
            stv_blood.setText(listBlood.get(personalInfo.blood - 1));
        } else {
            stv_blood.setHint("请填写血型");
        }

        if (!StringUtil.isEmpty(personalInfo.area)) {
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvArea.setText(getResources().getString(R.string.p_input_city));
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }


    }


    /**
     * Codes map back to labels with code - 1; for example house = 3 shows listHouse.get(2), "租房". The
     * lists must be filled before this runs, and any non-zero code above the list size throws.
     */
    public void setPersonalInfo(PersonalInfo personalInfo) {

        // Zero means unset, so the row shows a hint instead of a label.
        if (personalInfo.house != 0) {
            stv_house.setText(listHouse.get(personalInfo.house - 1));
        } else {
            stv_house.setHint("请填写住房情况");
        }

        KLog.d("tlol>>>married=" + personalInfo.married);
        KLog.d("tlol>>>income=" + personalInfo.income);

        KLog.d("tlol>>>blood=" + personalInfo.blood);
        KLog.d("tlol>>>house=" + personalInfo.house);


        // married is the only String code; an empty value and "0" both count as unset, and "2"
        // shows listMarriage.get(1).
        if (!StringUtil.isEmpty(personalInfo.married) && !personalInfo.married.equals("0")) {
            int marriedCode = Integer.parseInt(personalInfo.married);
            stv_marriage.setText(listMarriage.get(marriedCode - 1));
        } else {
            stv_marriage.setHint("请填写婚姻状态");
        }

        if (personalInfo.income != 0) {
            stv_income.setText(listIncome.get(personalInfo.income - 1));
        } else {
            stv_income.setHint("请填写月收入");
        }

        if (personalInfo.blood != 0) {
            stv_blood.setText(listBlood.get(personalInfo.blood - 1));
        } else {
            stv_blood.setHint("请填写血型");
        }

        if (!StringUtil.isEmpty(personalInfo.area)) {
            // Area is stored as display text, so it is shown as is.
            stvArea.setText(personalInfo.area);
        } else {
            stvArea.setHint(getResources().getString(R.string.p_input_city));
        }


    }


    /**
     * Checks run in order, and the first missing value shows its prompt and stops the commit.
     * Nickname, birthday, height, edu, memoText and the photo are not edited on this screen but
     * are still required.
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

        // edu uses 0 for unset, like the other numeric codes.
        if (personalInfo.edu == 0) {
            showShortToast("请填写您的学历");
            return;
        }


        if (TextUtils.isEmpty(personalInfo.memoText)) {
            showShortToast(getResources().getString(R.string.p_input_sign));
            return;
        }

        // The photo check passes when either the small or the full head photo is present.
        if (TextUtils.isEmpty(personalInfo.smallheadpho) && (TextUtils.isEmpty(personalInfo.headpho))) {
            showShortToast(getResources().getString(R.string.up_header_pho));
            return;
        }


        // The loading view appears only after every check passes, and both callbacks dismiss it.
        this.showActionLoading(getResources().getString(R.string.commit_ing));

        userService.setUserinfo(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.w(result);
                dismissLoading();
                showShortToast(getResources().getString(R.string.commit_finish));
                // Clearing the first-run flag enables the back icon and the back key on later
                // visits; SettingParam is also set true.
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                finish();
            }

            @Override
            public void onFail(int errCode, String errMessage) {

                KLog.w(errMessage);

                dismissLoading();

                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(errMessage);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through SetUserInfoActivity1_ViewBinding, which fails at once
        // if a required view id is missing.
        ButterKnife.bind(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout_house:
                // setPickerConfig returns its argument typed as WheelPicker, so the cast back to
                // OptionPicker holds. Each picker opens at index 0, not at the stored value.
                OptionPicker housePicker = (OptionPicker) setPickerConfig(new OptionPicker(SetUserInfoActivity1.this, listHouse));

                housePicker.setCycleDisable(true);
                housePicker.setOffset(2);
                housePicker.setSelectedIndex(0);
                housePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stv_house.setTextColor(ContextCompat.getColor(SetUserInfoActivity1.this, R.color.TextColorPrimary3));
                        // Stores the 1-based code: the third item, index 2, becomes house = 3.
                        personalInfo.house = index + 1;
                        stv_house.setText(item);
                    }
                });

                housePicker.show();
                break;
            case R.id.layout_marriage:
                OptionPicker marriagePicker = (OptionPicker) setPickerConfig(new OptionPicker(SetUserInfoActivity1.this, listMarriage));
                marriagePicker.setCycleDisable(true);
                marriagePicker.setSelectedIndex(0);
                marriagePicker.setOffset(2);
                marriagePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stv_marriage.setTextColor(ContextCompat.getColor(SetUserInfoActivity1.this, R.color.TextColorPrimary3));
                        // married is kept as a String, so the code is converted; picking the
                        // second item stores "2".
                        personalInfo.married = String.valueOf(index + 1);
                        stv_marriage.setText(item);
                    }
                });
                marriagePicker.show();
                break;
            case R.id.layout_income:
                OptionPicker incomePicker = (OptionPicker) setPickerConfig(new OptionPicker(SetUserInfoActivity1.this, listIncome));
                incomePicker.setCycleDisable(true);
                incomePicker.setOffset(2);
                incomePicker.setSelectedIndex(0);
                incomePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stv_income.setTextColor(ContextCompat.getColor(SetUserInfoActivity1.this, R.color.TextColorPrimary3));
                        personalInfo.income = index + 1;
                        stv_income.setText(item);
                    }
                });
                incomePicker.show();
                break;
            case R.id.layout_blood:
                OptionPicker bloodPicker = (OptionPicker) setPickerConfig(new OptionPicker(SetUserInfoActivity1.this, listBlood));
                bloodPicker.setCycleDisable(true);
                bloodPicker.setOffset(2);
                bloodPicker.setSelectedIndex(0);
                bloodPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stv_blood.setTextColor(ContextCompat.getColor(SetUserInfoActivity1.this, R.color.TextColorPrimary3));
                        personalInfo.blood = index + 1;
                        stv_blood.setText(item);
                    }
                });
                bloodPicker.show();
                break;
            case R.id.layout_area:
                // Province and city columns are shown and the county column is hidden, but the
                // callback still handles a county when one is given.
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
                        // The area text is province and city, plus county when present, joined by
                        // spaces; the same string goes to the label and to personalInfo.area.
                        if (county == null) {
                            stvArea.setText(province.getAreaName() + " " + city.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName();
                            isUpdateUserInfo = true;

                        } else {
                            stvArea.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                            isUpdateUserInfo = true;

                        }

                        stvArea.setTextColor(ContextCompat.getColor(SetUserInfoActivity1.this, R.color.TextColorPrimary3));

                    }
                });
                // Starts the task with three place names as its arguments; the result arrives in
                // the callback above.
                task.execute("北京", "北京市", "朝阳区");
                break;

            default:
                break;
        }
    }

    /**
     * Applies the theme colours, centred text, 8 dp padding and a 300 by 225 dp size, and lets a
     * touch outside close the picker. It returns the same picker, so callers can cast it back.
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.colorPrimary));//线颜色
        picker.setDividerConfig(config);

        picker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary_s));
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);//定义显示文字居中或居左或居右
        picker.setPadding(DimenUtil.dp2px(this, 8));
        picker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));
        picker.setCanceledOnTouchOutside(true);//点击外部可以屏蔽掉
        return picker;
    }

    @Override
    public void left_1_click(boolean finish) {
        exitActivity();
    }


    /**
     * While the first-run flag is true the back key does nothing; otherwise it goes through
     * exitActivity instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        if (!SPUtil.readIsFristSP("isfrist")) {
            exitActivity();
        }
    }

    /**
     * After an area pick, shows a dialog set as not cancelable. Save runs right_1_click, which
     * finishes only after a successful submit, and cancel finishes without saving; with no area
     * pick the activity just finishes.
     */
    public void exitActivity() {
        if (isUpdateUserInfo) {
            AlertDialog dialog = new AlertDialog(SetUserInfoActivity1.this).builder();
            dialog.setMsg(getResources().getString(R.string.esc_edit));
            dialog.setPositiveButton(getResources().getString(R.string.chat_save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    right_1_click();
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
