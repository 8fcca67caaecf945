// Stand-in for the old WeChat SDK's PayResp: the answer of a WeChat payment (the stand-ins never pay).
package com.tencent.mm.sdk.modelpay;

public class PayResp {
    public int errCode;
    public String prepayId;
}
