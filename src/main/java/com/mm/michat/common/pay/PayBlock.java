package com.mm.michat.common.pay;

/**
 * The payment settings the pay screens set up before paying: the WeChat app id in use.
 */
public class PayBlock {

    private static final PayBlock instance = new PayBlock();
    private String wechatAppId;

    public static PayBlock getInstance() {
        return instance;
    }

    public void initWechatPay(String appId) {
        this.wechatAppId = appId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }
}
