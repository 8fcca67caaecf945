package com.mm.michat.call.ui.widget;

import com.mm.michat.call.entity.OperationType;

/**
 * A call control (speaker, mute, hang up, accept, gift, ...) was tapped in a call view.
 */
public interface OnControlListener {
    void onControl(OperationType operation);
}
