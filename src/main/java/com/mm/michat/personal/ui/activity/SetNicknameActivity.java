/*
 * Shows a single-line editor seeded from an intent extra, limits it by GB18030 byte count, and
 * returns the trimmed text on save. initView reads the old value, installs a byte-counting
 * InputFilter, and adds a watcher that refreshes the count label. right_1_click checks the text
 * and sets the result. Subclasses change the extra keys, result code, byte cap, title and
 * character rule through the protected hooks. initView and right_1_click call those hooks each
 * time, so an override takes effect everywhere.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.UserConstants;

import java.nio.charset.Charset;

/**
 * Edits the nickname ("nickname" extra), capped at 16 bytes in GB18030 like the other nickname
 * fields. A changed, lawful value goes back under "nickName" with result code 101; unchanged text
 * just closes. SetMemotextActivity reuses this screen for the signature.
 */
public class SetNicknameActivity extends MichatBaseActivity {

    /**
     * Byte counts use GB18030, where ASCII letters take 1 byte and common Chinese characters 2. So
     * 16 bytes hold 16 letters or 8 such characters.
     */
    private static final Charset GB18030 = Charset.forName("GB18030");

    EditText etInput;
    TextView tvMaxLength;
    String oldText = "";

    protected String inputKey() {
        return "nickname";
    }

    protected String resultKey() {
        return "nickName";
    }

    protected int resultCode() {
        return UserConstants.ACTIVITY_RESULT_NICKNAME;
    }

    protected int maxBytes() {
        return 16;
    }

    protected String title() {
        return "设置昵称";
    }

    /** Nicknames take letters, digits, underscores and spaces only. */
    protected boolean lawful(String text) {
        // right_1_click refuses to save when this returns false.
        return StringUtil.checkIsUnLawful(text);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setinterest;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setRightText(getString(R.string.chat_save), R.color.colorPrimaryBgTextColor);
        titleBar.setCenterText(title(), R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        etInput = (EditText) findViewById(R.id.et_input);
        tvMaxLength = (TextView) findViewById(R.id.tv_maxLength);
        String text = getIntent().getStringExtra(inputKey());
        // A missing extra becomes "", so the unchanged-text check and setSelection never see null.
        oldText = text == null ? "" : text;
        etInput.setText(oldText);
        etInput.setSelection(oldText.length());
        etInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Counts the bytes that remain outside the replaced range dstart..dend, then adds
                // the incoming piece. If the total passes maxBytes(), the whole insertion is
                // dropped by returning "" rather than cut short; returning null accepts it
                // unchanged. Example: 14 bytes kept plus a 2-byte character gives 16, which is
                // accepted; a 3-byte paste would give 17 and is refused.
                int kept = bytes(dest.subSequence(0, dstart)) + bytes(dest.subSequence(dend, dest.length()));
                return kept + bytes(source.subSequence(start, end)) > maxBytes() ? "" : null;
            }
        }});
        showCount();
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
    }

    private static int bytes(CharSequence text) {
        return text.toString().getBytes(GB18030).length;
    }

    private void showCount() {
        tvMaxLength.setText(bytes(etInput.getText()) + "/" + maxBytes());
    }

    @Override
    public void right_1_click() {
        String text = etInput.getText().toString().trim();
        // Emptiness is checked first and equality with oldText second. So unchanged text closes
        // with no result even if lawful() would reject it.
        if (StringUtil.isEmpty(text)) {
            ToastUtil.showShortToastCenter("内容不能为空");
        } else if (text.equals(oldText)) {
            finish();
        } else if (!lawful(text)) {
            ToastUtil.showShortToastCenter("不能包含特殊字符");
        } else {
            Intent intent = new Intent();
            intent.putExtra(resultKey(), text);
            setResult(resultCode(), intent);
            finish();
        }
    }
}
