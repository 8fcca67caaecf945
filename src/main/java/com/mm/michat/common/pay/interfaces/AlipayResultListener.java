package com.mm.michat.common.pay.interfaces;

public interface AlipayResultListener {
    /**
     * @param result the message to show about the payment
     */
    void payResult(String result);
}
