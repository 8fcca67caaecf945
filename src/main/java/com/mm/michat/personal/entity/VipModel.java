/*
 * Holds the VIP offer as read-only data. The top level gives the pay modes, an app id and the
 * product list. Each product gives its id, url, validity, whether the user already has it, and its
 * prices, each an id and a url. There are no setters, so the fields are only read through the
 * getters.
 */
package com.mm.michat.personal.entity;

import java.util.List;

/**
 * The VIP offer: {"modes":"wxpay,alipay","wx_payappid":..,"products":[{"productid":..,
 * "url":..,"validity":..,"is_vip":false,"prices":[{"priceid":..,"url":..}]}]};
 * product 0 is VIP, 1 SVIP.
 */
public class VipModel {
    private String modes;
    private String wx_payappid;
    private List<ProductsBean> products;

    public String getModes() {
        return modes;
    }

    public String getWx_payappid() {
        return wx_payappid;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public static class ProductsBean {
        private String productid;
        private String url;
        private String validity;
        /**
         * A primitive read through isIs_vip(), so when no value is filled in it stays false.
         */
        private boolean is_vip;
        private List<PricesBean> prices;

        public String getProductid() {
            return productid;
        }

        public String getUrl() {
            return url;
        }

        public String getValidity() {
            return validity;
        }

        public boolean isIs_vip() {
            return is_vip;
        }

        public List<PricesBean> getPrices() {
            return prices;
        }

        public static class PricesBean {
            private String priceid;
            private String url;

            public String getPriceid() {
                return priceid;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
