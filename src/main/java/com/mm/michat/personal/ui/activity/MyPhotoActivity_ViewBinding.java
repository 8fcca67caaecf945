/*
 * Looks up eight views of a MyPhotoActivity by resource id and stores them in its @BindView
 * fields: the back button, edit toggle, hint, delete bar parts and the grid. Each lookup fails if
 * the view is missing or has another type, and it names the field in the error. unbind nulls those
 * fields and then target, so the activity drops its view references and a second call throws.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class MyPhotoActivity_ViewBinding<T extends MyPhotoActivity> implements Unbinder {
  protected T target;

  public MyPhotoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
    target.tvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvDeletecount = finder.findRequiredViewAsType(source, R.id.tv_deletecount, "field 'tvDeletecount'", TextView.class);
    target.llDelete = finder.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.rlDeletephoto = finder.findRequiredViewAsType(source, R.id.rl_deletephoto, "field 'rlDeletephoto'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so only the first call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.easyrecyclerview = null;
    target.tvEdit = null;
    target.tvHint = null;
    target.tvDelete = null;
    target.tvDeletecount = null;
    target.llDelete = null;
    target.rlDeletephoto = null;

    this.target = null;
  }
}
