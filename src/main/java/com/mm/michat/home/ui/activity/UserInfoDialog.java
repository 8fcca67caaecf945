/*
 * Dialog-styled, full-screen activity that shows a short profile card for the user id passed in
 * the Intent and lets the viewer follow or unfollow that user. getIntentData stores the id, then
 * initView renders any copy cached in OtherUserInfoDB at once and requests fresh data from
 * UserService, rendering again on success. setData turns numeric preference codes into readable
 * Chinese sentences through fixed lookup lists and sets the follow label. Clicks toggle the follow
 * state optimistically, open the full profile page or close the dialog.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.personal.service.UserService;

import java.util.ArrayList;

public class UserInfoDialog extends MichatBaseActivity {
    String userInfo;
    String roomId;
    /**
     * Holds the cached profile, then the outgoing request, then the server reply; the avatar load
     * and the profile link read it.
     */
    OtherUserInfoReqParam otherUserInfo;
    FriendshipService friendshipService = new FriendshipService();
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_condition)
    TextView tv_condition;
    @BindView(R.id.tv_a_l_h)
    TextView tv_a_l_h;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.choosepage_cancel)
    TextView choosepage_cancel;
    @BindView(R.id.choosepage_sure)
    TextView choosepage_sure;
    @BindView(R.id.iv)
    ImageView iv;

    private ArrayList<String> listDeff;

    /**
     * These lists are rebuilt on every setData call; a preference code n selects entry n-1.
     */
    private ArrayList<String> listAge;//年龄条件
    private ArrayList<String> listEdu;// 学历
    private ArrayList<String> listIncome;// 月收入
    private ArrayList<String> listHeight;//身高
    /**
     * Mirrors the follow button label: true shows 已关注, false shows 关注.
     */
    private boolean isFollower = false;
    String userid;
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are set here, before the layout is inflated,
        // because requestWindowFeature must be called before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_user_info;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // Shows the locally cached profile first, if there is one, so the card is filled before
        // the network reply arrives.
        otherUserInfo = OtherUserInfoDB.getOtherUserInfo(userid);
        if (otherUserInfo != null) {
            setData(otherUserInfo);
        }
        // The field is then replaced by a fresh request object that carries only the user id and
        // the header flags.
        otherUserInfo = new OtherUserInfoReqParam();
        otherUserInfo.userid = userid;

        otherUserInfo.getphotoheader = "N";
        otherUserInfo.gettrendheader = "N";
        otherUserInfo.gethonorheader = "N";
        otherUserInfo.getgiftheader = "N";
        new UserService().getUserinfo(otherUserInfo, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                otherUserInfo = data;
                setData(data);
            }

            @Override
            public void onFail(int code, String msg) {
                // Code -1 is shown as a local network-failure toast; any other code shows the
                // server's own message.
                if (code == -1) {
                    ToastUtil.showShortToastCenter(UserInfoDialog.this, "网络连接失败，请检查你的网络~");
                } else {
                    ToastUtil.showShortToastCenter(UserInfoDialog.this, msg);
                }
                KLog.d(msg);
            }
        });
    }

    private void setData(OtherUserInfoReqParam data) {
        String str = "";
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
        // Only an exact Y counts as followed; null, empty or any other value shows 关注.
        if (!StringUtil.isEmpty(data.isfollow) && data.isfollow.equals("Y")) {
            isFollower = true;
            choosepage_cancel.setText("已关注");
        } else {
            isFollower = false;
            choosepage_cancel.setText("关注");
        }


        if (!StringUtil.isEmpty(data.nickname)) tv_name.setText(data.nickname);
        // Builds age|height|city; for example age 25, height 170 and city 深圳 give 25岁|170cm|深圳.
        // When age is empty the string starts with the separator, as in |170cm.
        if (!StringUtil.isEmpty(data.age)) str += (data.age + "岁");
        if (!StringUtil.isEmpty(data.height)) str += ("|" + data.height + "cm");
        if (!StringUtil.isEmpty(data.city)) str += ("|" + data.city);
        else if (data.area != null && (data.area.contains("市"))) {
            if (data.area.contains("省"))
                str += ("|" + data.area.substring(data.area.indexOf("省") + 1, data.area.indexOf("市")));
            else
                str += ("|" + data.area.substring(0, data.area.indexOf("市")));
        } else if (data.area != null && data.area.contains("省")) {
            str += ("|" + data.area.substring(0, data.area.indexOf("省")));
        }

        tv_a_l_h.setText(str);
        KLog.d("tlol>>>data.area=" + data.area);
        String strCondition = "";

        if (data.condition != null) {
            // Each preference code is a 1-based index into its list, and empty or 0 picks the
            // no-preference wording. For example age 3 reads listAge entry 2, 26-30岁. A
            // non-numeric code throws NumberFormatException and a code past the list end throws
            // IndexOutOfBoundsException.
            if (!StringUtil.isEmpty(data.condition.age) &&!data.condition.age.equals("0"))
                strCondition += ("我想找年龄" + listAge.get(Integer.parseInt(data.condition.age) - 1) + "的，");
            else
                strCondition += ("我想找年龄差不多的，");
            if (!StringUtil.isEmpty(data.condition.height) &&!data.condition.height.equals("0"))
                strCondition += ("身高" + listHeight.get(Integer.parseInt(data.condition.height) - 1) + "的，");
            else
                strCondition += ("身高不是很在意，");
            if (!StringUtil.isEmpty(data.condition.income) &&!data.condition.income.equals("0"))
                strCondition += ("收入" + listIncome.get(Integer.parseInt(data.condition.income) - 1) + "，");
            else
                strCondition += ("对收入没有要求，");
            // Education codes 6 and above (index 5 or more, which includes 其他) fall back to 学历无所谓.
            if (!StringUtil.isEmpty(data.condition.edu) &&!data.condition.edu.equals("0"))
                if (Integer.parseInt(data.condition.edu) - 1>=5) {
                    strCondition += ("学历无所谓，");
                }else{
                    strCondition += ("学历" +listEdu.get(Integer.parseInt(data.condition.edu) - 1) + "，");
                }
            else
                strCondition += ("学历无所谓，");
            // Code 2 means long-distance is refused and any other non-zero code means accepted; an
            // empty or 0 code adds no sentence, so the text then ends with a comma.
            if (!StringUtil.isEmpty(data.condition.is_yd)  &&!data.condition.is_yd.equals("0"))
                if (Integer.parseInt(data.condition.is_yd) - 1 == 1) {
                    strCondition += ("不能接受异地恋。");
                } else {
                    strCondition += ("能接受异地恋。");
                }
        } else {
            // With no condition object, a fixed default sentence is shown.
            strCondition = "我想找年龄差不多的，身高不是很在意，对收入没要求，学历无所谓，可以接受异地恋";

        }
        tv_condition.setText(strCondition);

        // Reads the avatar from otherUserInfo rather than data; both callers have already pointed
        // that field at the object being shown. Loads with the application context and falls back
        // to head_default on error.
        if (!StringUtil.isEmpty(otherUserInfo.smallheadpho))
            Glide.with(MiChatApplication.getContext())
                    .load(otherUserInfo.smallheadpho)
                    .error(R.drawable.head_default)
                    .into(iv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.choosepage_cancel, R.id.choosepage_sure, R.id.rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choosepage_cancel://关注
                // Follow toggling is optimistic: the flag and label flip before the request, and
                // the failure callback puts them back. Nothing happens when userid is empty.
                if (isFollower) {
                    if (!StringUtil.isEmpty(userid)) {
                        isFollower = false;
                        choosepage_cancel.setText("关注");
                        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                isFollower = false;
                                choosepage_cancel.setText("关注");
                            }

                            @Override
                            public void onFail(int errno, String errstr) {
                                isFollower = true;
                                choosepage_cancel.setText("已关注");
                                // Only an unfollow failure maps code -1 to a network message; a
                                // failed follow shows errstr as it is.
                                if (errno == -1) {
                                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                                } else {
                                    ToastUtil.showShortToastCenter(errstr);
                                }
                            }
                        });

                    }
                } else {
                    if (!StringUtil.isEmpty(userid)) {
                        isFollower = true;
                        choosepage_cancel.setText("已关注");
                        friendshipService.followUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                isFollower = true;
                                choosepage_cancel.setText("已关注");
                            }

                            @Override
                            public void onFail(int errno, String errstr) {
                                ToastUtil.showShortToastCenter(errstr);
                                isFollower = false;
                                choosepage_cancel.setText("关注");
                            }
                        });
                    }
                }
                break;
            case R.id.choosepage_sure:
                    // Opens the full profile with the id held by otherUserInfo, which is either
                    // the request's id or the id in the server reply.
                    HomeIntentManager.navToOtherUserInfoActivity(UserInfoDialog.this, otherUserInfo.userid);
                break;
            case R.id.rl:
                finish();
                break;
        }
    }

}
