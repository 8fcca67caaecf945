/*
 * Butter Knife entry point for OtherUserCommentActivity. Each bind call returns a new
 * OtherUserCommentActivity_ViewBinding that fills the activity's list field from the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final  class OtherUserCommentActivity_ViewBinder implements ViewBinder<OtherUserCommentActivity> {
    @Override
    public Unbinder bind(Finder finder, OtherUserCommentActivity target, Object source) {
        return new OtherUserCommentActivity_ViewBinding<>(target, finder, source);
    }
}
