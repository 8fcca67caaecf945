package com.mm.michat.personal.entity;

import java.util.List;

/**
 * The recharge page: pay ways of the products and the tab texts.
 */
public class NewPayList {
    private List<ProductsBean> products;
    private List<TextBean> text;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<TextBean> getText() {
        return text;
    }

    public static class ProductsBean {
        private List<ModesBean> modes;

        public List<ModesBean> getModes() {
            return modes;
        }

        /**
         * One way to pay: type "wxpay" or "alipay", icon and label.
         */
        public static class ModesBean {
            private String type;
            private String icon;
            private String text;

            public String getType() {
                return type;
            }

            public String getIcon() {
                return icon;
            }

            public String getText() {
                return text;
            }
        }
    }

    public static class TextBean {
        private String text;

        public String getText() {
            return text;
        }
    }
}
