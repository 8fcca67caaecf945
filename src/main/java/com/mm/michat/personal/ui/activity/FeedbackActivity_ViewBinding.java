/*
 * Assigns FeedbackActivity's four view fields by id when constructed and nulls them again in
 * unbind. findRequiredViewAsType throws if a view is missing or has another type; the quoted field
 * name only goes into that error message.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  public FeedbackActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
    target.etContact = finder.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.clearNumberImageView = finder.findRequiredViewAsType(source, R.id.clearNumberImageView, "field 'clearNumberImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: it nulls target at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.tvMaxLength = null;
    target.etContact = null;
    target.clearNumberImageView = null;

    this.target = null;
  }
}
