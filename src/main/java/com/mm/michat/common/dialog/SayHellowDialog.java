/*
 * A greeting dialog for one target user that shows their nickname and avatar, three quick-greeting
 * buttons, a byte-limited text field and a button that sends the viewer's own profile card. Each
 * send starts QuickSendServer with the user id, a type (0 with a text, 1 with a PersonalInfo) and
 * the payload. The quick texts are three random picks from MiChatApplication.sayhellowId or,
 * failing that, the stored defaults in "defaultmessage". A typed greeting is stored as the first
 * default and shifts the old first and second down one place. Each handled click closes the dialog
 * afterwards.
 */
package com.mm.michat.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.personal.entity.PersonalInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Suppresses the lint check on a fragment class that has a constructor with arguments.
 */
@SuppressLint("ValidFragment")
public class SayHellowDialog extends BaseCenterDialog {

    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.et_sayhellow)
    EditText etSayhellow;
    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rb_send_card)
    RoundButton rbSendCard;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rb_oftenone)
    RoundButton rbOftenone;
    @BindView(R.id.rb_oftentwo)
    RoundButton rbOftentwo;
    @BindView(R.id.rb_oftenthree)
    RoundButton rbOftenthree;

    @BindView(R.id.rb_sendmessage)
    RoundButton rbSendmessage;

    /**
     * These three are set only by the argument constructor; with the no-argument one they stay
     * null and bindView leaves the nickname and avatar views as laid out.
     */
    private String userid;
    private String nickname;
    private String headphourl;
    Unbinder unbinder;
    SPUtil spUtil;
    private String oftenone;
    private String oftentwo;
    private String oftenthree;
    /**
     * Replaced by the random picks when the shared list has more than three entries.
     */
    private List<String> content = new ArrayList<>();

    public SayHellowDialog() {
    }

    public SayHellowDialog(String userId, String nickName, String headPhotoUrl) {
        this.userid = userId;
        this.nickname = nickName;
        this.headphourl = headPhotoUrl;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_sayhellow;
    }

    /**
     * Field binding must come first, since every view used below is injected here.
     */
    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        spUtil = new SPUtil("defaultmessage");
        // Random picks need more than three entries. With exactly three or fewer, the stored
        // defaults are shown instead. The first two stored defaults are read either way, as a
        // sent greeting moves them down.
        oftenone = spUtil.getString("defaultone", "你好`");
        oftentwo = spUtil.getString("defaulttwo", "能认识你吗？");
        if (MiChatApplication.sayhellowId != null && MiChatApplication.sayhellowId.size() > 3){
            // For a list of 5 entries this takes 3 distinct indices at random, so the three
            // buttons never show the same entry twice.
            content = getRandomList(MiChatApplication.sayhellowId , 3);
            rbOftenone.setText(content.get(0));
            rbOftentwo.setText(content.get(1));
            rbOftenthree.setText(content.get(2));
        }else {
            rbOftenone.setText(oftenone);
            rbOftentwo.setText(oftentwo);
            // The third default is read only here; in the random branch oftenthree stays null and
            // is not needed.
            oftenthree = spUtil.getString("defaultthree", "很高兴能认识你!");
            rbOftenthree.setText(oftenthree);
        }

        rbSendCard.setText("把我的资料推送给她");

        if (!StringUtil.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!StringUtil.isEmpty(headphourl)) {
            Glide.with(this).asBitmap().load(headphourl).into(ivHeadpho);
        }

        // The byte filter runs on every edit, before the text watcher sees the change.
        etSayhellow.setFilters(new InputFilter[]{inputFilter});
        etSayhellow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while there is text to clear.
                if (TextUtils.isEmpty(etSayhellow.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                etSayhellow.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // Limits the input to 32 bytes in GB18030
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            try {
                int destLength = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sourceLength = source.toString().getBytes("GB18030").length;

                // destLength counts the current text, except any selection being replaced. A
                // common Chinese character takes 2 bytes in GB18030 and ASCII takes 1.
                // So 16 Chinese characters, or 32 ASCII ones, fill the limit.
                if (destLength + sourceLength > 32) {
                    return "";
                }
                // A deletion arrives as an empty source over a non-empty range; returning an empty
                // string lets it go through.
                if (source.length() < 1 && (dend - dstart >= 1)) {
                    return "";
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // If encoding fails, the edit is rejected.
            return "";

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * After any handled case the dialog closes, including the card case with no stored profile and
     * the empty-text case after the toast.
     */
    @OnClick({R.id.iv_clean, R.id.iv_close, R.id.rb_oftenone, R.id.rb_oftentwo,
            R.id.rb_oftenthree, R.id.rb_sendmessage, R.id.rb_send_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                etSayhellow.setText("");
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_oftenone:
                String contentone = rbOftenone.getText().toString();
                startQuickSendService(userid, 0, contentone);
                break;
            case R.id.rb_oftentwo:
                String contenttwo = rbOftentwo.getText().toString();
                startQuickSendService(userid, 0, contenttwo);
                break;
            case R.id.rb_oftenthree:
                String contentthree = rbOftenthree.getText().toString();
                startQuickSendService(userid, 0, contentthree);
                break;
            case R.id.rb_send_card:
                // The viewer's own profile response is cached as JSON under the request path key;
                // when nothing is stored, no card is sent.
                String userDetail = new SPUtil("michat_systemsetting").getString(HttpApi.User.GET_USERINFO_BYSELF, "");
                if (!StringUtil.isEmpty(userDetail)) {
                    ResponseResult responseResult = BaseHttpService.parseResponseResult(userDetail);
                    // Only the data part of the cached response is parsed into PersonalInfo.
                    PersonalInfo personalInfo = new Gson().fromJson(responseResult.getJsonData(), PersonalInfo.class);
                    startQuickSendService(userid, 1, personalInfo);
                }
                break;

            case R.id.rb_sendmessage:
                String content = etSayhellow.getText().toString();
                if (!StringUtil.isEmpty(content)) {
                    // Rotation example: stored A, B, C and typed X become X, A, B, and C is
                    // dropped. oftenone and oftentwo are the values read in bindView.
                    spUtil.put("defaultone", content);
                    spUtil.put("defaulttwo", oftenone);
                    spUtil.put("defaultthree", oftentwo);
                    startQuickSendService(userid, 0, content);
                } else {
                    ToastUtil.showShortToastCenter("请输入打招呼内容");
                }
                break;
        }
        dismiss();
    }

    void startQuickSendService(String userId, int type, String content) {
        // Falls back to the application context when the fragment no longer has one, so a click
        // just before detachment still sends.
        Context context = getContext() != null ? getContext() : MiChatApplication.getContext();
        Intent intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, userId);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        intent.putExtra(QuickSendServer.QUICK_SEND_CONTENT, content);
        context.startService(intent);
    }

    /**
     * Same as the text overload, but carries the profile under QUICK_SEND_CARD instead of
     * QUICK_SEND_CONTENT.
     */
    void startQuickSendService(String userId, int type, PersonalInfo personalInfo) {
        Context context = getContext() != null ? getContext() : MiChatApplication.getContext();
        Intent intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, userId);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        intent.putExtra(QuickSendServer.QUICK_SEND_CARD, personalInfo);
        context.startService(intent);
    }

    /**
     * 从集合中随机取出指定个数个
     */
    public static List getRandomList(List list, int n) {
        if (list.size() < n) return list;
        Random random = new Random();
        List<Integer> tempList = new ArrayList<>();
        List<Object> newList = new ArrayList<>();
        int temp = 0;
        for (int i = 0; i < n; i++) {
            temp = random.nextInt(list.size());
            if (!tempList.contains(temp)) {
                tempList.add(temp);
                newList.add(list.get(temp));
            } else {
                i--;
            }
        }
        return newList;
    }
}
