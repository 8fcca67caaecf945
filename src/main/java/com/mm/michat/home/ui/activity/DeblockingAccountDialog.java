/*
 * A centred dialog that asks for the lock password stored under SPUtil.KEY_LOCKPASSWORD in
 * "sys_setting" preferences. When the trimmed entry equals it, the dialog posts
 * DebLockAccountEvent(true) on the default EventBus and dismisses itself. Touching outside does
 * not close it, and the back key is swallowed, so a correct password or the close icon are the
 * only exits. The close icon also finishes the host activity. bindView reads the stored password
 * once, keeps the keyboard shown and toggles the clear icon as the text changes. dismiss hides the
 * keyboard before closing.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.event.DebLockAccountEvent;

import org.greenrobot.eventbus.EventBus;

public class DeblockingAccountDialog extends BaseCenterDialog {

    @BindView(R.id.tv_deblocktitle)
    TextView tvDeblocktitle;
    @BindView(R.id.et_deblockpd)
    EditText etDeblockpd;
    @BindView(R.id.cleanpd)
    ImageView cleanpd;
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;
    @BindView(R.id.ll_deblockaccount)
    LinearLayout llDeblockaccount;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * lockpd is read once in bindView, so a change to the stored value while the dialog is open is
     * not seen. password holds the last submitted entry.
     */
    String lockpd,password;
    /**
     * unbinder1 comes from the bind in onCreateView. unbinder comes from bindView and is the one
     * released in onDestroyView.
     */
    Unbinder unbinder1;
    Unbinder unbinder;

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_deblockaccount;
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        etDeblockpd.setFocusable(true);
        etDeblockpd.setFocusableInTouchMode(true);
        etDeblockpd.requestFocus();
        lockpd = new SPUtil("sys_setting").getString(SPUtil.KEY_LOCKPASSWORD,"");
        // Together with requestFocus above, ALWAYS_VISIBLE makes the keyboard appear as soon as
        // the dialog opens.
        getDialog().getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        etDeblockpd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible exactly while the field holds text, so clearing it
                // through cleanpd hides the icon again.
                if (TextUtils.isEmpty(etDeblockpd.getText())) {
                    cleanpd.setVisibility(View.GONE);
                } else {
                    cleanpd.setVisibility(View.VISIBLE);
                }
                // Every edit, including a clear, sets the text colour back to black.
                etDeblockpd.setTextColor(Color.BLACK);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss, while the dialog still has its focused view to supply the
        // window token that hintKbTwo needs.
        hintKbTwo();
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for KEYCODE_BACK on both key down and key up, so back never reaches
                // the dialog. Other keys are passed on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //控件置null
        unbinder.unbind();
    }


    @OnClick({R.id.cleanpd, R.id.rb_commit, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cleanpd:
                etDeblockpd.setText("");
                break;
            case R.id.rb_commit:
                // The entry is trimmed before comparing, so typing " 1234 " passes when the stored
                // value is "1234". An entry of only spaces is empty after trimming and is caught
                // by the next check.
                password = etDeblockpd.getText().toString().trim();
                if(StringUtil.isEmpty(password)){
                    ToastUtil.showShortToastCenter("请输入密码");
                    return;
                }
                // A mismatch leaves the dialog open with the entry kept, so the user can edit it
                // and submit again.
                if(!password.equals(lockpd)){
                    ToastUtil.showShortToastCenter("密码错误，请确认后重新填写");
                    return;
                }

                //输入正确密码来解锁账号
                EventBus.getDefault().post(new DebLockAccountEvent(true));
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                // Closing also ends the host activity, so the user cannot go back to it without
                // unlocking.
                getActivity().finish();
                break;
        }
    }

    /**
     * Hides the keyboard only when the input method is active and the dialog has a focused view
     * with a window token. Otherwise it does nothing.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && (getDialog().getCurrentFocus() != null && getDialog().getCurrentFocus().getWindowToken() != null)) {
            imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
