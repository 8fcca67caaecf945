/*
 * Connects AccusationUserActivity's three annotated view fields to their layout views and clears
 * them again on unbind.
 */
package com.mm.michat.home.ui.activity;

import android.support.v7.widget.AppCompatSpinner;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class AccusationUserActivity_ViewBinding<T extends AccusationUserActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is a required one typed to the field's class, so a missing id or wrong view type
   * fails here.
   */
  public AccusationUserActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.spinnerMode = finder.findRequiredViewAsType(source, R.id.spinner_mode, "field 'spinnerMode'", AppCompatSpinner.class);
    target.etMemo = finder.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    target.ivAccusationpho = finder.findRequiredViewAsType(source, R.id.iv_accusationpho, "field 'ivAccusationpho'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinnerMode = null;
    target.etMemo = null;
    target.ivAccusationpho = null;

    this.target = null;
  }
}
