/*
 * Fills OtherUserGuardActivity's easyrectclerviewHonors with the required EasyRecyclerView found
 * by id in source, and clears it on unbind. The target reference is dropped after the field, so
 * unbinding twice throws IllegalStateException.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class OtherUserGuardActivity_ViewBinding<T extends OtherUserGuardActivity> implements Unbinder {
     protected T target;

     public OtherUserGuardActivity_ViewBinding(T target, Finder finder, Object source) {
          this.target = target;
          target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
     }

     @Override
     public void unbind() {
          T target = this.target;
          // Reached on a second unbind, because a successful unbind leaves target null.
          if(target == null) {
               throw new IllegalStateException("Bindings already cleared.");
          } else {
               target.easyrectclerviewHonors = null;
               this.target = null;
          }
     }
}
