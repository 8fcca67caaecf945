/*
 * Looks up the fifteen views NewPayActivity needs by id under the source, casts each to its field
 * type and stores it on the activity. The constructor does every lookup. findRequiredViewAsType
 * throws with the quoted field name when a view is missing, so the layout must contain all
 * fifteen. unbind reverses the binding by nulling each field and the stored target, and may be
 * called only once.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class NewPayActivity_ViewBinding<T extends NewPayActivity> implements Unbinder {
  protected T target;

  public NewPayActivity_ViewBinding(T target, Finder finder, Object source) {
    // Kept so that unbind can reach the activity; null afterwards marks the bindings as cleared.
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.rb_my = finder.findRequiredViewAsType(source, R.id.rb_my, "field 'rb_my'", RadioButton.class);
    target.rb_other = finder.findRequiredViewAsType(source, R.id.rb_other, "field 'rb_other'", RadioButton.class);
    target.et_other_id = finder.findRequiredViewAsType(source, R.id.et_other_id, "field 'et_other_id'", EditText.class);
    target.ll_wx = finder.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    target.ll_ali = finder.findRequiredViewAsType(source, R.id.ll_ali, "field 'll_ali'", LinearLayout.class);
    target.tv_wx = finder.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.tv_ali = finder.findRequiredViewAsType(source, R.id.tv_ali, "field 'tv_ali'", TextView.class);
    target.tv_pay_1 = finder.findRequiredViewAsType(source, R.id.tv_pay_1, "field 'tv_pay_1'", TextView.class);
    target.tv_pay_2 = finder.findRequiredViewAsType(source, R.id.tv_pay_2, "field 'tv_pay_2'", TextView.class);
    target.tv_pay_3 = finder.findRequiredViewAsType(source, R.id.tv_pay_3, "field 'tv_pay_3'", TextView.class);
    target.tv_pay_4 = finder.findRequiredViewAsType(source, R.id.tv_pay_4, "field 'tv_pay_4'", TextView.class);
    target.iv_wx = finder.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    target.iv_ali = finder.findRequiredViewAsType(source, R.id.iv_ali, "field 'iv_ali'", ImageView.class);
    target.text_wx = finder.findRequiredViewAsType(source, R.id.text_wx, "field 'text_wx'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;
    target.rb_my = null;
    target.rb_other = null;
    target.et_other_id = null;
    target.ll_wx = null;
    target.ll_ali = null;
    target.tv_wx = null;
    target.tv_ali = null;
    target.tv_pay_1 = null;
    target.tv_pay_2 = null;
    target.tv_pay_3 = null;
    target.tv_pay_4 = null;
    target.iv_wx = null;
    target.iv_ali = null;
    target.text_wx = null;

    // Dropping the reference means this binding object no longer holds the activity.
    this.target = null;
  }
}
