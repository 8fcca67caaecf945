/*
 * Assigns each of the activity's ten label and row fields from the source by view id, and clears
 * them again on unbind. The constructor keeps the target so that unbind can null the same fields.
 * Required views are requested, so a missing id or a wrong view type makes binding fail at once.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class SetUserInfoActivity1_ViewBinding<T extends SetUserInfoActivity1> implements Unbinder {
  protected T target;

  public SetUserInfoActivity1_ViewBinding(T target, Finder finder, Object source) {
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
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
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

    // Dropping the target reference marks this binding as used up.
    this.target = null;
  }
}
