/*
 * Creates a SayHiTipsActivity_ViewBinding for the activity, so ButterKnife can fill its view
 * fields and return the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SayHiTipsActivity_ViewBinder implements ViewBinder<SayHiTipsActivity> {
    @Override
    public Unbinder bind(Finder finder, SayHiTipsActivity target, Object source) {
        return new SayHiTipsActivity_ViewBinding<>(target, finder, source);
    }
}
