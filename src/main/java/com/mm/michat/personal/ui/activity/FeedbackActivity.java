/*
 * Shows a feedback form with a free-text field and a contact field, each capped by GB18030 byte
 * length rather than character count, and sends both through UserService when the title bar's
 * right action fires. Each field's cap comes from an InputFilter that measures the text as it
 * would be after the edit. The content filter also writes the "n/72" counter for each edit it
 * accepts. The back action asks for confirmation only when content has been typed. memo and link
 * are re-read from the two inputs whenever either title bar action runs.
 */
package com.mm.michat.personal.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.service.UserService;

import java.io.UnsupportedEncodingException;

public class FeedbackActivity extends MichatBaseActivity {

    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.tv_maxLength) TextView tvMaxLength;
    @BindView(R.id.et_contact) EditText etContact;
    @BindView(R.id.clearNumberImageView) ImageView clearNumberImageView;

    /**
     * Hold the contact and content text captured when a title bar action fires; they are
     * overwritten each time and are not tracked while typing.
     */
    String link = "";
    String memo = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {

        setImmersive(getResources().getColor(R.color.colorPrimary), true);

        String centerContent = getResources().getString(R.string.feedback);
        String topRight = getResources().getString(R.string.commit);

        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setCenterText(centerContent, R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setRightText(topRight, R.color.colorPrimaryBgTextColor);
        // Registers this activity as the title bar's callback; left_1_click and right_1_click are
        // the overrides that handle its actions.
        titleBar.setTitleBarCall(this);

        // Seeds the counter with the byte length of any text already present. In GB18030 ASCII
        // takes 1 byte and common Chinese characters take 2, so 72 bytes is, for example, 72 Latin
        // letters or 36 Chinese characters.
        int currentLen = 0;
        try {
            currentLen = etContent.getText().toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvMaxLength.setText(currentLen +"/72");
        // setFilters replaces any filters declared in the layout, so the byte cap is the only one
        // on this field.
        etContent.setFilters(new InputFilter[]{memotxInputFilter});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etContent.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pins the counter at 0/72 once the field is empty, whatever edit emptied it.
                if (StringUtil.isEmpty(etContent.getText().toString())) {
                    tvMaxLength.setText("0" +"/72");
                }
            }
        });

        // The contact field gets a 20-byte GB18030 cap and has no visible counter.
        etContact.setFilters(new InputFilter[]{inputFilter});
        clearNumberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "" passes through inputFilter as a deletion and then through the watcher
                // below, which hides this button again.
                etContact.setText("");
            }
        });

        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the contact field holds text.
                if(TextUtils.isEmpty(etContact.getText())) {
                    clearNumberImageView.setVisibility(View.GONE);
                } else {
                    clearNumberImageView.setVisibility(View.VISIBLE);
                }
                etContact.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Left empty; the title bar is set up in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    /**
     * Caps the content at 72 GB18030 bytes and refreshes the counter for each accepted edit. A
     * refused edit returns "", so nothing is inserted and the counter keeps its last value.
     */
    InputFilter memotxInputFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            try {
                // The sum is the current size, less the replaced range, plus the insert.
                // With 70 bytes held, a 2-byte character reaches 72 and is accepted, while a
                // further "a" would reach 73 and be refused.
                int dValue = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sValue = source.toString().getBytes("GB18030").length;

                // An edit that would pass 72 is dropped whole, not truncated: pasting 10 bytes
                // into 65 held bytes gives 75 and inserts nothing.
                if((dValue+sValue)>72)
                    return "";
                tvMaxLength.setText((dValue+sValue) +"/72");
                // An empty source over a non-empty range is a deletion; the whole range is
                // removed.
                if (source.length() < 1 && dend-dstart >= 1)
                    return "";

                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    };

    /**
     * Uses the same byte arithmetic as the content filter, with a 20-byte cap and no counter. With
     * 18 bytes held, one Chinese character (2 bytes) fits, but a second one is refused.
     */
    InputFilter inputFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            try {
                int dValue = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sValue = source.toString().getBytes("GB18030").length;

                if((dValue+sValue)>20)
                    return "";
                if (source.length() < 1 && dend-dstart >= 1)
                    return "";

                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Reached only when the charset is unavailable; the edit is refused.
            return "";
        }
    };

    /**
     * Back action. With non-empty content it shows a confirm dialog, and only the positive button
     * finishes the activity; cancel just closes the dialog. Text in the contact field alone does
     * not trigger the prompt.
     */
    @Override
    public void left_1_click(boolean should_goback) {
        memo = etContent.getText().toString();
        link = etContact.getText().toString();

        if(!StringUtil.isEmpty(memo)) {
            String log_out_content =  getResources().getString(R.string.esc_edit);
            String confirm =  getResources().getString(R.string.confirm);
            String cancel =  getResources().getString(R.string.cancel);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(log_out_content);
            builder.setPositiveButton(confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FeedbackActivity.this.finish();
                        }
                    });
            builder.setNegativeButton(cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.show();
        } else
            finish();
    }

    /**
     * Submit action. Empty content only shows a prompt toast. Otherwise the contact and content go
     * to UserService.UserReturn. On success the server's message is toasted and the activity
     * finishes. On failure a fixed network-failure string is shown, whatever code and msg arrive,
     * and the form stays open for a retry.
     */
    @Override
    public void right_1_click() {


        memo = etContent.getText().toString();
        link = etContact.getText().toString();

        // Both strings are read before the request so the failure callback can show xiaoxi.
        String sendkongge = getResources().getString(R.string.input_feed);
        String xiaoxi = getResources().getString(R.string.net_fail);

        if(StringUtil.isEmpty(memo)){
            ToastUtil.showShortToastCenter(FeedbackActivity.this, sendkongge);
        }else {
            new UserService().UserReturn(link, memo, new ReqCallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    ToastUtil.showShortToastCenter(FeedbackActivity.this, msg);
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtil.showShortToastCenter(FeedbackActivity.this, xiaoxi);
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind looks up the four views by id and throws if any is missing, so it has to run once
        // the content view exists, here after super.onCreate.
        ButterKnife.bind(this);
    }
}
