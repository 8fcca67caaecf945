/*
 * Event that wraps one YaoQingBean, given at construction and read back through getYaoQingBean.
 */
package com.mm.michat.home.event;

import com.mm.michat.chat.entity.YaoQingBean;

public class PopupXqYaoQingEvent {

    YaoQingBean  yaoQingBean;

    public PopupXqYaoQingEvent(YaoQingBean yaoQingBean) {
        this.yaoQingBean = yaoQingBean;
    }

    public YaoQingBean getYaoQingBean() {
        return yaoQingBean;
    }
}
