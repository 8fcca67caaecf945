/*
 * Event carrying a single isShow string, reachable through both the public field and its getter
 * and setter.
 */
package com.mm.michat.home.event;

public class HideSearchBoxEvent {
    public String isShow;

    public HideSearchBoxEvent(String isShow){
        this.isShow = isShow;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }
}
