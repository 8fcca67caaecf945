/*
 * A selectable label, a LinearLayout wrapping the item_label layout's TextView with a filled
 * rounded-style background. init inflates the layout, takes the TextView and paints it unselected.
 * setIsselect switches between a colorPrimary fill with TextColorPrimary3 text and a
 * divider-colored fill with TextColorFinal text. isIsselect only reports the stored flag.
 */
package com.mm.michat.personal.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

public class LabelTextview extends LinearLayout {

    private Context mContext;
    private TextView labeltext;
    /**
     * Changes only through setIsselect, which also repaints the label.
     */
    private boolean isselect = false;


    public LabelTextview(Context context) {
        super(context);
        init(context);
    }

    public LabelTextview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LabelTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated content becomes this view's child and tv_label can
        // be found on this.
        inflater.inflate(R.layout.item_label, this, true);
        labeltext = (TextView) this.findViewById(R.id.tv_label);
        // mutate() gives this label its own background state. Color changes then stay on this
        // instance rather than spreading to other views using the same drawable resource.
        GradientDrawable gd = (GradientDrawable) labeltext.getBackground().mutate();
        gd.setColor(getResources().getColor(R.color.EditPersonInfoDividerColor));
        labeltext.setTextColor(getResources().getColor(R.color.TextColorFinal));
        labeltext.setBackgroundDrawable(gd);
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
        // No mutate is needed here because init already made the background private to this label.
        GradientDrawable gd = (GradientDrawable)labeltext.getBackground();
        int oldcolor = getResources().getColor(R.color.TextColorbf);
        // Each branch sets fill and text color together, so the two always match the flag.
        if (isselect) {
            gd.setColor(getResources().getColor(R.color.colorPrimary));
            labeltext.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            labeltext.setBackgroundDrawable(gd);
        } else {
            gd.setColor(getResources().getColor(R.color.EditPersonInfoDividerColor));
            labeltext.setTextColor(getResources().getColor(R.color.TextColorFinal));
            labeltext.setBackgroundDrawable(gd);
        }
    }

    public void setText(String text) {
        labeltext.setText(text);
    }

    /**
     * Returns the displayed text as a String.
     */
    public String getText() {
        return labeltext.getText().toString();
    }
}
