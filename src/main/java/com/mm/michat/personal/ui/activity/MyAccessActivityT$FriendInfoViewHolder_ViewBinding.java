/*
 * Butter Knife binding for the list row holder: the constructor uses the finder to look up fifteen
 * views by id inside source, casts each to the field's declared type and stores it on the holder.
 * unbind later sets the same fields to null and drops the target reference. Each binding object
 * can therefore be unbound only once; a second call throws. tv_memotext is not handled here
 * because the holder sets it itself with a $ lookup.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class MyAccessActivityT$FriendInfoViewHolder_ViewBinding<T extends MyAccessActivityT.FriendInfoViewHolder> implements Unbinder {
  /**
   * Holder whose fields are written; it is set to null by unbind, and that null marks the binding
   * as spent.
   */
  protected T target;

  public MyAccessActivityT$FriendInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted field name goes into that exception's message.
    target.imgTopIcon = finder.findRequiredViewAsType(source, R.id.img_top_icon, "field 'imgTopIcon'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.layoutHeadpho = finder.findRequiredViewAsType(source, R.id.layout_headpho, "field 'layoutHeadpho'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvFaceAuth = finder.findRequiredViewAsType(source, R.id.tv_face_auth, "field 'tvFaceAuth'", RoundButton.class);
    target.txtIntimacy = finder.findRequiredViewAsType(source, R.id.txt_intimacy, "field 'txtIntimacy'", TextView.class);
    target.txtIntimacyStatus1 = finder.findRequiredViewAsType(source, R.id.txt_intimacy_status1, "field 'txtIntimacyStatus1'", RoundButton.class);
    target.txtIntimacyStatus2 = finder.findRequiredViewAsType(source, R.id.txt_intimacy_status2, "field 'txtIntimacyStatus2'", RoundButton.class);
    target.btnFollow = finder.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", RoundButton.class);
    target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
    target.txtTopNumber = finder.findRequiredViewAsType(source, R.id.txt_top_number, "field 'txtTopNumber'", TextView.class);
    target.tv_vip = finder.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", ImageView.class);
    target.tv_svip = finder.findRequiredViewAsType(source, R.id.tv_svip, "field 'tv_svip'", ImageView.class);
    target.xingbie = finder.findRequiredViewAsType(source, R.id.xingbie, "field 'xingbie'", RelativeLayout.class);
    target.xingbier = finder.findRequiredViewAsType(source, R.id.xingbier, "field 'xingbier'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because target was nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgTopIcon = null;
    target.rivHeadpho = null;
    target.layoutHeadpho = null;
    target.nickname = null;
    target.tvFaceAuth = null;
    target.txtIntimacy = null;
    target.txtIntimacyStatus1 = null;
    target.txtIntimacyStatus2 = null;
    target.btnFollow = null;
    target.layoutItme = null;
    target.txtTopNumber = null;
    target.tv_vip = null;
    target.tv_svip = null;
    target.xingbie = null;
    target.xingbier = null;

    // Clearing target last lets the null check above reject later calls.
    this.target = null;
  }
}
