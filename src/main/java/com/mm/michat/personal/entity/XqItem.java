/*
 * Holds one reply that lists dating-hall rooms. errno and content sit at the top level, then one
 * ListBean per room with its ids, title, image, names and member total. All fields are private
 * with getters only, so nothing in these classes changes the object once it is filled.
 */
package com.mm.michat.personal.entity;

import java.util.List;

/**
 * Rooms of the dating hall: {"errno":0,"content":..,"list":[{"room_id":..,"userid":..,
 * "title":..,"image":..,"nickname":..,"lady_name":..,"lady_headpho":..,"total":"3"}]}.
 */
public class XqItem {
    private int errno;
    private String content;
    private List<ListBean> list;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String room_id;
        private String userid;
        private String title;
        private String image;
        private String nickname;
        private String lady_name;
        private String lady_headpho;
        /**
         * Kept as a string, as the reply sends it (for example "3"). Callers must parse it before
         * doing any arithmetic.
         */
        private String total;

        public String getRoom_id() {
            return room_id;
        }

        public String getUserid() {
            return userid;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLady_name() {
            return lady_name;
        }

        public String getLady_headpho() {
            return lady_headpho;
        }

        public String getTotal() {
            return total;
        }
    }
}
