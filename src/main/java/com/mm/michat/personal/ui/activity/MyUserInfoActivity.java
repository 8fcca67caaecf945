/*
 * Shows a profile screen whose two rows each open a separate editing activity, under a coloured
 * title bar. Whether the user can leave depends on SPUtil.readIsFristSP("isfrist"). When it
 * returns true, the title bar gets no back arrow and the back key does nothing; otherwise both
 * finish the activity.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.common.base.MichatBaseActivity;

import java.util.ArrayList;

public class MyUserInfoActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.layout_nickname)
    RelativeLayout layoutNickname;
    @BindView(R.id.layout_memotext)
    RelativeLayout layoutMemotext;

    boolean needreturn = false;
    boolean islady = false;
    private ArrayList<String> listEdu;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myuserinfo;
    }

    @Override
    protected void getIntentData() {
        // Read from the launching intent, defaulting to false when the extra is absent.
        needreturn = this.getIntent().getBooleanExtra("needreturn", false);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        layoutNickname.setOnClickListener(this);
        layoutMemotext.setOnClickListener(this);

        // The back arrow is shown only when the flag read returns false; the title text, colour
        // and callback below are set either way.
        if (!SPUtil.readIsFristSP("isfrist")) {
            titleBar.setLeftImage(R.drawable.top_back_icon_s);
        }
            titleBar.setCenterText("我的资料", R.color.colorPrimaryBgTextColor);
            titleBar.setTitleBarBackColor(R.color.colorPrimary);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        // One Intent per click; each case sets its own target class, and any id without a case
        // starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout_nickname: {
                intent.setClass(this, SetUserInfoActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.layout_memotext: {
                intent.setClass(this, SetUserInfoActivity1.class);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void left_1_click(boolean isclick) {
        // The left title-bar action closes the screen.
        exitActivity();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so when the flag read returns true the back key is
        // ignored.
        if (!SPUtil.readIsFristSP("isfrist")) {
            exitActivity();
        }
    }

    public void exitActivity() {
        finish();
    }
}
