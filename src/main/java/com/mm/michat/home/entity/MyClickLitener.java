/*
 * Callback for an item click, passing the clicked view and its position.
 */
package com.mm.michat.home.entity;

import android.view.View;

public interface MyClickLitener {
    /**
     * item的点击事件
     *
     */
    public void onItemClick(View view, int postion);
}
