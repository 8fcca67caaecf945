package com.mm.michat.chat.ui.widget.keyboard.data;

/**
 * One emoticon: the uri of its icon and the text it stands for (e.g. "[微笑]").
 */
public class EmoticonEntity {

    private String iconUri;
    private String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
