package com.mm.michat.personal.entity;

import java.util.List;

/**
 * The recharge page: products, balance, the ad on top, support contact and the pay ways
 * (modes, e.g. "wxpay,alipay").
 */
public class PayListModel {
    public List<PayProductsInfo> products;
    public String money;
    public String moneydesc;
    public String mainadurl;
    public String adheight;
    public String wx_payappid;
    public String modes;
    public KefuBean kefu;

    /**
     * Support contact: a text and the WeChat id.
     */
    public static class KefuBean {
        private String text;
        private String wxinfo;

        public String getText() {
            return text;
        }

        public String getWxinfo() {
            return wxinfo;
        }
    }
}
