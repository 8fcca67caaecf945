/*
 * Shows a centered dialog where the user types a memo name for another user, identified by userid,
 * and submits it through FriendshipService. bindView fills in the nickname and avatar when they
 * are given, attaches the byte-length input filter and a watcher that toggles the clear icon, then
 * opens the soft keyboard. The commit button sends the trimmed text. On success the dialog shows a
 * toast, posts a RefreshNicknameEvent and closes; on failure it shows a retry toast and closes.
 * The Unbinder from bindView is released in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.event.RefreshNicknameEvent;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

/**
 * Lint is silenced because the dialog receives its data through a constructor; a system-recreated
 * instance uses the empty constructor and has null userid, headpho and nickname.
 */
@SuppressLint("ValidFragment")
public class SetMemoNameDialog extends BaseCenterDialog {


    @BindView(R.id.rb_clean)
    RoundButton rbClean;
    @BindView(R.id.rb_cancle)
    RoundButton rbCancle;
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;
    Unbinder unbinder;
    /**
     * userid, headpho and nickname come from the four-argument constructor; userid is sent with
     * the memo, and the other two only fill the header.
     */
    String userid;
    String headpho;
    String nickname;
    Context mContext;

    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.et_memoname)
    EditText etMemoname;
    @BindView(R.id.ll_setmemoname)
    LinearLayout llSetmemoname;

    public SetMemoNameDialog(String mUserId, String mUserImg, String nickname, Context mContext) {
        this.userid = mUserId;
        this.headpho = mUserImg;
        this.nickname = nickname;
        this.mContext = mContext;
    }


    public SetMemoNameDialog() {
    }

    /**
     * Requests focus and the soft keyboard for the memo box; it does nothing before the views are
     * bound, while etMemoname is still null.
     */
    public void showKeyboard() {

        if (etMemoname!= null) {
            etMemoname.setFocusable(true);
            etMemoname.setFocusableInTouchMode(true);
            etMemoname.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) etMemoname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.showSoftInput(etMemoname, 0);
        }
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // When the nickname or avatar is missing, the layout's default stays in place instead of
        // empty text or a blank load.
        if (!StringUtil.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!StringUtil.isEmpty(headpho)) {
            // The avatar skips the memory cache but may be stored on disk, and the head_default
            // drawable shows if loading fails.
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .error(R.drawable.head_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
            GlideUtils.loadImageViewOptions(getContext(),headpho, options, ivHeadpho,1);
        }
        // Setting the filter array replaces any filters the layout declared, such as a maxLength.
        etMemoname.setFilters(new InputFilter[]{inputFilter});
        etMemoname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box holds text; the color reset runs on
                // every change.
                if (TextUtils.isEmpty(etMemoname.getText())){
                    ivClean.setVisibility(View.GONE);
                }else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                etMemoname.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        showKeyboard();


    }
    // Limits the memo name to 16 bytes in GB18030 encoding
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The current text counts, except any range being replaced. ASCII takes 1
                // byte and common Chinese characters take 2. Example: 6 Chinese characters use 12
                // bytes and leave room for 4 letters. Pasting 3 more Chinese characters (6 bytes)
                // is rejected whole, not truncated.
                if (dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 16) {
                    return "";
                }
                // A pure deletion gets an empty replacement, so the range is removed. For example,
                // backspace over one character has an empty source and dend - dstart equal to 1.
                // Otherwise the incoming text is accepted unchanged.
                return source.length() < 1 && dend - dstart >= 1 ? "" : source;
            } catch (UnsupportedEncodingException e) {
                // If the encoding lookup throws, the edit's new text is replaced by nothing, so
                // typing has no effect.
                e.printStackTrace();
                return "";
            }
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_setmemoname;
    }

    @OnClick({R.id.iv_clean, R.id.rb_cancle, R.id.rb_clean, R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                // Clearing the box fires the text watcher, which hides the clear icon again.
                etMemoname.setText("");
                etMemoname.setHint(getResources().getString(R.string.clear_remarks));
                break;
            case R.id.rb_cancle:
                dismiss();
                break;
            case R.id.rb_clean:


                break;
            case R.id.rb_commit:
                // Trimmed text is sent even when it is empty, so clearing the box and committing
                // sends an empty memo.
                String memoName = etMemoname.getText().toString().trim();
                final String successText = getResources().getString(R.string.home_setting_tab)
                        + getResources().getString(R.string.success);
                final String failText = getResources().getString(R.string.fail_retry);
                new FriendshipService().setUserMemoName(userid,memoName, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String responseInfo) {
                        ToastUtil.showShortToastCenter(successText);
                        // The event carries the server's response string, not the typed memo.
                        EventBus.getDefault().post(new RefreshNicknameEvent(responseInfo));
                        dismiss();
                    }


                    @Override
                    public void onFail(int errCode, String responseInfo) {
                       // Any failure shows the same generic message and closes; neither the server
                       // text nor the error code is shown.
                       ToastUtil.showShortToastCenter(failText);
                        dismiss();
                    }
                });

                break;
        }
    }

}
