/*
 * Top strip of the audio call screen: it inflates view_call_audio_top into itself and keeps a
 * reference to the calling layout, with no other behaviour.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mm.michat.R;

public class CallAudioTopView extends LinearLayout {
    private LinearLayout ll_calling_layout;

    /**
     * Declares no constants, so a variable of this type can only ever hold null.
     */
    public enum ActionType {


    }

    public CallAudioTopView(Context context) {
        super(context);
        initView();
    }

    public CallAudioTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_audio_top, this);
        ll_calling_layout = (LinearLayout) findViewById(R.id.ll_calling_layout);


    }

    public void bindData() {

    }


}
