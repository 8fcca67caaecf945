package com.mm.michat.home.entity;

import java.util.List;

/**
 * One quick VIP offer: name, description, price and the ways to pay.
 */
public class FastVipModel {
    public String name;
    public String desc;
    public String price;
    public List<FastPayBean> pay_modes;
}
