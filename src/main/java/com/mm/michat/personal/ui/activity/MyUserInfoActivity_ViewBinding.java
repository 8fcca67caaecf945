/*
 * Assigns the nickname and memo rows of a MyUserInfoActivity from the view source by resource id,
 * failing if either is missing, and nulls them again on unbind.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class MyUserInfoActivity_ViewBinding<T extends MyUserInfoActivity> implements Unbinder {
  protected T target;

  public MyUserInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.layoutNickname = finder.findRequiredViewAsType(source, R.id.layout_nickname, "field 'layoutNickname'", RelativeLayout.class);
    target.layoutMemotext = finder.findRequiredViewAsType(source, R.id.layout_memotext, "field 'layoutMemotext'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutNickname = null;
    target.layoutMemotext = null;

    this.target = null;
  }
}
