/*
 * Lets the user toggle labels from a sex-specific list held in Config, and returns the chosen ones
 * joined by "|". initView seeds selectLabel from the extra, loads the label list if it is still
 * empty, and builds one LabelTextview per label. Each label's click adds or removes it from
 * selectLabel and refreshes the count. onClick handles back and save, and save refuses an empty
 * choice.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UserConstants;
import com.mm.michat.personal.ui.widget.LabelTextview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks up to five labels for the user's own profile from the labels of the user's sex. The
 * "labeltext" extra ("a|b") preselects; the choice goes back under "labeltext" with result code
 * 110.
 */
public class SetUserLabelActivity extends MichatBaseActivity implements View.OnClickListener {

    private static final int MAX = 5;

    private TextView tcLabelcount;
    private final List<String> selectLabel = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserlikelabel2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        ((TextView) findViewById(R.id.tv_centertitle)).setText("我的标签");
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText(getString(R.string.chat_save));
        tvRight.setOnClickListener(this);
        findViewById(R.id.iv_topback).setOnClickListener(this);
        tcLabelcount = (TextView) findViewById(R.id.tc_labelcount);

        String labeltext = getIntent().getStringExtra("labeltext");
        if (!StringUtil.isEmpty(labeltext)) {
            // Splits on a literal "|" (the brackets stop it acting as a regex pipe), so "a|b"
            // gives [a, b]. Preselected labels that are missing from the current list get no view,
            // so they cannot be removed here. They still count toward MAX and are returned on
            // save.
            selectLabel.addAll(Arrays.asList(labeltext.split("[|]")));
        }
        String sex = UserSession.getUserSex();
        boolean woman = Config.SEX_WOMAN.equals(sex);
        List<String> labelList = woman ? Config.girllabelContent : Config.boylabelContent;
        // Config.setLabelContent runs only when the list for this sex is empty and the sex is
        // known, then the list is read again from Config. With no sex known the list may stay
        // empty and no labels are shown.
        if (labelList.isEmpty() && !StringUtil.isEmpty(sex)) {
            Config.setLabelContent(sex);
            labelList = woman ? Config.girllabelContent : Config.boylabelContent;
        }
        showCount();
        ViewGroup labelflowlayout = (ViewGroup) findViewById(R.id.labelflowlayout);
        labelflowlayout.removeAllViews();
        for (String label : labelList) {
            final LabelTextview labelTextview = new LabelTextview(this);
            labelTextview.setText(label);
            labelTextview.setIsselect(selectLabel.contains(label));
            labelTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = labelTextview.getText();
                    if (labelTextview.isIsselect()) {
                        labelTextview.setIsselect(false);
                        selectLabel.remove(text);
                    } else if (selectLabel.size() < MAX) {
                        labelTextview.setIsselect(true);
                        selectLabel.add(text);
                    } else {
                        ToastUtil.showShortToastCenter(getString(R.string.tag_max));
                    }
                    showCount();
                }
            });
            labelflowlayout.addView(labelTextview);
        }
    }

    private void showCount() {
        tcLabelcount.setText("已选标签（" + selectLabel.size() + "/" + MAX + "）");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_topback) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            if (selectLabel.isEmpty()) {
                ToastUtil.showShortToastCenter(getString(R.string.tag_min));
                return;
            }
            Intent intent = new Intent();
            // Joins with "|", the same separator split above, so the caller can pass the result
            // straight back in as the "labeltext" extra.
            intent.putExtra("labeltext", StringUtil.list2string("|", selectLabel));
            setResult(UserConstants.ACTIVITY_RESULT_LABEL, intent);
            finish();
        }
    }
}
