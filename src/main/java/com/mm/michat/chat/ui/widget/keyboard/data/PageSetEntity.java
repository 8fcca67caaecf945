package com.mm.michat.chat.ui.widget.keyboard.data;

import java.util.List;

/**
 * A set of pages shown together in the pager, with the icon of its toolbar button.
 */
public class PageSetEntity {

    protected final String iconUri;
    protected final List<EmoticonPageEntity> pageEntityList;

    public PageSetEntity(String iconUri, List<EmoticonPageEntity> pageEntityList) {
        this.iconUri = iconUri;
        this.pageEntityList = pageEntityList;
    }

    public String getIconUri() {
        return iconUri;
    }

    public int getPageCount() {
        return pageEntityList.size();
    }

    public List<EmoticonPageEntity> getPageEntityList() {
        return pageEntityList;
    }
}
