package com.mm.michat.common.widget.ninegrid.preview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The photo preview's pager: the same as base.ui.widget.HackyViewPager, under the name this package uses.
 */
public class HackyViewPager extends com.mm.michat.base.ui.widget.HackyViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
