/*
 * Extends RadioGroup's single choice to buttons inside nested layouts. When a layout is added,
 * addView walks it and gives each nested RadioButton an id and a shared listener. That listener
 * calls check(id), and RadioGroup then unchecks the previous id through findViewById, which also
 * reaches nested views.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup whose RadioButtons may sit inside nested layouts (e.g. rows of options): checking a
 * nested button unchecks the others and becomes getCheckedRadioButtonId(), as for direct children.
 * Nested buttons need ids.
 */
public class MyRadioGroup extends RadioGroup {
    /**
     * The id comparison stops a loop: check() re-marks the button as checked, and this listener is
     * called again for it.
     */
    private final CompoundButton.OnCheckedChangeListener mNestedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked && getCheckedRadioButtonId() != buttonView.getId()) {
                check(buttonView.getId());
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Direct RadioButton children are already handled by RadioGroup. Only buttons present in a
        // nested layout when it is added get watched; buttons added to that layout later do not.
        if (!(child instanceof RadioButton) && child instanceof ViewGroup) {
            watchNested((ViewGroup) child);
        }
    }

    private void watchNested(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                // Selection works by id, so a button without one gets a generated id.
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(mNestedListener);
                // A button checked in the layout becomes the group's choice. If several are
                // checked, the last one scanned wins, because each check() unchecks the one before
                // it.
                if (((RadioButton) child).isChecked()) {
                    check(child.getId());
                }
            } else if (child instanceof ViewGroup) {
                watchNested((ViewGroup) child);
            }
        }
    }
}
