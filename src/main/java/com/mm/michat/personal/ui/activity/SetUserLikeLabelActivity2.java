/*
 * Shows the same five-label picker under a title bar and always hands the selection back to the
 * caller rather than saving it. initView reads the earlier pipe-separated selection, and
 * setLabelInfo builds one chip per offered label, marks the matches and keeps the counter text in
 * step with each tap. The right title action validates through checkLabelinfoisok, which may
 * reload the label list and rebuild the chips. It then returns the joined selection as an activity
 * result. The back arrow closes without a result.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity2;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UserConstants;
import com.mm.michat.personal.ui.widget.LabelTextview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetUserLikeLabelActivity2 extends MichatBaseActivity {

    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tc_labelcount)
    TextView tcLabelcount;

    @BindView(R.id.labelflowlayout)
    FlowLayout labelflowlayout;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;

    List<String> labelList = new ArrayList<>();
    /**
     * Selected labels in tap order, kept at most five by the click handler. It is a resizable
     * ArrayList so taps can add and remove entries.
     */
    List<String> selectLabel = new ArrayList<>();
    String selectLabeltext = "";

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary),true);
        // Read here, because getIntentData only defers to the base class, and setLabelInfo needs
        // this value already set.
        selectLabeltext = getIntent().getStringExtra("likelabeltext");
        setLabelInfo();
    }

    /**
     * Rebuilds the chip list from scratch. It picks the label source by sex value, parses the
     * earlier selection, updates the counter and adds one chip per label. It can run again because
     * existing chips are removed first, so no duplicates pile up.
     */
    void setLabelInfo() {
       
        if (UserSession.getUserSex() .equals("2")) {
            labelList =  Config.boylabelContent;
        } else {
            labelList =  Config.girllabelContent;
        }
        String[] todoarray;
        if (!StringUtil.isEmpty(selectLabeltext)){
            // Splits on a literal pipe, so "a|b" gives ["a","b"]. The result is wrapped in an
            // ArrayList below because Arrays.asList cannot grow or shrink.
            todoarray = selectLabeltext.split("[|]");
            if (todoarray.length>0) {
                List tempList = java.util.Arrays.asList(todoarray);
                // On a rebuild, this replaces taps made so far with the selection the intent
                // carried. With no intent text, the current selection is kept.
                selectLabel = new ArrayList<>(tempList);
            }
        }
        String tag_he=  getResources().getString(R.string.he_tag);
        String tag_max = getResources().getString(R.string.tag_max);

        // The counter reads he_tag + count + "/5）". For example, two preselected labels give
        // he_tag + "2/5）".
        tcLabelcount.setText(tag_he+selectLabel.size()+"/5）");

                 if (labelflowlayout.getChildCount()>0){
                     labelflowlayout.removeAllViews();
                 }
                    for (String label : labelList) {
                        LabelTextview labelTextview = new LabelTextview(this);
                        labelTextview.setText(label);
                        for (String selectlaebl : selectLabel) {
                            if (selectlaebl.equals(label)) {
                                labelTextview.setIsselect(true);
                            }
                        }
                        labelTextview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (labelTextview.isIsselect()) {
                                    labelTextview.setIsselect(false);
                                    selectLabel.remove(labelTextview.getText().toString());
                                    tcLabelcount.setText(tag_he+selectLabel.size()+"/5）");
                                } else {
                                    // At five, further taps only show the tag_max toast. Only the
                                    // counter text tracks changes; no button colour is refreshed.
                                    if (selectLabel.size()<5) {
                                        labelTextview.setIsselect(true);
                                        if (!StringUtil.isEmpty(labelTextview.getText())){
                                            selectLabel.add(labelTextview.getText().toString());
                                        }
                                        tcLabelcount.setText(tag_he+selectLabel.size()+"/5）");
                                    } else {
                                        ToastUtil.showShortToastCenter(tag_max);
                                    }
                                }
                            }
                        });

                        labelflowlayout.addView(labelTextview);
                    }
    }

    /**
     * When labelList is empty, asks Config to load the other sex's labels, which setLabelInfo
     * shows, and rebuilds the views on success. Returns false only when the list is still empty
     * after that.
     */
    boolean checkLabelinfoisok(){
        if (labelList.size()<1) {
            if (  UserSession.getUserSex() .equals("2")) {
                if (Config.setLabelContent("1")) {
                    setLabelInfo();
                    return true;
                }
            } else {
                if (Config.setLabelContent("2")) {
                    setLabelInfo();
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserlikelabel2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @OnClick({R.id.iv_topback, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                // The back arrow sets no result, so the caller gets the default cancelled result.
                finish();
                break;
            case R.id.tv_right:
                // Labels that could not be loaded do not block returning
                if (checkLabelinfoisok() && selectLabel.size()<1) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.tag_min));
                }else {
                    String labelstr = StringUtil.list2string("|",selectLabel);
                    // The explicit target only carries the result data; setResult does not start
                    // QuickSetUserInfoBySelfActivity2.
                    Intent intent = new Intent(this, QuickSetUserInfoBySelfActivity2.class);
                    intent.putExtra("likelabeltext",labelstr);
                    // Uses the custom ACTIVITY_RESULT_LIKELABEL code. When the labels could not be
                    // loaded, whatever selectLabel holds is returned, possibly nothing.
                    setResult(UserConstants.ACTIVITY_RESULT_LIKELABEL, intent);
                    finish();
                }
                break;
        }
    }
}
