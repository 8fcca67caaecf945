// Stand-in for the maker's CardLayoutManager: lays the first items out as a stack of cards, the
// first on top and up to two smaller ones peeking out below; touching the top card starts its
// swipe through the given ItemTouchHelper.
package com.mm.framework.cardswipelayout;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class CardLayoutManager extends RecyclerView.LayoutManager {
    private static final int MAX_SHOW_COUNT = 3;
    private static final float SCALE_GAP = 0.1f;
    private static final int TRANS_Y_GAP_DP = 14;

    private final RecyclerView recyclerView;
    private final ItemTouchHelper touchHelper;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper touchHelper) {
        this.recyclerView = recyclerView;
        this.touchHelper = touchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), MAX_SHOW_COUNT);
        // Each card below the top moves down by a fixed 14 dp per step here, so the third card
        // sits 28 dp low, whereas the library's CardLayoutManager moves it by the card's measured
        // height divided by 14 per step.
        float gap = TRANS_Y_GAP_DP * recyclerView.getResources().getDisplayMetrics().density;
        // bottom card first, so the first item ends up drawn on top
        for (int position = count - 1; position >= 0; position--) {
            final View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            view.setRotation(0f);
            if (position > 0) {
                view.setScaleX(1 - SCALE_GAP * position);
                view.setScaleY(1 - SCALE_GAP * position);
                view.setTranslationY(gap * position);
                view.setOnTouchListener(null);
            } else {
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setTranslationY(0f);
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                            touchHelper.startSwipe(holder);
                        }
                        return false;
                    }
                });
            }
        }
    }
}
