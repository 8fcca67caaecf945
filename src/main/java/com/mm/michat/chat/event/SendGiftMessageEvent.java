/*
 * Holds the details of one gift send as public fields, all set once by the constructor for
 * subscribers to read directly.
 */
package com.mm.michat.chat.event;

public class SendGiftMessageEvent {

    public String gifturl;
    public int count;
    public String giftid;
    public String name;
    public String userId;
    public String animal_type;

    public SendGiftMessageEvent(String gifturl,int count,String giftid,String name,String userId,String animal_type) {
        this.gifturl = gifturl;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.userId = userId;
        this.animal_type = animal_type;
    }
}
