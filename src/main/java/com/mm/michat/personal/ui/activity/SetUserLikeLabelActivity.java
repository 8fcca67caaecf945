/*
 * Lets the user pick up to five liked labels, each shown as a toggleable chip in a flow layout.
 * The label list is chosen by the session's sex value. getIntentData reads the earlier selection
 * as a pipe-separated string and whether to hand the result back. initView marks the chips that
 * match, and each tap updates selectLabel and then repaints the confirm button through
 * checkLabelList. On confirm the selection is joined back with "|" and either returned to the
 * caller as an activity result, or sent to the server before the home screen opens.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UserConstants;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.LabelTextview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetUserLikeLabelActivity extends MichatBaseActivity {

    @BindView(R.id.labelflowlayout)
    FlowLayout labelflowlayout;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rb_commit)
    TextView rbCommit;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;


    /**
     * Labels offered for selection. initView points this at one of the Config lists by plain
     * assignment, so it refers to that list rather than holding a copy.
     */
    List<String> labelList = new ArrayList<>();
    /**
     * Current selection in tap order, capped at five by the click handler. It must stay a
     * resizable list because taps add and remove entries.
     */
    List<String> selectLabel = new ArrayList<>();
    String selectLabeltext = "";
    /**
     * Status bar height in pixels. It stays 0 if the system dimen can't be read, and initView then
     * falls back to 20dp.
     */
    int statusBar_Height = 0;
    /**
     * True when the caller wants the selection back as a result instead of having it saved and the
     * home screen opened.
     */
    boolean needreturn = false;

    @Override
    protected void getIntentData() {
        selectLabeltext = getIntent().getStringExtra("likelabeltext");
        needreturn = getIntent().getBooleanExtra("needreturn",false);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The translucent status bar lets content draw underneath it, which is why initView pads
        // rlContent at the top.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            // Looks up the platform's status_bar_height dimen by name. An id of 0 means the dimen
            // is absent, so the height stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.white), true);
        if (statusBar_Height>0) {
            rlContent.setPadding(0,statusBar_Height,0,0);
        } else {
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(),20);
            rlContent.setPadding(0,statusBar_Height,0,0);
        }
        if (needreturn){
            // INVISIBLE rather than GONE keeps the skip button's space, so the title row layout
            // does not shift.
            tvSkip.setVisibility(View.INVISIBLE);
        }else {
            tvSkip.setVisibility(View.VISIBLE);
        }
        String[] todoarray;
        if (!StringUtil.isEmpty(selectLabeltext)){
             // The regex class "[|]" matches a literal pipe, so "a|b" gives ["a","b"]. A bare "|"
             // is an empty alternation and would split between every character.
             todoarray = selectLabeltext.split("[|]");
            if (todoarray.length>0) {
                List tempList = java.util.Arrays.asList(todoarray);
                // Copied into an ArrayList because Arrays.asList has a fixed size, and the click
                // handler's add or remove would throw UnsupportedOperationException on it.
                selectLabel = new ArrayList<>(tempList);
            }
        }
        // The value "2" selects boylabelContent and every other value selects girllabelContent. A
        // null sex value throws NullPointerException here.
        if (UserSession.getUserSex() .equals("2")) {
            labelList =  Config.boylabelContent;
        } else {
            labelList =  Config.girllabelContent;
        }
        checkLabelList();
        String tag_confirm= getResources().getString(R.string.tag_confirm);
        String tag_max = getResources().getString(R.string.tag_max);
        for (String label : labelList) {
            LabelTextview labelTextview = new LabelTextview(this);
            labelTextview.setText(label);
            // A preselected entry that matches no offered label gets no chip, but it still counts
            // toward the five and is still submitted.
            for (String selectlaebl : selectLabel) {
                if (selectlaebl.equals(label)) {
                    labelTextview.setIsselect(true);
                }
            }

            labelTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselecting always succeeds. Selecting is refused with the tag_max toast
                    // once five labels are chosen.
                    if (labelTextview.isIsselect()) {
                        labelTextview.setIsselect(false);
                        selectLabel.remove(labelTextview.getText().toString());
                        rbCommit.setText(tag_confirm+selectLabel.size()+"/5）");
                    } else {
                        if (selectLabel.size()<5) {
                            labelTextview.setIsselect(true);
                            // A chip with empty text is marked selected but not added, so the
                            // count does not change.
                            if (!StringUtil.isEmpty(labelTextview.getText())){
                                selectLabel.add(labelTextview.getText().toString());
                            }
                            rbCommit.setText(tag_confirm+selectLabel.size()+"/5）");
                        } else {
                            ToastUtil.showShortToastCenter(tag_max);
                        }
                    }
                    // Repaints the confirm button so it switches between its active and disabled
                    // look whenever the count crosses zero.
                    checkLabelList();
                }
            });

            labelflowlayout.addView(labelTextview);
        }

    }

    /**
     * Sets the confirm text to the count out of five and picks colours: primary background with at
     * least one label, divider colour at zero. For example, 3 chosen reads tag_confirm + "3/5）".
     * The button background must be a GradientDrawable, or the cast throws ClassCastException.
     */
    void checkLabelList(){
        String tag_confirm= getResources().getString(R.string.tag_confirm);
        GradientDrawable bt_cornerbuttonBackgroundshaperect=(GradientDrawable)rbCommit.getBackground();
        int color5rgb = getResources().getColor(R.color.DividerColor);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        if (selectLabel.size()>0){
            rbCommit.setText(tag_confirm+selectLabel.size()+"/5）");
            bt_cornerbuttonBackgroundshaperect.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        }else {
            rbCommit.setText(tag_confirm+"0/5）");
            bt_cornerbuttonBackgroundshaperect.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserlikelabel;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @OnClick({R.id.rb_commit, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit:
                // An empty selection only shows the tag_min toast; nothing is returned or saved.
                if (selectLabel.size()<1){
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.tag_min));
                }else {
                    // Joining with "|" turns ["a","b"] into "a|b", the same format getIntentData
                    // parses.
                    String labelstr = StringUtil.list2string("|",selectLabel);
                      if (needreturn){
                          Intent intent = new Intent();
                          intent.putExtra("likelabeltext",labelstr);
                          // The result code is ACTIVITY_RESULT_LIKELABEL rather than RESULT_OK, so
                          // the caller must test for that value.
                          setResult(UserConstants.ACTIVITY_RESULT_LIKELABEL, intent);
                          finish();
                      }else {
                          // The save is not awaited. Navigation and finish happen at once, before
                          // onSuccess or onFail runs.
                          setUserLikeLabel(labelstr);
                          HomeIntentManager.navToHomeActivity(this,0);
                          finish();
                      }
                }
                break;
            case R.id.tv_skip:
                // In return mode, skipping just closes the screen without setting a result.
                if (needreturn){
                    finish();
                }else {
                    HomeIntentManager.navToHomeActivity(this,0);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the whole task to the background instead of closing this screen. The
        // event is then still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.moveTaskToBack(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    void  setUserLikeLabel(String label) {
        new UserService().setUserLikeLabel(label, new ReqCallback<String>() {
            @Override
            public void onSuccess(String values) {

            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // Error code -1 shows the generic net_fail message; any other code shows the
                // server's own message.
                if ((errcode == -1)) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(errmsg);
                }
            }
        });
    }
}
