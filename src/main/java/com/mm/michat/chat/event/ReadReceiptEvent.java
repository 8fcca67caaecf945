/*
 * Read-receipt event holding message ids as a list in their original order.
 */
package com.mm.michat.chat.event;

import java.util.ArrayList;
import java.util.List;

/**
 *  消息已读回执事件
 */

public class ReadReceiptEvent {
    public List<String> list = new ArrayList<>();

    /**
     * Copies every id, duplicates included; a null array leaves the list empty rather than
     * failing.
     */
    public ReadReceiptEvent(String []ids) {
        if (list != null){
            list.clear();
        }
        if (ids == null){
            return;
        }
        for (int i = 0 ; i < ids.length ; i++){
            list.add(ids[i]);
        }
    }
}
