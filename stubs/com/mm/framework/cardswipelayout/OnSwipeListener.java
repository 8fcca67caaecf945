// Stand-in for the maker's card-swipe OnSwipeListener. Directions are ItemTouchHelper.LEFT (4)
// and ItemTouchHelper.RIGHT (8); 1 while the card is not leaning either way.
package com.mm.framework.cardswipelayout;

import android.support.v7.widget.RecyclerView;

public interface OnSwipeListener<T> {
    /** The top card is being dragged; ratio runs from -1 (far left) to 1 (far right). */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /** The top card left the stack; its item has been removed from the list. */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /** The last card was swiped away. */
    void onSwipedClear();
}
