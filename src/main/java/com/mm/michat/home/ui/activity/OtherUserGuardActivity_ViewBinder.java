package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ButterKnife's ViewBinder for OtherUserGuardActivity by returning an
 * OtherUserGuardActivity_ViewBinding, which fills the activity's recycler field and clears it on
 * unbind.
 */
public final class OtherUserGuardActivity_ViewBinder implements ViewBinder<OtherUserGuardActivity> {
    public OtherUserGuardActivity_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, OtherUserGuardActivity target, Object source) {
        return new OtherUserGuardActivity_ViewBinding<>(target, finder, source);
    }
}
