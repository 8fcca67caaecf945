/*
 * Wires a VideoHeadPreviewActivity to its layout: the constructor looks up each required view
 * through the Finder, casts it and stores it in the matching target field. Four of those views
 * (close, play, delete and commit) also get a debounced click listener that forwards the tapped
 * view to target.onViewClicked, and each is kept in a private field so unbind can detach its
 * listener later. unbind is the reverse step and may run only once: it nulls every target field,
 * clears the four listeners, then drops the target reference, so a second call fails with
 * IllegalStateException.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.luck.picture.lib.ugc.common.activity.videopreview.TCVideoView;
import com.mm.michat.R;

public class VideoHeadPreviewActivity_ViewBinding<T extends VideoHeadPreviewActivity> implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the next three hold the four clickable views so unbind can remove their
   * listeners after the target fields are already cleared.
   */
  private View view2131231451;

  private View view2131231549;

  private View view2131230902;

  private View view2131230897;

  public VideoHeadPreviewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method in this description
    // string if the layout lacks the view, so a missing id surfaces here at bind time rather than
    // as a later null.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131231451 = view;
    // The debounced listener drops rapid repeated taps; every clickable view funnels into the same
    // onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one step and are not kept locally,
    // since unbind only needs to null the target field.
    target.rlTopController = finder.findRequiredViewAsType(source, R.id.rl_top_controller, "field 'rlTopController'", RelativeLayout.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TCVideoView.class);
    target.seekbar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    view2131231549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCover = finder.findRequiredViewAsType(source, R.id.cover, "field 'ivCover'", ImageView.class);
    target.rlVideview = finder.findRequiredViewAsType(source, R.id.rl_videview, "field 'rlVideview'", RelativeLayout.class);
    target.progressTime = finder.findRequiredViewAsType(source, R.id.progress_time, "field 'progressTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    view2131230902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'", ImageView.class);
    view2131230897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomController = finder.findRequiredViewAsType(source, R.id.rl_bottom_controller, "field 'rlBottomController'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the target is cleared at the end, so a second call finds
    // null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.rlTopController = null;
    target.videoView = null;
    target.seekbar = null;
    target.ivPlay = null;
    target.ivCover = null;
    target.rlVideview = null;
    target.progressTime = null;
    target.btnDelete = null;
    target.btnCommit = null;
    target.rlBottomController = null;

    // Listeners are removed before the stored views are released so the views no longer call into
    // the unbound activity.
    view2131231451.setOnClickListener(null);
    view2131231451 = null;
    view2131231549.setOnClickListener(null);
    view2131231549 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
    view2131230897.setOnClickListener(null);
    view2131230897 = null;

    this.target = null;
  }
}
