// Stand-in for EasyRecyclerView's BaseViewHolder: a ViewHolder inflated from a layout, bound
// to one data item through setData.
package com.mm.framework.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** The adapter that created this holder; set by RecyclerArrayAdapter. */
    RecyclerArrayAdapter<?> ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /** This holder's position among the adapter's data items (headers not counted). */
    public int getDataPosition() {
        int position = getAdapterPosition();
        if (ownerAdapter != null && position != RecyclerView.NO_POSITION) {
            position -= ownerAdapter.getHeaderCount();
        }
        return position;
    }
}
