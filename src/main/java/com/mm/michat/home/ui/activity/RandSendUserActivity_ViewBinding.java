/*
 * Copies nine views from source into RandSendUserActivity's fields by id, casting each to the type
 * its field declares. No click listeners are attached here; the activity registers its own in
 * initView. unbind nulls the same nine fields and then target, so calling it a second time throws
 * IllegalStateException.
 */
package com.mm.michat.home.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class RandSendUserActivity_ViewBinding<T extends RandSendUserActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; it becomes null after unbind, which marks the
   * bindings as cleared.
   */
  protected T target;

  public RandSendUserActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of the wrong type stops binding
    // at this line instead of leaving a field null.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.etSayhellow = finder.findRequiredViewAsType(source, R.id.et_sayhellow, "field 'etSayhellow'", EditText.class);
    target.rbSendmessage = finder.findRequiredViewAsType(source, R.id.rb_sendmessage, "field 'rbSendmessage'", RoundButton.class);
    target.llSaydialog = finder.findRequiredViewAsType(source, R.id.ll_saydialog, "field 'llSaydialog'", RelativeLayout.class);
    target.ivClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivBgrandsend = finder.findRequiredViewAsType(source, R.id.iv_bgrandsend, "field 'ivBgrandsend'", ImageView.class);
    target.niceSpinner = finder.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", Spinner.class);
    target.spinnerLayout = finder.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", RelativeLayout.class);
    target.txtChangeRecommand = finder.findRequiredViewAsType(source, R.id.txt_change_recommand, "field 'txtChangeRecommand'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind before it writes to fields of an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;
    target.etSayhellow = null;
    target.rbSendmessage = null;
    target.llSaydialog = null;
    target.ivClose = null;
    target.ivBgrandsend = null;
    target.niceSpinner = null;
    target.spinnerLayout = null;
    target.txtChangeRecommand = null;

    // Dropping the activity reference last means this binder no longer holds the activity once
    // unbinding is done.
    this.target = null;
  }
}
