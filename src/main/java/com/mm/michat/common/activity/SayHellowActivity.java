/*
 * Shows a greeting dialog for one chat user whose id, nickname and avatar URL come in through the
 * intent. The three quick-reply buttons show the last three greetings stored in the defaultmessage
 * preferences. Typed text is sent straight through a C2C ChatService, and the screen stays open. A
 * quick-reply or the profile card is handed to QuickSendServer, and then the activity finishes.
 * Typing new text shifts the stored history, so the next opening shows it first. A press outside
 * the window bounds is consumed.
 */
package com.mm.michat.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.utils.manager.ChatService;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.entity.PersonalInfo;
import com.tencent.imsdk.TIMConversationType;

public class SayHellowActivity extends MichatBaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.et_sayhellow)
    EditText etSayhellow;
    @BindView(R.id.rb_sendmessage)
    RoundButton rbSendmessage;
    @BindView(R.id.rb_oftenone)
    RoundButton rbOftenone;
    @BindView(R.id.rb_oftentwo)
    RoundButton rbOftentwo;
    @BindView(R.id.rb_oftenthree)
    RoundButton rbOftenthree;
    @BindView(R.id.rb_send_card)
    RoundButton rbSendCard;

    /**
     * Button texts as read in initView; onClick reuses oftenone and oftentwo when it shifts the
     * saved history.
     */
    String oftenone,oftentwo,oftenthree;

    /**
     * Intent extra keys that callers use for the recipient id, display name and avatar URL;
     * getIntentData reads them.
     */
    public static String USER_ID="userid";
    public static String NICKNAME="nickname";
    public static String HEADPHO_URL="headphourl";

    private String userid;
    private String nickname;
    private String headphourl;
    SPUtil spUtil;
    ChatService chatService;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before content is set, so both window flags are
        // applied in beforeCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra(USER_ID);
        nickname = getIntent().getStringExtra(NICKNAME);
        headphourl = getIntent().getStringExtra(HEADPHO_URL);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sayhellow;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        rbSendCard = (RoundButton) findViewById(R.id.rb_send_card);
        // Any key missing from defaultmessage falls back to the same built-in default text, so a
        // fresh install shows three identical buttons.
        spUtil=new SPUtil("defaultmessage");
        oftenone= spUtil.getString("defaultone", "你好，心中的女神`");
        rbOftenone.setText(oftenone);
        oftentwo= spUtil.getString("defaulttwo", "你好，心中的女神`");
        rbOftentwo.setText(oftentwo);
        oftenthree= spUtil.getString("defaultthree", "你好，心中的女神`");
        rbOftenthree.setText(oftenthree);
        rbSendCard.setText("把我的资料推送给她");
        // The conversation is keyed by userid, so this needs getIntentData to have run first.
        chatService = new ChatService(userid,TIMConversationType.C2C);
        rbSendmessage.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        rbOftenone.setOnClickListener(this);
        rbOftentwo.setOnClickListener(this);
        rbOftenthree.setOnClickListener(this);
        rbSendCard.setOnClickListener(this);
        tvNickname.setText(nickname);
        // asBitmap loads the avatar as a still bitmap into the circular image view.
        Glide.with(this).asBitmap().load(headphourl).into(ivHeadpho);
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
     * 启动快捷发送服务（文本内容）
     */
    void startQuickSendService(String id,int type,String content) {
        Intent intent = new Intent(SayHellowActivity.this, QuickSendServer.class);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, id);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        intent.putExtra(QuickSendServer.QUICK_SEND_CONTENT, content);
        startService(intent);

    }
    /**
     * Profile-card variant; the only caller passes type 1 with the user's own PersonalInfo.
     */
    void startQuickSendService(String id,int type , PersonalInfo info) {
        Intent intent = new Intent(SayHellowActivity.this, QuickSendServer.class);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID, id);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        intent.putExtra(QuickSendServer.QUICK_SEND_CARD, info);
        startService(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rb_sendmessage:
                String  message =etSayhellow.getText().toString();
                // Blank input saves nothing and only shows a toast.
                if (!StringUtil.isEmpty(message)){
                    // History shifts by one slot and the old third entry is dropped: stored A, B,
                    // C plus new text N becomes N, A, B. The buttons on screen keep their current
                    // text until the next opening.
                    spUtil.put("defaultone",message);
                    spUtil.put("defaulttwo",oftenone);
                    spUtil.put("defaultthree",oftentwo);
                    SendMessage(message);
                }else{
                    ToastUtil.showShortToastCenter("请输入打招呼内容");
                }
                break;
            case R.id.rb_oftenone:
                // Sends whatever text the button shows and closes; quick-replies do not change the
                // stored history.
                String  oftenoneMsg =rbOftenone.getText().toString();
                startQuickSendService(userid,0,oftenoneMsg);
                finish();
                break;
            case R.id.rb_oftentwo:
                String  oftentwoMsg =rbOftentwo.getText().toString();
                startQuickSendService(userid,0,oftentwoMsg);
                finish();
                break;
            case R.id.rb_oftenthree:
                String oftenthreeMsg =rbOftenthree.getText().toString();
                startQuickSendService(userid,0,oftenthreeMsg);
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.rb_send_card:
                // This local spUtil hides the field and reads the user's own profile JSON, cached
                // under the GET_USERINFO_BYSELF key.
                SPUtil spUtil = new SPUtil("michat_systemsetting");
                String json = spUtil.getString(HttpApi.User.GET_USERINFO_BYSELF,"");
                // With no cached profile, nothing is sent and the screen stays open.
                if (!StringUtil.isEmpty(json)) {
                    // The cached JSON is a full response wrapper; only its data part is turned
                    // into PersonalInfo.
                    ResponseResult result = BaseHttpService.parseResponseResult(json);
                    Gson gson = new Gson();
                    PersonalInfo myinfo = gson.fromJson(result.getJsonData(), PersonalInfo.class);
                    startQuickSendService(userid,1 , myinfo);
                    finish();
                }
                break;
        }
    }

    /**
     * Sends an already built message and shows a toast, then closes the screen on success and on
     * failure alike.
     */
    public void SendCardMessage(ChatMessage message){
        chatService.sendMessage(message,new ReqCallback<ChatMessage>(){
            @Override
            public void onSuccess(ChatMessage data) {
                ToastUtil.showShortToastCenter(SayHellowActivity.this,"已发送");
                finish();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(SayHellowActivity.this,"发送失败");
                finish();
            }
        });
    }
    /**
     * Wraps the text in a TextMessage; either result only shows a toast and logs, leaving the
     * screen open so more greetings can be sent.
     */
    public void SendMessage(String message){
        TextMessage textMessage = new TextMessage(message);
        chatService.sendMessage(textMessage, new ReqCallback<ChatMessage>(){
            @Override
            public void onSuccess(ChatMessage data) {
                ToastUtil.showShortToastCenter(SayHellowActivity.this,"已发送");
                KLog.d(data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(SayHellowActivity.this,"发送失败");
                KLog.d(errMsg);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOutOfBounds(SayHellowActivity.this,event);
        // Only the initial press is tested; an ACTION_DOWN outside the window is consumed and is
        // not passed to the base handler.
        if (event.getAction()==MotionEvent.ACTION_DOWN&& isOutOfBounds(SayHellowActivity.this,event)){
            return true;
        }
        return super.onTouchEvent(event);
    }
    /**
     * Bounds are the decor view's size widened by the scaled window touch slop on every side. For
     * example, with a slop of 8 and a width of 720, x = -9 or x = 729 is outside, but x = 725 is
     * not.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
