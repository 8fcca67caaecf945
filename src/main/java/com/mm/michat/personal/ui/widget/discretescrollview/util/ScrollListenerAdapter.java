/*
 * Adapts a DiscreteScrollView.ScrollListener to the ScrollStateChangeListener interface. Only
 * onScroll calls are forwarded to the wrapped listener; scroll start and end are ignored. Equality
 * follows the wrapped listener, so two adapters around the same listener compare equal.
 */
package com.mm.michat.personal.ui.widget.discretescrollview.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.mm.michat.personal.ui.widget.discretescrollview.DiscreteScrollView;

public class ScrollListenerAdapter<T extends RecyclerView.ViewHolder>
        implements DiscreteScrollView.ScrollStateChangeListener<T> {
    /**
     * The constructor does not check the annotation, so a null adaptee only fails later, at the
     * first onScroll or equals call.
     */
    private DiscreteScrollView.ScrollListener<T> adaptee;

    public ScrollListenerAdapter(@NonNull DiscreteScrollView.ScrollListener<T> adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Start and end events are not passed on to the wrapped listener.
     */
    @Override
    public void onScrollStart(@NonNull T currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition,
                         @Nullable T currentHolder, @Nullable T newHolder) {
        adaptee.onScroll(scrollPosition, currentPosition, newPosition, currentHolder, newHolder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ScrollListenerAdapter) {
            // 包装同一个ScrollListener的adapter视为相等
            return this.adaptee.equals(((ScrollListenerAdapter) obj).adaptee);
        }
        // Any other object, including the bare listener itself, is compared by identity through
        // Object.equals.
        return super.equals(obj);
    }
}
