package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ButterKnife's ViewBinder for OtherGuardViewHolder: bind creates the matching
 * ViewBinding, which looks up the holder's views in source and returns itself as the Unbinder.
 */
public final class OtherUserGuardActivity$OtherGuardViewHolder_ViewBinder implements ViewBinder<OtherUserGuardActivity.OtherGuardViewHolder> {
    public OtherUserGuardActivity$OtherGuardViewHolder_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, OtherUserGuardActivity.OtherGuardViewHolder target, Object source) {
        return new OtherUserGuardActivity$OtherGuardViewHolder_ViewBinding<>(target, finder, source);
    }
}
