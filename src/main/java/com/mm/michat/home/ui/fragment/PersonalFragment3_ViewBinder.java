/*
 * Butter Knife binder for PersonalFragment3.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragment3_ViewBinder implements ViewBinder<PersonalFragment3> {
  @Override public Unbinder bind(Finder finder, PersonalFragment3 target, Object source) {
    // Each call builds a separate binding; the finder and source are passed through untouched.
    return new PersonalFragment3_ViewBinding<>(target, finder, source);
  }
}
