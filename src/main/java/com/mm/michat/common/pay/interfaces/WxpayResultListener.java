package com.mm.michat.common.pay.interfaces;

import com.tencent.mm.sdk.modelpay.PayResp;

public interface WxpayResultListener {

    void payResult(PayResp resp);

    void onError(int error_code);

    void onCancel();

    /** WeChat is not installed or too old to pay. */
    void notSupport();
}
