// Stand-in for MobTech SecVerify's VerifyCallback: the outcome of one-tap sign-in, including the user leaving it.
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;

public abstract class VerifyCallback extends OperationCallback<VerifyResult> {
    public abstract void onOtherLogin();

    public abstract void onUserCanceled();
}
