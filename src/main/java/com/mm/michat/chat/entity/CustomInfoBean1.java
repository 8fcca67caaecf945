/*
 * Pairs a room id with an extra string, such as the Ext JSON text in the sample above; the
 * Roomname accessors read and write roomid.
 */
package com.mm.michat.chat.entity;

public class CustomInfoBean1 {

    /**
     * roomid : Youth
     * Ext : [{"num":"55","text":"私信联系童鞋5"}]
     */

    private String roomid;
    private String Ext;

    public CustomInfoBean1(String roomid, String ext ) {
        this.roomid=roomid;
         Ext=ext;
    }

    public String getExt() {
        return Ext;
    }

    public void setExt(String ext) {
        Ext = ext;
    }

    public String getRoomname() {
        return roomid;
    }

    public void setRoomname(String roomid) {
        this.roomid = roomid;
    }



}
