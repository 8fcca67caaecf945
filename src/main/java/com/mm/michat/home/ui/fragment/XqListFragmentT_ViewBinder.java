/*
 * Creates the binding for XqListFragmentT by passing the target, finder and source to
 * XqListFragmentT_ViewBinding, which is returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XqListFragmentT_ViewBinder implements ViewBinder<XqListFragmentT> {

    @Override
    public Unbinder bind (Finder finder, XqListFragmentT target, Object source){
        return new XqListFragmentT_ViewBinding<>(target,finder,source);
    }
}
