/*
 * Fills an OtherGuardViewHolder's avatar, total and nickname fields with required views found by
 * id in source, and clears them again on unbind. The avatar field is resolved from
 * R.id.riv_headpho and cast to RoundImageView. unbind nulls target last, so a second call throws
 * IllegalStateException.
 */
package com.mm.michat.home.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;

public class OtherUserGuardActivity$OtherGuardViewHolder_ViewBinding<T extends OtherUserGuardActivity.OtherGuardViewHolder> implements Unbinder {
     protected T target;

     public OtherUserGuardActivity$OtherGuardViewHolder_ViewBinding(T target, Finder finder, Object source) {
          this.target = target;
          // Throws if riv_headpho is missing or is not a RoundImageView, and names roundimageview
          // in the error.
          target.roundimageview = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'roundimageview'", RoundImageView.class);
          target.tv_total = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
          target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
     }

     @Override
     public void unbind() {
          T target = this.target;
          // Repeated unbind fails loudly instead of silently nulling the fields twice.
          if(target == null) {
               throw new IllegalStateException("Bindings already cleared.");
          } else {
               target.roundimageview = null;
               target.tv_total = null;
               target.nickname = null;
               this.target = null;
          }
     }
}
