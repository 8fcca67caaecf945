package com.mm.michat.common.widget.MZbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: creates its view once and binds a data item to it.
 */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
