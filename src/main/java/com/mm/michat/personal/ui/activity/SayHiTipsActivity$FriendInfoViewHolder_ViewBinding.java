/*
 * Fills the holder's iv, tv and tv_hit fields with the views found under the same ids and cast to
 * the declared types. A missing view makes the constructor throw, and unbind nulls the three
 * fields again.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class SayHiTipsActivity$FriendInfoViewHolder_ViewBinding<T extends SayHiTipsActivity.FriendInfoViewHolder> implements Unbinder {
	protected T target;

	public SayHiTipsActivity$FriendInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;
		target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
		target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
		target.tv_hit = finder.findRequiredViewAsType(source, R.id.tv_hit, "field 'tv_hit'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.iv = null;
		target.tv = null;
		target.tv_hit = null;
		this.target = null;
	}
}
