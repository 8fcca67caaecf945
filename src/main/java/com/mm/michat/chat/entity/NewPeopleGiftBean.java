package com.mm.michat.chat.entity;

/**
 * The new user gift notice ("newpeoplegift") with the number of gifts.
 */
public class NewPeopleGiftBean {
    private String num;

    public String getNum() {
        return num;
    }
}
