/*
 * Runs a profile form where the user sets a head photo, nickname, sex, birthday, height,
 * education, marriage, income, blood type, housing and area, then submits them. Every control
 * writes into the one shared personalInfo object. Fields chosen from a list are stored as 1-based
 * codes into the lists built in initData. initData fills the form first from a cached server
 * response, then again from a fresh request. After each change checkDatum recolours the submit
 * button, and commitUserInfo checks each field and sends the object. Photo and video picks come
 * back through onActivityResult and are uploaded there. A face-check result arrives through
 * EventBus, which is registered in initView and unregistered in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.base.ui.widget.CustomDialog;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UploadFileService;
import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.activity.FaceAuthActivity;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PersonalInfo;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.entity.UserConstants;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.activity.SetUserLabelActivity;
import com.mm.michat.personal.ui.widget.AddressPickTask;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 手动设置个人资料
 */
public class QuickSetUserInfoBySelfActivity2 extends MichatBaseActivity {
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    @BindView(R.id.iv_headpho)
    ImageView ivHeadpho;
    @BindView(R.id.addheadpho)
    ImageView addheadpho;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.layout_nickname)
    RelativeLayout layoutNickname;
    @BindView(R.id.stv_sex)
    TextView stv_sex;
    @BindView(R.id.stv_birthday)
    TextView stvBirthday;//生日
    @BindView(R.id.layout_birthday)
    RelativeLayout layoutBirthday;
    @BindView(R.id.stv_height)
    TextView stv_height;
    @BindView(R.id.stv_marriage)
    TextView stv_marriage;
    @BindView(R.id.stv_edu)
    TextView stv_edu;
    @BindView(R.id.stv_blood)
    TextView stv_blood;
    @BindView(R.id.stv_income)
    TextView stv_income;
    @BindView(R.id.stv_house)
    TextView stv_house;
    @BindView(R.id.layout_label)
    RelativeLayout layoutLabel;
    @BindView(R.id.stv_label)
    TextView stvLabel;
    @BindView(R.id.stv_area)
    TextView stvArea;
    @BindView(R.id.layout_area)
    RelativeLayout layoutArea;
    @BindView(R.id.stv_memotext)
    TextView stvMemotext;
    @BindView(R.id.layout_memotext)
    RelativeLayout layoutMemotext;
    @BindView(R.id.rb_commit)
    TextView rbCommit;

    String title;
    String userid;
    /**
     * Set to true by the birthday, height and area pickers and by the memo, label and upload
     * results; exitActivity reads it to decide whether to ask before closing.
     */
    private boolean isUpdateUserInfo = false;
    private String myMemoText = "";
    /**
     * Label text as shown, with "|" separators replaced by "、"; mysetinfoLabelText keeps the raw
     * "|"-separated form returned by the label screen.
     */
    private String myshowLabelText = "";
    private String mysetinfoLabelText = "";
    private String mySoundprice = "0";
    private String myVideoprice = "0";
    private String myPricedesc = "";
    private String OPEN = "1";
    private String CLOSE = "0";
    private ArrayList<String> listSex;
    private ArrayList<String> listEdu;
    private ArrayList<String> listMarriage;
    private ArrayList<String> listIncome;
    private ArrayList<String> listBlood;
    private ArrayList<String> listHouse;
    UserService userService = new UserService();
    UploadFileService uploadFileService = new UploadFileService();
    /**
     * Starts as an empty instance so that checkDatum and commitUserInfo can read it before any
     * data loads. initData and its server callback later replace the reference, so code should
     * read the field each time rather than keep an old copy.
     */
    PersonalInfo personalInfo = new PersonalInfo();
    private List<String> selectLabelList = new ArrayList<String>();
    /**
     * Top padding for llContent in pixels; filled from the system dimension in beforeCreate, or
     * set to 20dp in initView when that lookup gives nothing.
     */
    int statusBar_Height = 0;
    /**
     * When true, a successful submit just closes this screen instead of opening the home screen
     * first.
     */
    boolean needreturn = false;

    @Override
    protected void getIntentData() {
        // Defaults to false when the caller adds no "needreturn" extra.
        needreturn = getIntent().getBooleanExtra("needreturn",false);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the layout draw beneath it, which is why initView pads the
        // content down by the status bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //获取状态栏高度，用于内容区顶部留白
        try {
            android.content.res.Resources resources = getResources();
            // getIdentifier returns 0 when the dimension does not exist, so the height is read
            // only for a positive id and otherwise stays 0.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary),true);
        // Needed so onEventBus receives FaceAuthOkEvent; onDestroy makes the matching unregister
        // call.
        EventBus.getDefault().register(this);
        //将llContent的paddingTop设为statusBar_Height
        if (statusBar_Height > 0) {
            llContent.setPadding(0, statusBar_Height, 0, 0);
        } else {
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            llContent.setPadding(0, statusBar_Height, 0, 0);
        }

        // Limits the nickname by byte length through nicknameFilter, not by character count.
        etNickname.setFilters(new InputFilter[]{nicknameFilter});
        // Puts the cursor after any existing text.
        etNickname.setSelection(etNickname.getText().length());
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                // Each edit copies the current text into personalInfo.nickname and re-runs
                // checkDatum, so the button colour follows typing. An empty field stores an empty
                // string.
                if (TextUtils.isEmpty(text)) {
                    personalInfo.nickname = text.toString();
                } else {
                    personalInfo.nickname = text.toString();
                }
                checkDatum();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quicksetuserinfobyself2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {

        //生成性别列表
        listSex = new ArrayList<>();
        // List order defines the stored code: position 0 is code "1". Choosing "女" at position 1
        // stores sex "2", and setPersonalInfo maps "2" back through get(1).
        listSex.add("男");
        listSex.add("女");

        //生成学历列表
        listEdu = new ArrayList<>();
        // Education codes run 1 to 7 in this order; code 3 is "本科".
        listEdu.add("高中");
        listEdu.add("大专");
        listEdu.add("本科");
        listEdu.add("硕士");
        listEdu.add("博士");
        listEdu.add("博士后");
        listEdu.add("其他");

        //生成婚姻列表
        listMarriage = new ArrayList<>();
        // Marriage codes run 1 to 3 in this order.
        listMarriage.add("单身");
        listMarriage.add("已婚");
        listMarriage.add("未婚");

        //收入
        listIncome = new ArrayList<>();
        // Income codes run 1 to 8 in this order; code 1 is the lowest bracket.
        listIncome.add("3000以下");
        listIncome.add("3000-5000元");
        listIncome.add("5000-8000元");
        listIncome.add("8000-12000元");
        listIncome.add("12000-15000元");
        listIncome.add("15000-20000元");
        listIncome.add("20000-50000元");
        listIncome.add("50000元上");

        //血型
        listBlood = new ArrayList<>();
        // Blood codes run 1 to 4 in this order.
        listBlood.add("A型");
        listBlood.add("B型");
        listBlood.add("AB型");
        listBlood.add("0型");

        //住房数据
        listHouse = new ArrayList<>();
        // Housing codes run 1 to 4 in this order.
        listHouse.add("已购房");
        listHouse.add("与父母同住");
        listHouse.add("租房");
        listHouse.add("其他");

        // Reads a stored raw response for the self-info request from the "michat_systemsetting"
        // preferences. That lets the form fill at once, before the network answers. The option
        // lists above must already exist, because setPersonalInfo indexes into them.
        String result =new SPUtil("michat_systemsetting").getString(HttpApi.User.GET_USERINFO_BYSELF, "");
        if (!StringUtil.isEmpty(result)) {
            ResponseResult resultEntity = BaseHttpService.parseResponseResult(result);
            // Replaces the default personalInfo with the parsed cached object, so later edits go
            // into this instance.
            personalInfo = new Gson().fromJson(resultEntity.getJsonData(), PersonalInfo.class);
            setPersonalInfo(personalInfo);
        }

        // Fetches fresh data. On success the reply replaces personalInfo as a whole and the form
        // is filled again, so any values picked before the reply arrives are replaced by the
        // server's.
        userService.getUserinfoByself(personalInfo,new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo result) {
                personalInfo=result;
                setPersonalInfo(personalInfo);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Fills the form from bean. Coded fields store a 1-based index into the option lists, with 0
     * or empty meaning not set: edu 3 shows listEdu.get(2), "本科". A value above the list size or a
     * non-numeric sex or married string throws.
     */
    public void setPersonalInfo(PersonalInfo bean) {
        //头像信息填充
        if (!StringUtil.isEmpty(bean.smallheadpho)) {
            // The photo is chosen in this priority: small, middle, full size, then the video URL.
            // The first non-empty one is shown.
            setIvHeadpho(bean.smallheadpho);
        } else if (!StringUtil.isEmpty(bean.midleheadpho)) {
            setIvHeadpho(bean.midleheadpho);
        } else if (!StringUtil.isEmpty(bean.headpho)) {
            setIvHeadpho(bean.headpho);
        } else if (!StringUtil.isEmpty(bean.videourl)) {
            setIvHeadpho(bean.videourl);
        }

        //昵称
        if (!StringUtil.isEmpty(bean.nickname)) {
            // setText fires the TextWatcher from initView, which copies the name into personalInfo
            // and runs checkDatum.
            etNickname.setText(bean.nickname);
        } else {
            etNickname.setHint("请填写昵称");
        }

        //性别
        if (StringUtil.isEmpty(bean.sex) || bean.sex.equals("0")) {
            stv_sex.setHint("请填写性别");
        } else {
            KLog.d("tlol>>>sex=" + bean.sex);
            // For sex "1" this gives get(0), "男"; for "2" it gives get(1).
            int edu = Integer.parseInt(bean.sex);
            stv_sex.setText(listSex.get(edu - 1));//列表下标
        }

        //学历
        KLog.d("tlol>>>edu=" + bean.edu);
        // edu is numeric, unlike sex and married, so 0 is the only "unset" value checked here.
        if (bean.edu == 0) {
            stv_edu.setHint("请填写学历");
        } else {
            stv_edu.setText(listEdu.get(bean.edu - 1));
        }

        //婚姻状态
        KLog.d("tlol>>>sex=" + bean.married);
        if (StringUtil.isEmpty(bean.married) || bean.married.equals("0")) {
            stv_marriage.setHint("请填写婚姻状态");
        } else {
            // For married "3" this gives listMarriage.get(2).
            int edu = Integer.parseInt(bean.married);
            stv_marriage.setText(listMarriage.get(edu - 1));
        }

        //收入
        if (bean.income == 0) {
            stv_income.setHint("请填写月收入");
        } else {
            stv_income.setText(listIncome.get(bean.income - 1));
        }

        //血型
        if (bean.blood == 0) {
            stv_blood.setHint("请填写血型");
        } else {
            stv_blood.setText(listBlood.get(bean.blood - 1));
        }

        //住房
        if (bean.house == 0) {
            stv_house.setHint("请填写住房情况");
        } else {
            stv_house.setText(listHouse.get(bean.house - 1));
        }

        //身高
        if (StringUtil.isEmpty(bean.height)) {
            stv_height.setHint("请填写身高");
        } else {
            // The height string is shown exactly as stored, for example "172".
            stv_height.setText(bean.height);
        }

        //生日
        if (StringUtil.isEmpty(bean.birthday)) {
            // Birthday and area use real text in a faded colour instead of a hint; the placeholder
            // is only on screen and personalInfo.birthday stays empty.
            stvBirthday.setText("请填写生日");
            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorFinal));
        } else {
            stvBirthday.setText(bean.birthday);
            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        }

        //所在地区
        if (!StringUtil.isEmpty(bean.area)) {
            stvArea.setText(bean.area);
            stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvArea.setText("请填写当前居住城市");
            stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
        // Updates the submit button colour after the whole form is filled.
        checkDatum();
    }

    /**
     * Shows imgUrl in the head photo view. The request skips the memory cache and uses the disk
     * cache for all data at high priority; if loading fails, the default head image is shown.
     */
    public void setIvHeadpho(String imgUrl) {
        KLog.d("tlol>>imgUrl=" + imgUrl);
        // Calls made off the main thread are dropped, not posted to it, and nothing is loaded once
        // the activity is finishing.
        if (!Util.isOnMainThread()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        GlideUtils.loadImageViewOptions(this, imgUrl, new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .error(R.drawable.head_default), ivHeadpho);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //重写返回键操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key sends the task to the background; the key is consumed so the screen
            // is not finished.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出Activity
     */
    public void exitActivity() {
        // If something was edited, the user is asked whether to save. "保存" calls right_1_click and
        // "取消" just closes the screen. The dialog cannot be dismissed any other way, so one of the
        // two must be chosen.
        if (isUpdateUserInfo) {
            AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setMsg("是否保存本次编辑?");
            alertDialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    right_1_click();
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * Applies this screen's colours, centring, padding and 300x225dp size to the picker and
     * returns the same instance. Callers use it only for these side effects.
     */
    public WheelPicker setPickerConfig(WheelPicker wheelPicker) {
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        //分割线样式
        config.setColor(getResources().getColor(R.color.colorPrimary));
        wheelPicker.setDividerConfig(config);
        wheelPicker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        //文字颜色
        wheelPicker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        //确认按钮颜色
        wheelPicker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        //按下时文字颜色
        wheelPicker.setPressedTextColor(getResources().getColor(R.color.colorPrimary_s));
        //取消按钮颜色
        wheelPicker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        //显示在中间
        wheelPicker.setGravity(Gravity.CENTER);
        //内边距
        wheelPicker.setPadding(DimenUtil.dp2px(this, 8));
        //宽度和高度
        wheelPicker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));
        // A tap outside the picker closes it without calling its pick listener.
        wheelPicker.setCanceledOnTouchOutside(true);
        return wheelPicker;
    }

    /**
     * Delivered on the main thread. It copies the three temporary photo URLs from the event into
     * personalInfo and shows the middle-size one; any exception is caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // isDestroyed exists only from API 17, hence the version guard; on older versions
                // only the other steps run.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            personalInfo.headpho = faceAuthOkEvent.temp_headpho;
            personalInfo.midleheadpho = faceAuthOkEvent.temp_midleheadpho;
            personalInfo.smallheadpho = faceAuthOkEvent.temp_smallheadpho;
            setIvHeadpho(personalInfo.midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_headpho, R.id.addheadpho, R.id.layout_house, R.id.layout_blood, R.id.layout_income,
            R.id.layout_birthday, R.id.layout_area, R.id.layout_edu, R.id.layout_label, R.id.rb_commit,
            R.id.layout_height, R.id.layout_sex, R.id.layout_marriage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With no full-size photo set, a tap opens the photo picker; otherwise it opens a
            // preview of personalInfo.headpho.
            case R.id.iv_headpho:
                if (StringUtil.isEmpty(personalInfo.headpho)) {
                    addHeadpho();
                } else {
                    UserIntentManager.navToSingleHeadphoPreviewActivity(this, personalInfo.headpho);
                }
                break;
            case R.id.addheadpho:
                addHeadpho();
                break;
            case R.id.layout_sex:
                // Each option picker follows the same pattern: style it, turn off wrap-around,
                // show items around the centre row, start at the first item, and store index + 1
                // as the code.
                OptionPicker sexPicker = new OptionPicker(this, listSex);
                setPickerConfig(sexPicker);
                sexPicker.setCycleDisable(true);
                sexPicker.setOffset(1);
                sexPicker.setSelectedIndex(0);
                sexPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stv_sex.setTextColor(ContextCompat.getColor(QuickSetUserInfoBySelfActivity2.this, R.color.TextColorPrimary3));
                        // Stored as a string code, so choosing the first item "男" at index 0
                        // stores "1".
                        personalInfo.sex = String.valueOf(index + 1);
                        stv_sex.setText(item);
                        checkDatum();
                    }
                });
                sexPicker.show();
                break;
            case R.id.layout_birthday:
                // Birthdays can be picked from 1958-01-01 to 2000-12-30, with 1990-01-01 selected
                // at the start.
                DatePicker picker = new DatePicker(this);
                setPickerConfig(picker);
                picker.setCycleDisable(true);//禁用循环
                final Calendar calendar = Calendar.getInstance();
                int currentyear = calendar.get(Calendar.YEAR);
                int currentmonth = calendar.get(Calendar.MONTH);
                int currentday = calendar.get(Calendar.DAY_OF_MONTH);
                picker.setRangeEnd(2000, 12, 30);//结束时间
                picker.setRangeStart(1958, 1, 1);//开始时间
                picker.setSelectedItem(1990, 1, 1);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The year, month and day strings are joined with hyphens exactly as the
                        // picker passes them. The result is what setPersonalInfo shows later and
                        // what commitUserInfo checks.
                        personalInfo.birthday = year + "-" + month + "-" + day;
                        isUpdateUserInfo = true;
                        if (!StringUtil.isEmpty(personalInfo.birthday)) {
                            stvBirthday.setText(personalInfo.birthday);
                            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                        } else {
                            stvBirthday.setText("请填写生日");
                            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorFinal));
                        }
                        checkDatum();
                    }
                });
                picker.show();
                break;
            case R.id.layout_height:
                // Heights run from 110 to 230 in steps of 1, starting at 172.
                NumberPicker heightPicker = new NumberPicker(this);
                setPickerConfig(heightPicker);
                heightPicker.setCycleDisable(true);
                heightPicker.setOffset(2);
                heightPicker.setRange(110, 230, 1);//数字范围
                heightPicker.setSelectedItem(172);
                heightPicker.setLabel("厘米");
                heightPicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        stv_height.setTextColor(ContextCompat.getColor(QuickSetUserInfoBySelfActivity2.this, R.color.TextColorPrimary3));
                        // The screen shows the number with the unit, for example "172 厘米", but
                        // personalInfo.height stores only "172".
                        stv_height.setText(item.intValue() + " 厘米");
                        personalInfo.height = String.valueOf(item.intValue());
                        isUpdateUserInfo = true;
                        checkDatum();
                    }
                });
                heightPicker.show();
                break;
            case R.id.layout_edu:
                OptionPicker eduPicker = new OptionPicker(this, listEdu);
                setPickerConfig(eduPicker);
                eduPicker.setCycleDisable(true);
                eduPicker.setOffset(1);
                eduPicker.setSelectedIndex(0);
                eduPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {

                        KLog.d("tlol>>>edu=" + item);
                        KLog.d("tlol>>>edu=" + index);
                        stv_edu.setTextColor(ContextCompat.getColor(QuickSetUserInfoBySelfActivity2.this, R.color.TextColorPrimary3));
                        // edu is stored as an int: index 2 ("本科") becomes 3.
                        personalInfo.edu = index + 1;
                        stv_edu.setText(item);
                        checkDatum();
                    }
                });
                eduPicker.show();
                break;
            case R.id.layout_marriage:
                OptionPicker marriagePicker = new OptionPicker(this, listMarriage);
                setPickerConfig(marriagePicker);
                marriagePicker.setCycleDisable(true);
                marriagePicker.setSelectedIndex(0);
                marriagePicker.setOffset(2);
                marriagePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stv_marriage.setTextColor(ContextCompat.getColor(QuickSetUserInfoBySelfActivity2.this, R.color.TextColorPrimary3));
                        // married is stored as a string code, unlike edu and income.
                        personalInfo.married = String.valueOf(index + 1);
                        stv_marriage.setText(item);
                        checkDatum();
                    }
                });
                marriagePicker.show();
                break;
            case R.id.layout_income:
                OptionPicker incomePicker = new OptionPicker(this, listIncome);
                setPickerConfig(incomePicker);
                incomePicker.setCycleDisable(true);
                incomePicker.setOffset(2);
                incomePicker.setSelectedIndex(0);
                incomePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stv_income.setTextColor(ContextCompat.getColor(QuickSetUserInfoBySelfActivity2.this, R.color.TextColorPrimary3));
                        // Index 0, "3000以下", becomes income 1; 0 stays reserved for "not set".
                        personalInfo.income = index + 1;
                        stv_income.setText(item);
                        checkDatum();
                    }
                });
                incomePicker.show();
                break;
            case R.id.layout_blood:
                OptionPicker bloodPicker = new OptionPicker(this, listBlood);
                setPickerConfig(bloodPicker);
                bloodPicker.setCycleDisable(true);
                bloodPicker.setOffset(2);
                bloodPicker.setSelectedIndex(0);
                bloodPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stv_blood.setTextColor(ContextCompat.getColor(QuickSetUserInfoBySelfActivity2.this, R.color.TextColorPrimary3));
                        personalInfo.blood = index + 1;
                        stv_blood.setText(item);
                        checkDatum();
                    }
                });
                bloodPicker.show();
                break;
            case R.id.layout_house:
                OptionPicker housePicker = new OptionPicker(this, listHouse);
                setPickerConfig(housePicker);
                housePicker.setCycleDisable(true);
                housePicker.setOffset(2);
                housePicker.setSelectedIndex(0);
                housePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        stv_house.setTextColor(ContextCompat.getColor(QuickSetUserInfoBySelfActivity2.this, R.color.TextColorPrimary3));
                        personalInfo.house = index + 1;
                        stv_house.setText(item);
                        checkDatum();
                    }
                });
                housePicker.show();
                break;

            case R.id.layout_label:
                // Resets a shared label setting before the label screen opens. The current raw
                // label goes out as "labeltext". The reply is recognised in onActivityResult by
                // its result code ACTIVITY_RESULT_LABEL, not by the request code.
                Config.setLabelContent("0");
                Intent labelIntent = new Intent();
                labelIntent.setClass(this, SetUserLabelActivity.class);
                labelIntent.putExtra("labeltext", personalInfo.label);
                startActivityForResult(labelIntent, UserConstants.ACTIVITY_RESULT_LABEL);
                break;
            case R.id.layout_area:
                // The picker shows province and city and hides the county, so onAddressPicked can
                // be called with a null county.
                AddressPickTask task = new AddressPickTask(this);
                task.setHideProvince(false);
                task.setHideCounty(true);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showShortToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        if (county == null) {
                            // Names are joined with single spaces, for example province "北京" and
                            // city "北京市" give "北京 北京市".
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName();
                            isUpdateUserInfo = true;
                            if (!StringUtil.isEmpty(personalInfo.area)) {
                                stvArea.setText(personalInfo.area);
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                            } else {
                                stvArea.setText("请填写当前居住城市");
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
                            }
                        } else {
                            // With a county the area has three parts, such as "北京 北京市 朝阳区".
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                            isUpdateUserInfo = true;
                            if (!StringUtil.isEmpty(personalInfo.area)) {
                                stvArea.setText(personalInfo.area);
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                            } else {
                                stvArea.setText("请填写当前居住城市");
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
                            }
                        }
                        checkDatum();
                    }
                });
                task.execute("北京", "北京市", "朝阳区");
                break;

            case R.id.rb_commit:
                commitUserInfo();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order: nickname, birthday, area, sex, height, education,
     * marriage, blood, income, housing, photo. The first missing one shows a toast and stops the
     * submit. Height is checked here but not in checkDatum.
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
        if (StringUtil.isEmpty(personalInfo.area)) {
            showShortToast("请填写您的城市");
            return;
        }
        if (StringUtil.isEmpty(personalInfo.sex)) {
            showShortToast("请填写您的性别");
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
        if (StringUtil.isEmpty(personalInfo.married)) {
            showShortToast("请填写您的婚姻状态");
            return;
        }
        if (personalInfo.blood == 0) {
            showShortToast("请填写您的血型");
            return;
        }
        if (personalInfo.income == 0) {
            showShortToast("请填写您的个人月收入");
            return;
        }
        if (personalInfo.house == 0) {
            showShortToast("请填写您的住房情况");
            return;
        }

        // Either a small or a full-size photo is enough; the middle-size and video URLs are not
        // checked.
        if (StringUtil.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
            showShortToast("请上传个人头像");
            return;
        }
        // Hides the soft keyboard before the loading overlay appears; the overlay stays until one
        // of the two callbacks dismisses it.
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        showActionLoading("提交中");
        // Sends the whole personalInfo object with an empty second argument.
        new UserService().quickSetUserinfo(personalInfo,"", new ReqCallback<String>() {
            @Override
            public void onSuccess(String bean) {
                showShortToast("资料已经提交");
                dismissLoading();
                // Stores the full-size photo URL in the user session, both through the saved copy
                // and the in-memory one.
                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                // Writes two flags: "isfrist" becomes false and "SettingParam" becomes true.
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                if(needreturn){
                    finish();
                    return;
                }
                HomeIntentManager.navToHomeActivity(QuickSetUserInfoBySelfActivity2.this, 0);
                finish();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
                // An error code of -1 shows a network connection message; any other code shows the
                // server's message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }

            }
        });
    }

    /**
     * The memo and label checks test resultCode against the custom result constants, whatever the
     * requestCode is. The upload cases need RESULT_OK and are chosen by requestCode. checkDatum
     * runs at the end on every path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == UserConstants.ACTIVITY_RESULT_MEMOTEXT) {
            isUpdateUserInfo = true;
            myMemoText = data.getStringExtra("memotext");
            personalInfo.memoText = myMemoText;
            if (!StringUtil.isEmpty(personalInfo.memoText)) {
                // Only the first 8 characters are shown: "abcdefghij" is shown as "abcdefgh",
                // while personalInfo.memoText keeps the full text.
                if (personalInfo.memoText.length() > 8) {
                    String shortMemo = personalInfo.memoText.substring(0, 8);
                    stvMemotext.setText(shortMemo);
                } else {
                    stvMemotext.setText(personalInfo.memoText);
                }
                stvMemotext.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            } else {
                stvMemotext.setText("请填写个性签名");
                stvMemotext.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        }
        if (resultCode == UserConstants.ACTIVITY_RESULT_LABEL) {
            mysetinfoLabelText = data.getStringExtra("labeltext");
            personalInfo.label = mysetinfoLabelText;
            if (!StringUtil.isEmpty(personalInfo.label)) {
                mysetinfoLabelText = personalInfo.label;
                // The raw label "a|b|c" is shown as "a、b、c"; personalInfo.label keeps the "|"
                // form.
                myshowLabelText = personalInfo.label.replace("|", "、");
                stvLabel.setText(myshowLabelText);
                stvLabel.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            } else {
                stvLabel.setText("请选择你的个人标签");
                stvLabel.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UserConstants.ACTIVITY_RESULT_HEADPHO:
                    showLoading("上传头像中");
                    // Only the first selected item is used. Its compressed file is preferred; if
                    // it was not compressed, the cropped file is used.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() != 0) {
                        File fileByPath;
                        if (selectList.get(0).isCompressed()) {
                            fileByPath = FileUtil.getFileByPath(selectList.get(0).getCompressPath());
                        } else {
                            fileByPath = FileUtil.getFileByPath(selectList.get(0).getCutPath());
                        }
                        uploadFileService.uploadFile("image", fileByPath, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean bean) {
                                try {
                                    dismissLoading();
                                    isUpdateUserInfo = true;
                                    // update_status "" or "1" accepts the new photo: all three
                                    // sizes are copied in and videourl is cleared, so
                                    // setPersonalInfo cannot fall back to an old video.
                                    if (bean.update_status.equals("") || bean.update_status.equals("1")) {
                                        if (!StringUtil.isEmpty(bean.url)) {
                                            personalInfo.headpho = bean.url;
                                            personalInfo.smallheadpho = bean.smallurl;
                                            personalInfo.midleheadpho = bean.midleurl;
                                            personalInfo.videourl = "";
                                            setIvHeadpho(bean.smallurl);
                                            isUpdateUserInfo = true;
                                        }
                                    }
                                    // update_status "0" keeps the new URLs only in
                                    // FaceAuthActivity's static temp fields and asks the user to
                                    // upload again or verify again. personalInfo is not changed.
                                    if (bean.update_status.equals("0")) {
                                        FaceAuthActivity.temp_headpho = bean.url;
                                        FaceAuthActivity.temp_smallheadpho = bean.smallurl;
                                        FaceAuthActivity.temp_midleheadpho = bean.midleurl;
                                        headPhoCompareShowTips("温馨提示", "经系统检测，您前后两张图片对比不一样，需要重新上传头像~");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Runs after the status handling, even when it threw, so the
                                // button reflects whatever personalInfo now holds.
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

                // A video head photo takes two calls. First the file is uploaded, then the server
                // is told to use its URLs; thumburl is passed for all three image sizes.
                // personalInfo changes only after the second call succeeds.
                case UserConstants.ACTIVITY_RESULT_HEADVIDEO:
                    showLoading("上传视频中");
                    String videoPath = data.getStringExtra("videoPath");
                    if (!StringUtil.isEmpty(videoPath)) {
                        File file = FileUtil.getFileByPath(videoPath);
                        if (file != null) {
                            uploadFileService.uploadFile("video", file, "Y", new ReqCallback<UpLoadBean>() {
                                @Override
                                public void onSuccess(UpLoadBean bean) {
                                    // The upload result is kept in a final local because the inner
                                    // callback's own parameter reuses the name bean.
                                    final UpLoadBean data = bean;
                                    userService.setUserVideoHeadpho(bean.thumburl, bean.thumburl, bean.thumburl, bean.url, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String bean) {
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
                // The verification photo only sets checkHeadpho and clears checkvideourl. It does
                // not change the displayed head photo.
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
                            public void onSuccess(UpLoadBean bean) {
                                if (!StringUtil.isEmpty(bean.url)) {
                                    personalInfo.checkHeadpho = bean.url;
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
        checkDatum();
    }

    /**
     * Offers two ways on after a rejected photo. Confirm clears the static temp URLs and reopens
     * the photo picker with the head-photo request code. The other button keeps the temps and
     * opens face verification with the middle-size URL. That URL must still be set at this point,
     * which is why only the confirm path clears it.
     */
    void headPhoCompareShowTips(String title, String msgContent) {
        new CustomDialog(this, R.style.CustomDialog, msgContent,
                new CustomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            FaceAuthActivity.temp_headpho = "";
                            FaceAuthActivity.temp_smallheadpho = "";
                            FaceAuthActivity.temp_midleheadpho = "";
                            PictureSelectorUtil.selectHeadPho(QuickSetUserInfoBySelfActivity2.this, UserConstants.ACTIVITY_RESULT_HEADPHO);
                        } else {
                            dialog.dismiss();
                            UserIntentManager.navToFaceAuthActivity(QuickSetUserInfoBySelfActivity2.this, FaceAuthActivity.temp_midleheadpho);
                        }
                    }

                }).setNegativeCloseShow()
                .setLeftTextColor("#9a9a9a")
                .setRightTextColor("#ffce21")
                .setPositiveButton("重新上传头像")
                .setNegativeButton("重新认证")
                .setTitle(title).show();
    }

    /**
     * Uses ACTIVITY_RESULT_HEADPHO as the request code so the pick is handled by the first upload
     * case in onActivityResult.
     */
    private void addHeadpho() {
        PictureSelectorUtil.selectHeadPho(this, UserConstants.ACTIVITY_RESULT_HEADPHO);
    }


    /**
     * The button's background must be a GradientDrawable, or the cast throws. The button is first
     * painted in the disabled colours. It gets the primary colour and white text only if every
     * check below passes. Only the colour changes; the button stays clickable and commitUserInfo
     * does the real checks.
     */
    private void checkDatum() {
        GradientDrawable myGrad = (GradientDrawable) rbCommit.getBackground();
        myGrad.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        if (StringUtil.isEmpty(personalInfo.nickname)) {
            return;
        }
        if (StringUtil.isEmpty(personalInfo.birthday)) {
            return;
        }
        if (StringUtil.isEmpty(personalInfo.area)) {
            return;
        }

        // The checks run in a different order from commitUserInfo's, but the order does not matter
        // here because the first missing field just returns.
        if (personalInfo.house == 0) {
            return;
        }
        if (personalInfo.edu == 0) {
            return;
        }
        if (StringUtil.isEmpty(personalInfo.married)) {
            return;
        }
        if (personalInfo.blood == 0) {
            return;
        }
        if (personalInfo.income == 0) {
            return;
        }
        if (StringUtil.isEmpty(personalInfo.sex)) {
            return;
        }
        // Same photo rule as commitUserInfo: a small or a full-size URL is enough.
        if (StringUtil.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
            return;
        }

        myGrad.setColor(getResources().getColor(R.color.colorPrimary));
        rbCommit.setTextColor(Color.WHITE);

    }

    /**
     * Rejects the whole inserted text when the current text plus the insertion would exceed 16
     * bytes in GB18030; the current length counts the field except any part being replaced.
     */
    InputFilter nicknameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence returnSource = source;
            try {
                // Counts the field's current length minus the range being replaced. Replacing two
                // ASCII letters in a 10-byte field leaves 8.
                int destLen = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sourceLen = source.toString().getBytes("GB18030").length;
                // GB18030 uses 1 byte for ASCII and 2 for common Chinese characters. So 16 bytes
                // is 16 letters or 8 such characters: with 14 bytes present, one more Chinese
                // character (16) is accepted, but then any further letter (17) is rejected.
                if (destLen + sourceLen > 16) {
                    return "";
                }
                // For a deletion (empty source over a non-empty range) the whole range is
                // removed.
                if (source.length() < 1 && dend - dstart >= 1) {
                    returnSource = "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the encoding is unavailable, all input is rejected.
                returnSource = "";
            }
            return returnSource;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so no further events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
