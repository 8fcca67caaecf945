/*
 * Holds a user's guard ranking as a list of entries. Each entry has a head picture, a nickname and
 * a total; only getters exist.
 */
package com.mm.michat.home.entity;

import java.util.List;

/**
 * A user's guard ranking: {"errno":0,"list":[{"headpho":..,"nickname":..,"total":"5"}]}.
 */
public class GuardBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String headpho;
        private String nickname;
        /**
         * The total is kept as a string, e.g. "5", and must be parsed before comparing
         * numerically.
         */
        private String total;

        public String getHeadpho() {
            return headpho;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTotal() {
            return total;
        }
    }
}
