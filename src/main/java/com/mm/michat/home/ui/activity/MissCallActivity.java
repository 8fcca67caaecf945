/*
 * Shows the app-wide missed-call list and lets the user call one caller back. initView copies
 * MiChatApplication.missCallRecordBeanList into a local list behind the adapter, then subscribes
 * to MissCallEvent, which repeats that copy on the main thread. A dial tap starts the call through
 * MiChatActivity and closes the screen, and every exit through finish() empties the shared list
 * first.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.adapter.ListViewMissCallAdapter;
import com.mm.michat.base.utils.MissCallUtils;
import com.mm.michat.chat.entity.MissCallOnClick;
import com.mm.michat.chat.entity.MissCallRecordBean;
import com.mm.michat.chat.event.MissCallEvent;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Missed calls, one row per caller (latest first, with how many calls), from
 * MiChatApplication.missCallRecordBeanList. A row's dial button calls back with the same call
 * type. Closing the screen clears the list, so the same calls are not shown again.
 */
public class MissCallActivity extends MichatBaseActivity implements MissCallOnClick {

    /**
     * The adapter reads this list. refresh refills it in place instead of replacing it, because
     * the adapter was built around this one instance.
     */
    private final List<MissCallRecordBean> missCalls = new ArrayList<>();
    private ListViewMissCallAdapter adapter;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_misscall;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        adapter = new ListViewMissCallAdapter(this, missCalls, this);
        ((ListView) findViewById(R.id.lv_misscall)).setAdapter(adapter);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is filled before subscribing, so the first draw does not wait for an event.
        refresh();
        EventBus.getDefault().register(this);
    }

    private void refresh() {
        missCalls.clear();
        // Copies references from the shared list, so the call below is handed this copy rather
        // than the shared list object.
        missCalls.addAll(MiChatApplication.missCallRecordBeanList);
        MissCallUtils.getNewMissCallList(missCalls);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void call(MissCallRecordBean missCallRecordBean) {
        // Needs a live instance from getMiChatActivityInstance(). The record's call type and user
        // id pass through unchanged.
        MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(this, missCallRecordBean.getCallType(),
                missCallRecordBean.getUserId(), "message");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MissCallEvent event) {
        // Skipped once finish() has run, since by then the shared list is already cleared.
        if (!isFinishing()) {
            refresh();
        }
    }

    @Override
    public void finish() {
        // Clearing here rather than in onDestroy covers the close button, call() and the default
        // back press, because all of them go through finish().
        MiChatApplication.missCallRecordBeanList.clear();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
