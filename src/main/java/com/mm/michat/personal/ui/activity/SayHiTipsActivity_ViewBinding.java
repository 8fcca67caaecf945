/*
 * Looks up the six views SayHiTipsActivity needs by id, casts each one to its field type and
 * stores it on the activity. unbind clears all six fields and drops the target, and it throws if
 * called again.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class SayHiTipsActivity_ViewBinding<T extends SayHiTipsActivity> implements Unbinder {
	protected T target;

	public SayHiTipsActivity_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;
		// tvVersionname is filled from R.id.tv. The lookups run in order, so a missing id throws
		// and leaves the later fields unset.
		target.tvVersionname = finder.findRequiredViewAsType(source, R.id.tv, "field 'tvVersionname'", TextView.class);
		target.tv_set = finder.findRequiredViewAsType(source, R.id.tv_set, "field 'tv_set'", TextView.class);
		target.tv_edt = finder.findRequiredViewAsType(source, R.id.tv_edt, "field 'tv_edt'", TextView.class);
		target.ib_back = finder.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageView.class);
		target.ll = finder.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
		target.recyclerView = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'recyclerView'", EasyRecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.tvVersionname = null;
		target.tv_set = null;
		target.tv_edt = null;
		target.ib_back = null;
		target.ll = null;
		target.recyclerView = null;
		// target is cleared last, so the null check above catches any later call.
		this.target = null;
	}
}
