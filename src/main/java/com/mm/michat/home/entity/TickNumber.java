package com.mm.michat.home.entity;

/**
 * A user's room tickets: the total and how many are used.
 */
public class TickNumber {
    private int total;
    private int num;

    public int getTotal() {
        return total;
    }

    public int getNum() {
        return num;
    }
}
