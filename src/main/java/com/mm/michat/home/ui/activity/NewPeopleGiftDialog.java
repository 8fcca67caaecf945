/*
 * An incoming-call prompt shown as a full-screen activity with no title bar. It reads the caller
 * id, caller info string, call id and call type from the intent. Its hang button rejects the call
 * through CallManager, stops the call timer and closes the screen. Its answer button closes the
 * screen and accepts the call through CallIntentManager, as video when the type is 2 and as audio
 * otherwise.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.CallVideoUtils;
import com.mm.michat.call.util.manager.CallIntentManager;
import com.mm.michat.call.util.manager.CallManager;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.OtherUserInfoReqParam;

public class NewPeopleGiftDialog  extends MichatBaseActivity {


    @BindView(R.id.img_head1)
    CircleImageView civFriendhead;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_label)
    TextView tv_label;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_price)
    TextView tv_price;

    OtherUserInfoReqParam otherUserInfo;
    String userInfo;
    String userid;

    int callId;
    int callType;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature to be called before any content is added, so both
        // window settings sit in the hook that runs ahead of layout inflation.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);        //取消标题栏的显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
         this.userid = getIntent().getStringExtra("userid");
         this.userInfo = getIntent().getStringExtra("UserInfo");
         // Missing extras fall back to callId -1 and callType 1, and type 1 takes the audio branch
         // on answer, because only 2 selects video.
         this.callId = getIntent().getIntExtra("callId",-1);
         this.callType = getIntent().getIntExtra("callType",1);
    }

    @Override
    protected void initView() {
        super.initView();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @OnClick({R.id.ll_hang,R.id.ll_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_hang:

                // Rejects with the id, type and user taken from the intent, then stops the call
                // timer before the screen closes.
                CallManager.getInstance().rejectCall(callId,callType,userid);
                CallVideoUtils.getInstance().stopCallTimer();


                finish();
                break;
            case R.id.ll_answer:

                // finish only schedules the close, so the accept call below still runs. It is
                // given the application context rather than this finishing activity.
                finish();
                // For example, callType 2 opens the video answer flow, while 1, or any other
                // value, opens the audio one.
                if(callType==2){
                    CallIntentManager.acceptCallVideoByDialog(MiChatApplication.getContext(),callId,userid,userInfo,true);
                }else {
                    CallIntentManager.acceptCallAudioByDialog(MiChatApplication.getContext(),callId,userid,userInfo,true);
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_people_gift_dialog;
    }
}
