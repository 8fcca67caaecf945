/*
 * Lets ButterKnife build a DenialListActivity$DenialIntoViewHolder_ViewBinding for a row holder by
 * delegating straight to its constructor.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DenialListActivity$DenialIntoViewHolder_ViewBinder implements ViewBinder<DenialListActivity.DenialIntoViewHolder> {

    @Override
    public Unbinder bind(Finder finder, DenialListActivity.DenialIntoViewHolder target, Object source){
        return new DenialListActivity$DenialIntoViewHolder_ViewBinding<>(target, finder, source);
    }

}
