/*
 * Delivers the current list of recordings for the view to display.
 */
package com.mm.michat.liveroom.ui.widget.viewinface;

import com.mm.michat.liveroom.entity.RecordInfo;

import java.util.ArrayList;

/**
 * 回放视频管理回调
 */

public interface RecListView {

    void onUpdateRecordList(ArrayList<RecordInfo> recordInfos);
}
