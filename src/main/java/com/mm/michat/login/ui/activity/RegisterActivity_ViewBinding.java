/*
 * Looks up each of RegisterActivity's eight required views in the given source, assigns each to
 * its matching field, and clears them all on unbind. findRequiredViewAsType fails, naming the
 * field in its message, when a view is missing or of another type, so the layout must contain
 * every listed id with the expected widget class.
 */
package com.mm.michat.login.ui.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null afterwards.
   */
  protected T target;
  public RegisterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = finder.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd_s = finder.findRequiredViewAsType(source, R.id.et_pwd_s, "field 'et_pwd_s'", EditText.class);
    target.btn_get_code = finder.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btn_get_code'", Button.class);
    target.my_cb = finder.findRequiredViewAsType(source, R.id.my_cb, "field 'my_cb'", CheckBox.class);
    target.iv_see_pwd = finder.findRequiredViewAsType(source, R.id.iv_see_pwd, "field 'iv_see_pwd'", ImageView.class);
    target.ic_top_back = finder.findRequiredViewAsType(source, R.id.ic_top_back, "field 'ic_top_back'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.et_pwd_s = null;
    target.btn_get_code = null;
    target.my_cb = null;
    target.iv_see_pwd = null;
    target.ic_top_back = null;

    this.target = null;
  }
}
