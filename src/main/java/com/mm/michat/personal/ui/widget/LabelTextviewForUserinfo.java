/*
 * Another selectable label built on the item_label layout, for user info screens. init inflates it
 * and paints a divider-colored fill with TextColorPrimary3 text. setIsselect switches to a
 * colorPrimary fill with TextColorPrimary3 text, or back to the divider fill with TextColorFinal
 * text. The starting text color therefore differs from the color that setIsselect(false) applies.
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

//xml中复用，设置背景及文字颜色
public class LabelTextviewForUserinfo extends LinearLayout {

    private Context mContext;
    private TextView labeltext;
    /**
     * Starts false but only changes when setIsselect is called; init does not read it.
     */
    private boolean isselect = false;


    public LabelTextviewForUserinfo(Context context) {
        super(context);
        init(context);
    }

    public LabelTextviewForUserinfo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LabelTextviewForUserinfo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view with attachToRoot true, so tv_label is a child found by id here.
        inflater.inflate(R.layout.item_label, this, true);
        labeltext = (TextView) this.findViewById(R.id.tv_label);
        // Here the background is used as loaded, without mutate(), so setColor acts on it
        // directly.
        GradientDrawable gd = (GradientDrawable) labeltext.getBackground();
        gd.setColor(getResources().getColor(R.color.EditPersonInfoDividerColor));
        // The starting text is TextColorPrimary3, the same as the selected state, not the
        // TextColorFinal that deselecting sets.
        labeltext.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        labeltext.setBackgroundDrawable(gd);
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
        // mutate() happens here, on each selection change, giving this label its own drawable
        // state before recoloring.
        GradientDrawable gd = (GradientDrawable)labeltext.getBackground().mutate();
        int oldcolor = getResources().getColor(R.color.TextColorbf);
        // Fill and text color are set together in each branch to match the new flag.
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
     * Returns the label's current text as a String.
     */
    public String getText() {
        return labeltext.getText().toString();
    }
}
