/*
 * Edits an interest text passed in through the intent and returns it to the caller. An InputFilter
 * caps the text at 30 bytes in the GB18030 encoding and updates an "n/30" counter as the user
 * types. A TextWatcher resets the counter whenever the field is emptied. The title bar's right
 * action checks the text and, if it changed, sets it as the activity result under "interest" with
 * code UserConstants.ACTIVITY_RESULT_INTEREST before finishing.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.UserConstants;

import java.io.UnsupportedEncodingException;

public class SetInterestActivity extends MichatBaseActivity {
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_maxLength)
    TextView tvMaxLength;

    /**
     * The value received at start. right_1_click compares the edited text against it so an
     * unchanged value is not returned.
     */
    String memotext = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setinterest;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // getExtras returns null when the intent carries no extras, so the caller has to pass
        // extras. A missing "interest" key gives null, which the empty check below treats as an
        // empty field.
        memotext = getIntent().getExtras().getString("interest");
        String save = getResources().getString(R.string.chat_save);
        String setsign = getResources().getString(R.string.input_int);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setRightText(save, R.color.colorPrimaryBgTextColor);
        titleBar.setCenterText(setsign, R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        if (!StringUtil.isEmpty(memotext)) {
            etInput.setText(memotext);
            etInput.setSelection(memotext.length());
        } else {
            etInput.setText("");
            etInput.setSelection(0);
        }
        // The filter is installed after the initial text is set, so it checks only later edits.
        // The counter is then seeded from the current byte size.
        etInput.setFilters(new InputFilter[]{memotxInputFilter});
        try {
            // Example: "abc" is 3 bytes in GB18030 and shows "3/30".
            tvMaxLength.setText(etInput.getText().toString().getBytes("GB18030").length+ "/30");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            tvMaxLength.setText(0+ "/30");
        }
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                etInput.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Forces the counter to 0/30 whenever the field is empty after a change.
                if (StringUtil.isEmpty(etInput.getText().toString()))
                    tvMaxLength.setText( "0/30");
            }
        });
    }

    InputFilter memotxInputFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The new size is the current text minus the replaced range plus the inserted
                // text. Example: 28 bytes present plus one 2-byte character
                // gives 30 and is accepted; one more ASCII character gives 31 and is rejected by
                // returning "".
                int destLength = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sourceLength = source.toString().getBytes("GB18030").length;
                int newLen = destLength + sourceLength;
                if (newLen > 30) {
                    return "";
                }
                // The counter shows the size after this edit, before the edit is applied. A
                // rejected edit returns earlier and leaves the counter at its previous value.
                tvMaxLength.setText(newLen + "/30");
            } catch (UnsupportedEncodingException e) {
                // If GB18030 is unavailable, every edit is rejected.
                e.printStackTrace();
                return "";
            }
            // Only accepted edits reach here. A pure deletion (empty source over a non-empty
            // range) returns an empty replacement, which removes the range. Any other edit is kept
            // by returning source.
            if (source.length() < 1 && (dend - dstart) >= 1) {
                return "";
            }
            return source;
        }
    };

    /**
     * Empty text only shows a toast. Text equal to memotext finishes without setting a result.
     * Text for which StringUtil.checkIsUnLawful returns false shows a toast and returns before
     * super.right_1_click. Otherwise the text is handed back through setResult before finishing.
     * The intent names SetUserInfoActivity but is never started; it only carries the result data.
     */
    @Override
    public void right_1_click() {
        if (StringUtil.isEmpty(etInput.getText().toString())) {
            ToastUtil.showShortToastCenter("请填写签名");
        } else {
            if(etInput.getText().toString().equals(memotext)){
                finish();
            }else {
                if (!StringUtil.checkIsUnLawful(etInput.getText().toString())) {
                    ToastUtil.showShortToastCenter("昵称不能包含特殊字符");
                    return;
                } else {
                    Intent intent = new Intent(this, SetUserInfoActivity.class);
                    intent.putExtra("interest", etInput.getText().toString());
                    this.setResult(UserConstants.ACTIVITY_RESULT_INTEREST, intent);
                    finish();
                }
            }
        }
        super.right_1_click();
    }

    @Override
    public void left_1_click(boolean clickAble) {
        super.left_1_click(clickAble);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Left empty; the title bar is configured in initView instead.
     */
    @Override
    protected void initTopTitleBar() {
    }
}
