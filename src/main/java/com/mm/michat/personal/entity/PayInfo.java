package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * An order. For alipay only paymode and data (the order string or a payment page URL) are set;
 * for wxpay the reply's data object also carries the WeChat order fields.
 */
public class PayInfo {
    public String paymode;
    public String data;
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;

    /**
     * The WeChat pay request for a wxpay order.
     */
    public static PayReq getWeixinPayReq(PayInfo info) {
        PayReq req = new PayReq();
        req.appId = info.appid;
        req.partnerId = info.partnerid;
        req.prepayId = info.prepayid;
        req.packageValue = info.packageValue;
        req.nonceStr = info.noncestr;
        req.timeStamp = info.timestamp;
        req.sign = info.sign;
        return req;
    }
}
