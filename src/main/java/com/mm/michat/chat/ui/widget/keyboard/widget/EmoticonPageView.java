/*
 * A RelativeLayout that wraps one page-filling GridView made in code. Callers set its column count
 * and get the grid to attach an adapter.
 */
package com.mm.michat.chat.ui.widget.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.RelativeLayout;

/**
 * One emoticon page: a grid filling the page.
 */
public class EmoticonPageView extends RelativeLayout {

    private final GridView gridView;

    public EmoticonPageView(Context context) {
        this(context, null);
    }

    public EmoticonPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridView = new GridView(context);
        gridView.setGravity(Gravity.CENTER);
        // Columns stretch to share the page width, which the adapter's MATCH_PARENT cell width
        // relies on.
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // A transparent selector keeps pressed cells from being highlighted.
        gridView.setSelector(android.R.color.transparent);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GridView getEmoticonsGridView() {
        return gridView;
    }

    public void setNumColumns(int numColumns) {
        gridView.setNumColumns(numColumns);
    }
}
