/*
 * Fills an OtherHonorsViewHolder's image and name fields with required views found by id in
 * source, and clears them on unbind. roundimageview is cast only to ImageView here. A missing id
 * or the wrong view type raises an error naming the field. unbind nulls target last, so a second
 * call throws IllegalStateException.
 */
package com.mm.michat.home.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class OtherUserHonorsActivity$OtherHonorsViewHolder_ViewBinding<T extends OtherUserHonorsActivity.OtherHonorsViewHolder> implements Unbinder {
     protected T target;

     public OtherUserHonorsActivity$OtherHonorsViewHolder_ViewBinding(T target, Finder finder, Object source) {
          this.target = target;
          target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
          target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
     }

     @Override
     public void unbind() {
          T target = this.target;
          // A successful unbind leaves target null, so this branch only runs on a repeated call.
          if(target == null) {
               throw new IllegalStateException("Bindings already cleared.");
          } else {
               target.roundimageview = null;
               target.tvHonorsname = null;
               this.target = null;
          }
     }
}
