/*
 * Dialog that asks for a password twice and locks the account with it. bindView wires both fields
 * and both buttons, and onClick either cancels or validates. After validation it dismisses the
 * dialog and hands the password to UserLoginService.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.common.widget.BaseCenterDialog;

/**
 * Locks the account with a password typed twice. UserLoginService.lockUser stores it and closes
 * the app; the next start asks for it in DeblockingAccountDialog.
 */
public class LockSelfAccountDialog extends BaseCenterDialog implements View.OnClickListener {

    EditText etLockpd;
    EditText etLockpdS;

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_lockaccount;
    }

    @Override
    public void bindView(View view) {
        etLockpd = (EditText) view.findViewById(R.id.et_lockpd);
        etLockpdS = (EditText) view.findViewById(R.id.et_lockpd_s);
        view.findViewById(R.id.rb_commit).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog without any checks.
        if (v.getId() == R.id.tv_cancle) {
            dismiss();
            return;
        }
        // Both entries are trimmed, so " ab " and "ab" count as the same password.
        String password = etLockpd.getText().toString().trim();
        if (StringUtil.isEmpty(password)) {
            ToastUtil.showShortToastCenter("请输入密码");
            return;
        }
        // An empty first entry was already rejected above, so this only compares a non-empty
        // password.
        if (!password.equals(etLockpdS.getText().toString().trim())) {
            ToastUtil.showShortToastCenter("两次输入的密码不一致");
            return;
        }
        // Dismiss runs first so that the dialog is gone before lockUser starts.
        dismiss();
        UserLoginService.getInstance().lockUser(password);
    }
}
