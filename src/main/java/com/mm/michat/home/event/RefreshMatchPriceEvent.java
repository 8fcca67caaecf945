package com.mm.michat.home.event;

/**
 * The user's call price changed; priceType is "voice" or "video".
 */
public class RefreshMatchPriceEvent {
    private String priceType;
    private String price;

    public RefreshMatchPriceEvent(String priceType, String price) {
        this.priceType = priceType;
        this.price = price;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getPrice() {
        return price;
    }
}
