/*
 * Data holder for one nested kefu object carrying three strings, qq, wx and systemUser, in the
 * shape shown in the sample below; CustomerParam itself only gets and sets that nested object.
 */
package com.mm.michat.home.entity;

public class CustomerParam {

    /**
     * kefu : {"qq":"1234","wx":"1234","systemUser":"12345"}
     */

    private KefuBean kefu;

    /**
     * Returns null until setKefu is called or the field is filled in.
     */
    public KefuBean getKefu() {
        return kefu;
    }

    public void setKefu(KefuBean kefu) {
        this.kefu = kefu;
    }

    /**
     * Inner bean for the kefu object; its toString renders all three fields and prints null for
     * any that is unset.
     */
    public static class KefuBean {
        @Override
        public String toString() {
            return "KefuBean{" +
                    "qq='" + qq + '\'' +
                    ", wx='" + wx + '\'' +
                    ", systemUser='" + systemUser + '\'' +
                    '}';
        }

        /**
         * qq : 1234
         * wx : 1234
         * systemUser : 12345
         */


        private String qq;
        private String wx;
        private String systemUser;

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public String getSystemUser() {
            return systemUser;
        }

        public void setSystemUser(String systemUser) {
            this.systemUser = systemUser;
        }
    }
}
