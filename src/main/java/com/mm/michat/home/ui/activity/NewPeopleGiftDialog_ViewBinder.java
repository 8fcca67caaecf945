/*
 * Butter Knife entry point for NewPeopleGiftDialog. Each bind call returns a new
 * NewPeopleGiftDialog_ViewBinding that wires the dialog's views from the given source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final  class NewPeopleGiftDialog_ViewBinder implements ViewBinder<NewPeopleGiftDialog> {
    @Override
    public Unbinder bind(Finder finder, NewPeopleGiftDialog target, Object source) {
        return new NewPeopleGiftDialog_ViewBinding<>(target, finder, source);
    }
}
