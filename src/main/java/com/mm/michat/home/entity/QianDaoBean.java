/*
 * Holds the sign-in calendar as a list of days, each with its day label, award and type code.
 */
package com.mm.michat.home.entity;

import java.util.List;

/**
 * The sign-in calendar: {"signdata":[{"day":..,"award":..,"type":1}]}; type 1 signed,
 * 2 today, 3 to come.
 */
public class QianDaoBean {
    private List<SigndataBean> signdata;

    public List<SigndataBean> getSigndata() {
        return signdata;
    }

    public static class SigndataBean {
        private String day;
        private String award;
        /**
         * The type is compared as an int, e.g. 2 marks today; it is 0 when absent.
         */
        private int type;

        public String getDay() {
            return day;
        }

        public String getAward() {
            return award;
        }

        public int getType() {
            return type;
        }
    }
}
