/*
 * Connects the activity's ten view fields to the views in its layout and later releases them. The
 * constructor stores the target and looks up each id through the Finder, requiring the view to
 * exist and casting it to the field's type. unbind nulls every field and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class SetUserInfoActivity3_ViewBinding<T extends SetUserInfoActivity3> implements Unbinder {
  protected T target;

  /**
   * If a required view is missing or has another type, the description string names the affected
   * field in the resulting error.
   */
  public SetUserInfoActivity3_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.stv_house = finder.findRequiredViewAsType(source, R.id.stv_house, "field 'stv_house'", TextView.class);
    target.layout_house = finder.findRequiredViewAsType(source, R.id.layout_house, "field 'layout_house'", RelativeLayout.class);
    target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", TextView.class);
    target.layoutArea = finder.findRequiredViewAsType(source, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
    target.stv_blood = finder.findRequiredViewAsType(source, R.id.stv_blood, "field 'stv_blood'", TextView.class);
    target.layout_blood = finder.findRequiredViewAsType(source, R.id.layout_blood, "field 'layout_blood'", RelativeLayout.class);
    target.stv_income = finder.findRequiredViewAsType(source, R.id.stv_income, "field 'stv_income'", TextView.class);
    target.layout_income = finder.findRequiredViewAsType(source, R.id.layout_income, "field 'layout_income'", RelativeLayout.class);
    target.stv_marriage = finder.findRequiredViewAsType(source, R.id.stv_marriage, "field 'stv_marriage'", TextView.class);
    target.layout_marriage = finder.findRequiredViewAsType(source, R.id.layout_marriage, "field 'layout_marriage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stv_house = null;
    target.layout_house = null;
    target.stvArea = null;
    target.layoutArea = null;
    target.stv_blood = null;
    target.layout_blood = null;
    target.stv_income = null;
    target.layout_income = null;
    target.stv_marriage = null;
    target.layout_marriage = null;

    // Clearing target is what makes a repeated unbind fail fast.
    this.target = null;
  }
}
