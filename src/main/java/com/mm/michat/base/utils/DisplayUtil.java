/*
 * Converts dip to pixels, rounding to the nearest pixel the same way as DimenUtil.dp2px.
 */
package com.mm.michat.base.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
