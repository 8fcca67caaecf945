// Stand-in for the maker's EasyRecyclerView: a FrameLayout holding a RecyclerView inside a
// pull-to-refresh layout, plus progress, empty and error views, one of them shown at a time.
package com.mm.framework.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.swipe.SwipeRefreshLayout;
import com.mm.michat.R;

public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout ptrLayout;
    private final RecyclerView recyclerView;
    private final View progressView;
    private final View emptyView;
    private final View errorView;
    private RecyclerView.AdapterDataObserver observer;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int progressRes = 0;
        int emptyRes = 0;
        int errorRes = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
            progressRes = a.getResourceId(R.styleable.EasyRecyclerView_layout_progress, 0);
            emptyRes = a.getResourceId(R.styleable.EasyRecyclerView_layout_empty, 0);
            errorRes = a.getResourceId(R.styleable.EasyRecyclerView_layout_error, 0);
            a.recycle();
        }
        ptrLayout = new SwipeRefreshLayout(context);
        ptrLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setClipToPadding(false);
        ptrLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(ptrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        if (progressRes != 0) {
            progressView = inflater.inflate(progressRes, this, false);
        } else {
            progressView = new ProgressBar(context);
            progressView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Without a layout_empty or layout_error attribute, this stub falls back to a centred text
        // label. Its progress view likewise falls back to a plain ProgressBar. So showProgress,
        // showEmpty and showError always show a view here. In the EasyRecyclerView library, each
        // of these shows the list instead when its view holds no layout.
        emptyView = emptyRes != 0 ? inflater.inflate(emptyRes, this, false) : label(context, "暂无数据");
        errorView = errorRes != 0 ? inflater.inflate(errorRes, this, false) : label(context, "加载失败");
        addView(progressView);
        addView(emptyView);
        addView(errorView);
        showRecycler();
    }

    private static View label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    // ---------------------------------------------------------------- which view shows

    private void hideAll() {
        progressView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        ptrLayout.setRefreshing(false);
        recyclerView.setVisibility(INVISIBLE);
    }

    public void showProgress() {
        hideAll();
        progressView.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        hideAll();
        emptyView.setVisibility(VISIBLE);
    }

    public void showError() {
        hideAll();
        errorView.setVisibility(VISIBLE);
    }

    public void showRecycler() {
        hideAll();
        recyclerView.setVisibility(VISIBLE);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    // ---------------------------------------------------------------- adapter

    /** Shows the list now; afterwards the empty view whenever the adapter holds no data. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        showRecycler();
    }

    /** Shows the progress view until the adapter's data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        if (dataCount(adapter) == 0) {
            showProgress();
        } else {
            showRecycler();
        }
    }

    private void attach(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = recyclerView.getAdapter();
        if (old != null && observer != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        recyclerView.setAdapter(adapter);
        observer = null;
        if (adapter != null) {
            observer = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    update();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    update();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    update();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    update();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    update();
                }
            };
            adapter.registerAdapterDataObserver(observer);
        }
    }

    private void update() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        if (dataCount(adapter) == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    private static int dataCount(RecyclerView.Adapter adapter) {
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter<?> a = (RecyclerArrayAdapter<?>) adapter;
            return a.getCount() + a.getHeaderCount();
        }
        return adapter.getItemCount();
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    // ---------------------------------------------------------------- pass-through to the list

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(enabled);
        }
    }

    // ---------------------------------------------------------------- pull to refresh

    public void setRefreshListener(android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener) {
        ptrLayout.setEnabled(true);
        ptrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int... colorRes) {
        ptrLayout.setColorSchemeResources(colorRes);
    }
}
