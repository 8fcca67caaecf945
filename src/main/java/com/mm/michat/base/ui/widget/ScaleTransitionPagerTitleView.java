/*
 * Extends the library's color-changing pager title so the title also scales, from mMinScale up to
 * full size as its page is entered and back down as it is left.
 */
package com.mm.michat.base.ui.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 带缩放效果的指示器标题
 */

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Smallest scale a title reaches; setMinScale changes it, and the change takes effect on the
     * next enter or leave callback.
     */
    private float mMinScale = 0.83f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear from mMinScale to 1, e.g. enterPercent 0.5 with 0.83 gives 0.83 + 0.17 * 0.5 =
        // 0.915.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The reverse path: leavePercent 0 keeps 1.0 and leavePercent 1 gives 1 + (0.83 - 1) =
        // 0.83.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

}
