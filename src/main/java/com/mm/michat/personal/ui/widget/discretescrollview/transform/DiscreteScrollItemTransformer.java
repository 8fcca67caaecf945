package com.mm.michat.personal.ui.widget.discretescrollview.transform;

import android.view.View;

/**
 * 用来给child item设置一些动画效果．
 * */
public interface DiscreteScrollItemTransformer {

    /**
     * Called to apply a transformation effect to child item
     *
     * @param item     The item that this transformation should apply to.　被transform的view.
     * @param position Current position of this item at the carousel. Algebraically, a scrolling
     *                 list could be represented as an infinite number line of item adapter positions (see
     *                 RecyclerView.ViewHolder.getAdapterPosition). At any given moment, some of those
     *                 items are mapped to an actual child views. That's what usually shown at the screen.
     *                 Position of specific view tells you its offset from the center of the visible item
     *                 in units of view's width.
     *
     *                 view的position取值在负无穷到正无穷,其中center item的的position为0，left item position为-1,right item position为1,而且依次减１或加１．
     *
     *                 ＼                   /
     *                 ＼(-2) ____(-1) ★(0)    (1)____ (2)/
     */
    void transformItem(View item, float position);
}
