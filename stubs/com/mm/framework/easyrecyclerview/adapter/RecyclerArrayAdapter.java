// Stand-in for EasyRecyclerView's RecyclerArrayAdapter: a list-backed adapter with header and
// footer views, item clicks, and a load-more footer that asks for the next page when it is bound.
package com.mm.framework.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<T> mObjects;
    private boolean notifyOnChange = true;
    private final ArrayList<ItemView> headers = new ArrayList<>();
    private final ArrayList<ItemView> footers = new ArrayList<>();
    private MoreFooter moreFooter;
    private OnItemClickListener itemClickListener;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /** The adapter works on a copy of the given list. */
    public RecyclerArrayAdapter(Context context, List<T> objects) {
        this.mObjects = new ArrayList<>(objects);
    }

    // ---------------------------------------------------------------- headers and footers

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        notifyItemRangeRemoved(0, count);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    // ---------------------------------------------------------------- load more

    private MoreFooter more() {
        if (moreFooter == null) {
            moreFooter = new MoreFooter();
            addFooter(moreFooter);
        }
        return moreFooter;
    }

    /** Shows res at the list's end and calls listener.onLoadMore() whenever that end is reached. */
    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        MoreFooter f = more();
        f.moreRes = res;
        f.moreView = null;
        f.moreListener = listener;
    }

    public void setNoMore(@LayoutRes int res) {
        setNoMore(res, null);
    }

    public void setNoMore(@LayoutRes int res, OnNoMoreListener listener) {
        MoreFooter f = more();
        f.noMoreRes = res;
        f.noMoreView = null;
        f.noMoreListener = listener;
    }

    /**
     * A page failed to load: the footer shows res in place of the more / no-more view. The
     * OnErrorListener given earlier (two-argument form) stays and hears its show and click.
     */
    public void setError(@LayoutRes int res) {
        MoreFooter f = more();
        f.errorRes = res;
        f.errorView = null;
        f.setState(MoreFooter.ERROR);
        f.notifyFooter();
    }

    public void setError(@LayoutRes int res, OnErrorListener listener) {
        MoreFooter f = more();
        f.errorRes = res;
        f.errorView = null;
        f.errorListener = listener;
    }

    /** No further pages: the footer shows the no-more view. */
    public void stopMore() {
        if (moreFooter != null) {
            moreFooter.setState(MoreFooter.NO_MORE);
        }
    }

    /** Back to loading: shows the more view and asks for the next page. */
    public void resumeMore() {
        if (moreFooter != null) {
            moreFooter.setState(MoreFooter.MORE);
            moreFooter.requestMore();
        }
    }

    /** Called with the size of each batch of data added. */
    private void onDataAdded(int length) {
        if (moreFooter == null) {
            return;
        }
        if (length > 0) {
            // rebinding the footer asks for the next page if the end is still in view
            moreFooter.state = moreFooter.moreListener != null ? MoreFooter.MORE : MoreFooter.HIDDEN;
            moreFooter.loading = false;
            moreFooter.notifyFooter();
        } else if (moreFooter.state == MoreFooter.MORE) {
            moreFooter.setState(MoreFooter.NO_MORE);
        }
    }

    // ---------------------------------------------------------------- data

    public void add(T object) {
        mObjects.add(object);
        if (notifyOnChange) {
            notifyItemInserted(headers.size() + mObjects.size() - 1);
        }
        onDataAdded(1);
    }

    public void addAll(Collection<? extends T> collection) {
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            int start = headers.size() + mObjects.size();
            mObjects.addAll(collection);
            if (notifyOnChange) {
                notifyItemRangeInserted(start, count);
            }
        }
        onDataAdded(count);
    }

    public void update(T object, int position) {
        mObjects.set(position, object);
        if (notifyOnChange) {
            notifyItemChanged(headers.size() + position);
        }
    }

    public void remove(int position) {
        mObjects.remove(position);
        if (notifyOnChange) {
            notifyItemRemoved(headers.size() + position);
        }
    }

    /** Removes every data item (headers and footers stay). */
    public void removeAll() {
        int count = mObjects.size();
        mObjects.clear();
        if (notifyOnChange && count > 0) {
            notifyItemRangeRemoved(headers.size(), count);
        }
    }

    /** Removes every data item and resets the load-more footer. */
    public void clear() {
        mObjects.clear();
        if (moreFooter != null) {
            moreFooter.state = MoreFooter.HIDDEN;
            moreFooter.loading = false;
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** The number of data items, headers and footers not counted. */
    public int getCount() {
        return mObjects.size();
    }

    // ---------------------------------------------------------------- clicks

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public final int getItemCount() {
        return headers.size() + mObjects.size() + footers.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) {
            return System.identityHashCode(headers.get(position));
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= mObjects.size()) {
            return System.identityHashCode(footers.get(dataPosition - mObjects.size()));
        }
        return getViewType(dataPosition);
    }

    public int getViewType(int position) {
        return 0;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView itemView = findItemView(viewType);
        if (itemView != null) {
            View view = itemView.onCreateView(parent);
            BaseViewHolder holder = new StateViewHolder(view);
            holder.ownerAdapter = this;
            return holder;
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.ownerAdapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getDataPosition();
                if (itemClickListener != null && position >= 0 && position < mObjects.size()) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    private ItemView findItemView(int viewType) {
        for (ItemView v : headers) {
            if (System.identityHashCode(v) == viewType) {
                return v;
            }
        }
        for (ItemView v : footers) {
            if (System.identityHashCode(v) == viewType) {
                return v;
            }
        }
        return null;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.ownerAdapter = this;
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= mObjects.size()) {
            footers.get(dataPosition - mObjects.size()).onBindView(holder.itemView);
            return;
        }
        OnBindViewHolder(holder, dataPosition);
    }

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    /** Span sizes for a GridLayoutManager: headers, footers and the load-more row take a whole row. */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int dataPosition = position - headers.size();
                if (position < headers.size() || dataPosition >= mObjects.size()) {
                    return maxCount;
                }
                return 1;
            }
        };
    }

    private static class StateViewHolder extends BaseViewHolder<Object> {
        StateViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The footer that shows the more / no-more / error view and drives onLoadMore. */
    private class MoreFooter implements ItemView {
        static final int HIDDEN = 0;
        static final int MORE = 1;
        static final int NO_MORE = 2;
        static final int ERROR = 3;

        int state = HIDDEN;
        boolean loading;
        int moreRes;
        int noMoreRes;
        int errorRes;
        View moreView;
        View noMoreView;
        View errorView;
        OnLoadMoreListener moreListener;
        OnNoMoreListener noMoreListener;
        OnErrorListener errorListener;
        FrameLayout container;

        void setState(int newState) {
            loading = false;
            if (state != newState) {
                state = newState;
                notifyFooter();
            }
        }

        void notifyFooter() {
            int index = footers.indexOf(this);
            if (index >= 0 && notifyOnChange) {
                notifyItemChanged(headers.size() + mObjects.size() + index);
            }
        }

        /** Asks the listener for the next page, once until the page (or a state change) arrives. */
        void requestMore() {
            if (state != MORE || loading || moreListener == null) {
                return;
            }
            loading = true;
            post(MORE);
        }

        /**
         * Runs the listener for a shown state after the current layout pass (the listener may
         * change the adapter, which must not happen while the list lays out).
         */
        private void post(final int shown) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    if (state != shown) {
                        return;
                    }
                    if (shown == MORE && loading && moreListener != null) {
                        moreListener.onLoadMore();
                    } else if (shown == NO_MORE && noMoreListener != null) {
                        noMoreListener.onNoMoreShow();
                    } else if (shown == ERROR && errorListener != null) {
                        errorListener.onErrorShow();
                    }
                }
            };
            if (container != null) {
                container.post(call);
            } else {
                call.run();
            }
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return container;
        }

        @Override
        public void onBindView(View view) {
            FrameLayout frame = (FrameLayout) view;
            container = frame;
            frame.removeAllViews();
            View child = null;
            if (state == MORE) {
                child = moreView = viewFor(frame, moreView, moreRes);
            } else if (state == NO_MORE) {
                child = noMoreView = viewFor(frame, noMoreView, noMoreRes);
            } else if (state == ERROR) {
                child = errorView = viewFor(frame, errorView, errorRes);
            }
            if (child != null) {
                if (child.getParent() instanceof ViewGroup) {
                    ((ViewGroup) child.getParent()).removeView(child);
                }
                frame.addView(child);
                final int shown = state;
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shown == NO_MORE && noMoreListener != null) {
                            noMoreListener.onNoMoreClick();
                        } else if (shown == ERROR && errorListener != null) {
                            errorListener.onErrorClick();
                        }
                    }
                });
            }
            if (state == MORE) {
                requestMore();
            } else if (state != HIDDEN) {
                post(state);
            }
        }

        private View viewFor(ViewGroup parent, View view, int res) {
            if (view == null && res != 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
            }
            return view;
        }
    }
}
