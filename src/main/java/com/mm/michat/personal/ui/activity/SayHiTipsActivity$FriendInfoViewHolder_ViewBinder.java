/*
 * Lets ButterKnife bind a SayHiTipsActivity.FriendInfoViewHolder by creating the matching binding
 * object, whose Unbinder later clears the holder's view fields.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SayHiTipsActivity$FriendInfoViewHolder_ViewBinder implements ViewBinder<SayHiTipsActivity.FriendInfoViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SayHiTipsActivity.FriendInfoViewHolder target, Object source) {
        return new SayHiTipsActivity$FriendInfoViewHolder_ViewBinding<>(target, finder, source);
    }
}
