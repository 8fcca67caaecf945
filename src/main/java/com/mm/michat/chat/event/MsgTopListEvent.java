package com.mm.michat.chat.event;

import java.util.List;

/**
 * The rebuilt list of user ids whose conversations are pinned on top.
 */
public class MsgTopListEvent {
    public List<String> listTopUser;

    public MsgTopListEvent(List<String> listTopUser) {
        this.listTopUser = listTopUser;
    }
}
