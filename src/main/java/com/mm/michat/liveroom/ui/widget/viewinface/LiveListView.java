/*
 * Delivers a fetched room list with its UserServerHelper request result, letting the view show
 * rooms or errors.
 */
package com.mm.michat.liveroom.ui.widget.viewinface;

import com.mm.michat.liveroom.entity.RoomInfoJson;
import com.mm.michat.liveroom.utils.manager.UserServerHelper;

import java.util.ArrayList;

public interface LiveListView  extends MvpView {

    void showRoomList(UserServerHelper.RequestBackInfo reqResult, ArrayList<RoomInfoJson> roomlist);
}
