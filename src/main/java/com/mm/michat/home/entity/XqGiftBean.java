/*
 * Holds a room gift message. The sender is in ActionParam, and CustomInfoBean has the user id,
 * gift image url and count.
 */
package com.mm.michat.home.entity;

/**
 * A gift message in a room: ActionParam is the sender; customInfo the gift.
 */
public class XqGiftBean {
    private String ActionParam;
    private CustomInfoBean customInfo;

    public String getActionParam() {
        return ActionParam;
    }

    public CustomInfoBean getCustomInfo() {
        return customInfo;
    }

    public static class CustomInfoBean {
        private String userid;
        private String gifturl;
        /**
         * Number of gifts sent; 0 when absent.
         */
        private int count;

        public String getUserid() {
            return userid;
        }

        public String getGifturl() {
            return gifturl;
        }

        public int getCount() {
            return count;
        }
    }
}
