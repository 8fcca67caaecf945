/*
 * Callbacks telling a view whether room entry or exit succeeded, with a status id, and which
 * members joined, left or were already present.
 */
package com.mm.michat.liveroom.ui.widget.viewinface;

import com.mm.michat.liveroom.entity.LiveInfoJson;

public interface EnterQuiteRoomView  extends MvpView {

    void enterRoomComplete(int id_status,boolean succ);

    void quiteRoomComplete(int id_status,boolean succ, LiveInfoJson liveInfoJson);

    void memberJoinLive(String members[]);

    void memberQuiteLive(String members[]);

    void alreadyInLive(String members[]);

}
