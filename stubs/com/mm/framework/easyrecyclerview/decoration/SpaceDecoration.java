// Stand-in for EasyRecyclerView's SpaceDecoration: even spacing between the items of a linear
// or grid list, optionally at the outer edges, before the first row and around headers/footers.
package com.mm.framework.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A StaggeredGridLayoutManager passes neither instanceof check, so this stub gives it
        // vertical spacing and a span count of one, whatever its real orientation and spans.
        // EasyRecyclerView's SpaceDecoration reads the orientation, span count and each item's
        // span index from a StaggeredGridLayoutManager too.
        boolean vertical = !(lm instanceof LinearLayoutManager)
                || ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.VERTICAL;
        int spanCount = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;

        int headers = 0;
        int data = adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            headers = ((RecyclerArrayAdapter<?>) adapter).getHeaderCount();
            data = ((RecyclerArrayAdapter<?>) adapter).getCount();
        }
        int dataPosition = position - headers;
        // across: the offsets perpendicular to the scroll direction; along: in the scroll direction
        int acrossStart;
        int acrossEnd;
        int alongStart = 0;
        int alongEnd;
        if (dataPosition < 0 || dataPosition >= data) {
            if (!paddingHeaderFooter) {
                return;
            }
            acrossStart = acrossEnd = paddingEdgeSide ? space : 0;
            alongStart = position == 0 && paddingStart ? space : 0;
            alongEnd = space;
        } else {
            int spanIndex = lm instanceof GridLayoutManager
                    ? ((GridLayoutManager) lm).getSpanSizeLookup().getSpanIndex(position, spanCount)
                    : 0;
            if (paddingEdgeSide) {
                acrossStart = space - spanIndex * space / spanCount;
                acrossEnd = (spanIndex + 1) * space / spanCount;
            } else {
                acrossStart = spanIndex * space / spanCount;
                acrossEnd = space - (spanIndex + 1) * space / spanCount;
            }
            if (spanCount == 1 && !vertical && lm instanceof LinearLayoutManager) {
                // a horizontal single row: space between items only, edges as asked
                acrossStart = acrossEnd = 0;
            }
            if (dataPosition < spanCount && paddingStart && headers == 0) {
                alongStart = space;
            }
            alongEnd = dataPosition >= data - spanCount && !paddingEdgeSide ? 0 : space;
        }
        if (vertical) {
            outRect.set(acrossStart, alongStart, acrossEnd, alongEnd);
        } else {
            outRect.set(alongStart, acrossStart, alongEnd, acrossEnd);
        }
    }
}
