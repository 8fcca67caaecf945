/*
 * Turns a RecyclerView into a horizontal snapping carousel: the constructor installs a horizontal
 * LinearLayoutManager and a snap helper, and a single scroll listener drives the rest. Each scroll
 * step reapplies the transformer to the visible children and reports progress toward the
 * neighbouring item. Each state change can report a scroll start, and on reaching idle the current
 * item is recomputed from the snap helper's chosen view. currentPosition is the shared state: it
 * starts at NO_POSITION, only updateCurrent sets it, and the start, end and progress callbacks all
 * report it. onLayout sets equal side padding so an item as wide as the first child can sit
 * centred at either end.
 */
package com.mm.michat.personal.ui.widget.discretescrollview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import com.mm.michat.personal.ui.widget.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal carousel: a RecyclerView whose items snap to the centre (the first and last can be
 * centred too). Listeners hear scroll start and end with the centred item, the scroll progress
 * between two items, and a change of the centred item; the item transformer is applied to every
 * visible item with its distance from the centre in item widths.
 */
public class DiscreteScrollView extends RecyclerView {
    /**
     * The lists hold raw types so listeners with any ViewHolder type share one list; the unchecked
     * calls below pass whatever holder the adapter created.
     */
    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    /**
     * PagerSnapHelper by default, so a fling moves one item. The helper also decides which view
     * counts as current in updateCurrent.
     */
    private SnapHelper snapHelper = new PagerSnapHelper();
    private DiscreteScrollItemTransformer itemTransformer;
    /**
     * Adapter position of the centred item; it stays NO_POSITION until a layout or an idle state
     * finds one.
     */
    private int currentPosition = NO_POSITION;
    /**
     * The previous scroll state, kept to detect the move out of idle that fires onScrollStart.
     */
    private int lastScrollState = SCROLL_STATE_IDLE;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // With clipping to padding left on, the side padding would hide neighbouring items instead
        // of letting them show at the edges.
        setClipToPadding(false);
        // Attaching installs the helper's fling and scroll handling on this view.
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll delta, so transforms follow the motion step by step.
                applyTransformer();
                notifyScroll();
            }
        });
    }

    /** True lets a fling run across several items before snapping; false stops at the next one. */
    public void setSlideOnFling(boolean slideOnFling) {
        // Detaching comes first because a RecyclerView holds one OnFlingListener, and attaching a
        // second helper while the first is set throws IllegalStateException.
        snapHelper.attachToRecyclerView(null);
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        // Applied at once so items already on screen take the new look without waiting for a
        // scroll.
        applyTransformer();
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.add(listener);
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        onItemChangedListeners.add(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first child is measured, so the padding assumes all items are the same width.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            // Example: a 1080-wide view with 800-wide items gets 140 on each side, which puts a
            // centred item's middle at 540, the view's middle. Items wider than the view get 0.
            final int side = Math.max(0, (getWidth() - child.getWidth()) / 2);
            // Setting padding inside onLayout would request another layout mid-pass, so the change
            // is posted. The return skips transforms for this pass because positions move once the
            // padding lands. When both sides already match, this branch no longer runs.
            if (side != getPaddingLeft() || side != getPaddingRight()) {
                // side padding lets the first and last items reach the centre; set after this pass
                post(new Runnable() {
                    @Override
                    public void run() {
                        setPadding(side, getPaddingTop(), side, getPaddingBottom());
                        // Scrolls back to the current item, or to the first, so the new padding
                        // does not leave the list at a stale offset.
                        scrollToPosition(currentPosition == NO_POSITION ? 0 : currentPosition);
                    }
                });
                return;
            }
        }
        applyTransformer();
        // The first layout that has children fixes the starting item and tells the item-changed
        // listeners.
        if (currentPosition == NO_POSITION && getChildCount() > 0) {
            updateCurrent();
        }
    }

    @SuppressWarnings("unchecked")
    private void onStateChanged(int newState) {
        ViewHolder holder = currentPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(currentPosition);
        // onScrollStart fires only on the step out of idle, not when dragging turns into settling,
        // and only while the current item's holder is still attached.
        if (lastScrollState == SCROLL_STATE_IDLE && newState != SCROLL_STATE_IDLE && holder != null) {
            for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                listener.onScrollStart(holder, currentPosition);
            }
        }
        lastScrollState = newState;
        if (newState == SCROLL_STATE_IDLE) {
            // The current item is decided only at idle; while scrolling, currentPosition stays on
            // the old item.
            updateCurrent();
            // Looked up again because updateCurrent may have moved currentPosition.
            holder = currentPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(currentPosition);
            if (holder != null) {
                for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                    listener.onScrollEnd(holder, currentPosition);
                }
            }
        }
    }

    /** Takes the item nearest the centre as current and tells the item-changed listeners if it moved. */
    @SuppressWarnings("unchecked")
    private void updateCurrent() {
        // The snap helper's target is the child it would centre, which makes it the current item.
        View center = snapHelper.findSnapView(getLayoutManager());
        int position = center == null ? NO_POSITION : getChildAdapterPosition(center);
        // A failed lookup or an unchanged position notifies nobody, so repeated idles on the same
        // item stay silent.
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            ViewHolder holder = getChildViewHolder(center);
            for (OnItemChangedListener listener : onItemChangedListeners) {
                listener.onCurrentItemChanged(holder, position);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyScroll() {
        if (scrollStateChangeListeners.isEmpty() || currentPosition == NO_POSITION || getAdapter() == null) {
            return;
        }
        ViewHolder current = findViewHolderForAdapterPosition(currentPosition);
        if (current == null) {
            return;
        }
        // The offset is the current item's distance from centre in item widths; a negative value
        // means it has moved left.
        float offset = offsetFromCenter(current.itemView);
        // A current item left of centre means its right neighbour is coming in, and the reverse.
        // The result is clamped to the adapter's range, so at either end newPosition can equal
        // currentPosition. Example: current 3 at offset -0.25 gives newPosition 4 and
        // scrollPosition 0.25.
        int newPosition = Math.max(0, Math.min(getAdapter().getItemCount() - 1, currentPosition + (offset < 0 ? 1 : -1)));
        float scrollPosition = Math.max(-1f, Math.min(1f, -offset));
        // Null when the neighbour is not laid out.
        ViewHolder newHolder = findViewHolderForAdapterPosition(newPosition);
        for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
            listener.onScroll(scrollPosition, currentPosition, newPosition, current, newHolder);
        }
    }

    private void applyTransformer() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every attached child is transformed, including those lying partly in the padding.
            itemTransformer.transformItem(child, offsetFromCenter(child));
        }
    }

    /** The item's distance from the centre in item widths: 0 centred, -1 one item to the left. */
    private float offsetFromCenter(View child) {
        float childCenter = (child.getLeft() + child.getRight()) / 2f;
        // A zero-width child is treated as centred, which avoids a division by zero. Example: in a
        // 1080-wide view, a child spanning 140..940 gives (540-540)/800 = 0, and one spanning
        // 940..1740 gives 800/800 = 1.
        return child.getWidth() == 0 ? 0 : (childCenter - getWidth() / 2f) / child.getWidth();
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
