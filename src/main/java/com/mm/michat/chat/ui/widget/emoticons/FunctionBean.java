package com.mm.michat.chat.ui.widget.emoticons;

/**
 * One cell of a function panel: its icon and its name (for a photo cell, the photo's url).
 */
public class FunctionBean {

    public int icon;
    public String funcName;

    public FunctionBean(int icon, String funcName) {
        this.icon = icon;
        this.funcName = funcName;
    }
}
