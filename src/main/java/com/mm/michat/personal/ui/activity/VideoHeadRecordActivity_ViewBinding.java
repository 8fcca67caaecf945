/*
 * Connects the video-head recording screen's views to the activity's fields and routes their
 * clicks. The constructor looks up each view by id in source through the Finder and casts it into
 * the matching field of target. For the seven clickable controls it also keeps the raw View in a
 * private field and installs a debouncing listener that forwards to target.onViewClicked. unbind
 * reverses this: it nulls every target field, detaches the listeners through the stored Views and
 * clears target, so it works once per construction.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.luck.picture.lib.ugc.shortvideo.view.RecordProgressView;
import com.mm.michat.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The type bound lets a subclass of the activity use this binding too. Whether target is null
 * tells whether the bindings are still live.
 */
public class VideoHeadRecordActivity_ViewBinding<T extends VideoHeadRecordActivity> implements Unbinder {

    /**
     * This is the activity whose fields get filled. It is null after unbind, which makes a
     * repeated unbind throw.
     */
    protected T target;

    /**
     * These are the clickable controls kept as plain Views, apart from the target's typed fields,
     * so unbind can remove their listeners after it has nulled those fields.
     */
    private View ivCloseView;
    private View ivTorchView;
    private View ivSwitchCameraView;
    private View btnDeleteView;
    private View ivStartRecordView;
    private View btnCommitView;
    private View ivBeautifulView;

    public VideoHeadRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description names both the field
        // and the click method so the error points at either. The one View found is cast for the
        // field and reused for the listener.
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // Repeated clicks that arrive close together are suppressed. Every control shares the one
        // onViewClicked handler, which has to tell them apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_torch, "field 'ivTorch' and method 'onViewClicked'");
        target.ivTorch = finder.castView(view, R.id.iv_torch, "field 'ivTorch'", ImageView.class);
        ivTorchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handling are found and cast in a single call.
        target.rlTopController = finder.findRequiredViewAsType(source, R.id.rl_top_controller, "field 'rlTopController'", RelativeLayout.class);
        target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
        target.recordProgressView = finder.findRequiredViewAsType(source, R.id.record_progress_view, "field 'recordProgressView'", RecordProgressView.class);
        target.progressTime = finder.findRequiredViewAsType(source, R.id.progress_time, "field 'progressTime'", TextView.class);
        target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        view = finder.findRequiredView(source, R.id.iv_switch_camera, "field 'ivSwitchCamera' and method 'onViewClicked'");
        target.ivSwitchCamera = finder.castView(view, R.id.iv_switch_camera, "field 'ivSwitchCamera'", ImageView.class);
        ivSwitchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_start_record, "field 'ivStartRecord' and method 'onViewClicked'");
        target.ivStartRecord = finder.castView(view, R.id.iv_start_record, "field 'ivStartRecord'", ImageView.class);
        ivStartRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'", ImageView.class);
        btnCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_beautiful, "field 'ivBeautiful' and method 'onViewClicked'");
        target.ivBeautiful = finder.castView(view, R.id.iv_beautiful, "field 'ivBeautiful'", ImageView.class);
        ivBeautifulView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A missing id aborts the constructor at that lookup, so fields bound after it, such as
        // this last one, stay unset.
        target.rlBottomController = finder.findRequiredViewAsType(source, R.id.rl_bottom_controller, "field 'rlBottomController'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws because the previous call cleared target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields leaves the activity with no references into the bound view tree.
        target.ivClose = null;
        target.ivTorch = null;
        target.rlTopController = null;
        target.videoView = null;
        target.recordProgressView = null;
        target.progressTime = null;
        target.tvHint = null;
        target.ivSwitchCamera = null;
        target.btnDelete = null;
        target.ivStartRecord = null;
        target.btnCommit = null;
        target.ivBeautiful = null;
        target.rlBottomController = null;

        // Listeners are removed through the stored Views because the target fields were already
        // nulled above. Each stored View is then released.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivTorchView.setOnClickListener(null);
        ivTorchView = null;
        ivSwitchCameraView.setOnClickListener(null);
        ivSwitchCameraView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        ivStartRecordView.setOnClickListener(null);
        ivStartRecordView = null;
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
        ivBeautifulView.setOnClickListener(null);
        ivBeautifulView = null;

        // This is cleared last so that the guard at the top rejects any later call.
        this.target = null;
    }
}
