/*
 * Value holder for a gift in chat: the icon address, user id, count, gift id, name and animation
 * type, all set together by the constructor and left as public fields.
 */
package com.mm.michat.chat.entity;

public class CustomGiftInfo {
    public String gifturl;//礼物图标
    public String userid;
    public int count;
    public String giftid;
    public String name;//礼物名称
    public String animType;//礼物类型

    public CustomGiftInfo(String gifturl, String userid, int count, String giftid, String name, String animType) {
        this.gifturl = gifturl;
        this.userid = userid;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.animType = animType;
    }
}
