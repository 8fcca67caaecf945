/*
 * Reads the outcome of the face check from the intent, fills the result texts, and offers a retry
 * only after a failure. Both buttons close this screen. A retry first opens FaceAuthActivity again
 * with the current head photo.
 */
package com.mm.michat.common.activity;

import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.utils.manager.UserIntentManager;

/**
 * Shows how the face verification in FaceAuthActivity ended ("isAuthOK" extra). After a failure
 * the user can start it again with the current head photo.
 */
public class FaceAuthResultActivity extends MichatBaseActivity implements View.OnClickListener {

    private boolean isAuthOK;

    @Override
    protected void getIntentData() {
        // A missing extra counts as a failure, so the retry button is shown.
        isAuthOK = getIntent().getBooleanExtra("isAuthOK", false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_faceauthresult;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setCenterText("真人认证", R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        ((TextView) findViewById(R.id.tv_result)).setText(isAuthOK ? "认证成功" : "认证失败");
        ((TextView) findViewById(R.id.tv_resulthint)).setText(isAuthOK
                ? "恭喜您已通过真人认证" : "人脸与头像不一致，请重新认证");
        View retry = findViewById(R.id.btn_retry);
        // The retry button is hidden after a success, so only the finish button can reach
        // onClick's finish.
        retry.setVisibility(isAuthOK ? View.GONE : View.VISIBLE);
        retry.setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_retry) {
            // The retry opens a fresh verification; the finish() below still closes this screen,
            // so the next result screen replaces it.
            UserIntentManager.navToFaceAuthActivity(this, UserSession.getSelfHeadpho());
        }
        finish();
    }
}
