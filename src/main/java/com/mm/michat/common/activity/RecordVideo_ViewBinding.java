/*
 * Connects the record screen's views to a RecordVideo instance. The constructor looks up each
 * required view by resource id and stores it in the target's fields. Clicks on record, cancle and
 * takepicture all go to the target's single onViewClicked handler, which tells them apart by view
 * id. The three clicked views are also kept in private fields so that unbind can detach their
 * listeners later. unbind may run once, after the constructor, and it clears both the target's
 * fields and this binding's own references.
 */
package com.mm.michat.common.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class RecordVideo_ViewBinding<T extends RecordVideo> implements Unbinder {
  protected T target;

  private View view2131232249;

  private View view2131231021;

  private View view2131232632;

  /**
   * Each findRequired call throws if its id is missing from source or the view has the wrong type,
   * so a layout change that drops one of these ids fails at bind time.
   */
  public RecordVideo_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvRecord = finder.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextureView.class);
    view = finder.findRequiredView(source, R.id.record, "field 'record' and method 'onViewClicked'");
    target.record = finder.castView(view, R.id.record, "field 'record'", Button.class);
    view2131232249 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled on the main thread, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onViewClicked'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'", Button.class);
    view2131231021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.takepicture, "field 'takepicture' and method 'onViewClicked'");
    target.takepicture = finder.castView(view, R.id.takepicture, "field 'takepicture'", Button.class);
    view2131232632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRecord = null;
    target.record = null;
    target.cancle = null;
    target.takepicture = null;

    view2131232249.setOnClickListener(null);
    view2131232249 = null;
    view2131231021.setOnClickListener(null);
    view2131231021 = null;
    view2131232632.setOnClickListener(null);
    view2131232632 = null;

    this.target = null;
  }
}
