/*
 * Assigns each view field of a friend-list row holder by resource id when it is built, and sets
 * them all back to null on unbind. The constructor keeps the holder so that unbind can clear its
 * fields later. A second unbind finds that reference already cleared and throws instead of doing
 * nothing.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class TalkFriendFragment$FriendInfoViewHolder_ViewBinding<T extends TalkFriendFragment.FriendInfoViewHolder> implements Unbinder {
	protected T target;

	/**
	 * findRequiredViewAsType throws if an id is missing from source or the view is not of the
	 * given class. The row layout must therefore hold all thirteen ids with these types. The
	 * quoted field name is used only in that error message.
	 */
	public TalkFriendFragment$FriendInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		target.imgTopIcon = finder.findRequiredViewAsType(source, R.id.img_top_icon, "field 'imgTopIcon'", ImageView.class);
		target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
		target.layoutHeadpho = finder.findRequiredViewAsType(source, R.id.layout_headpho, "field 'layoutHeadpho'", RelativeLayout.class);
		target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
		target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
		target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
		target.tvFaceAuth = finder.findRequiredViewAsType(source, R.id.tv_face_auth, "field 'tvFaceAuth'", RoundButton.class);
		target.txtIntimacy = finder.findRequiredViewAsType(source, R.id.txt_intimacy, "field 'txtIntimacy'", TextView.class);
		target.txtIntimacyStatus1 = finder.findRequiredViewAsType(source, R.id.txt_intimacy_status1, "field 'txtIntimacyStatus1'", RoundButton.class);
		target.txtIntimacyStatus2 = finder.findRequiredViewAsType(source, R.id.txt_intimacy_status2, "field 'txtIntimacyStatus2'", RoundButton.class);
		target.btnFollow = finder.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", RoundButton.class);
		target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
		target.txtTopNumber = finder.findRequiredViewAsType(source, R.id.txt_top_number, "field 'txtTopNumber'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A null target means unbind has already run, so a repeated call becomes an error rather
		// than a silent no-op.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.imgTopIcon = null;
		target.rivHeadpho = null;
		target.layoutHeadpho = null;
		target.nickname = null;
		target.tvLady = null;
		target.tvMan = null;
		target.tvFaceAuth = null;
		target.txtIntimacy = null;
		target.txtIntimacyStatus1 = null;
		target.txtIntimacyStatus2 = null;
		target.btnFollow = null;
		target.layoutItme = null;
		target.txtTopNumber = null;

		// Clearing the reference lets the check above catch a repeated unbind, and this binding no
		// longer holds on to the holder.
		this.target = null;
	}
}
