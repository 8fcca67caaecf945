/*
 * Connects ButterKnife to FriendInfoViewHolder: bind passes the holder, finder and source view to
 * a new binding object, which looks up the row's views and is returned as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAccessActivityTTT$FriendInfoViewHolder_ViewBinder implements ViewBinder<MyAccessActivityTTT.FriendInfoViewHolder> {
    public MyAccessActivityTTT$FriendInfoViewHolder_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, MyAccessActivityTTT.FriendInfoViewHolder target, Object source) {
        return new MyAccessActivityTTT$FriendInfoViewHolder_ViewBinding<>(target, finder, source);
    }
}
