/*
 * Attaches the nine views of one price row to a SetUserPriceFragment.PriceInfoViewHolder by
 * looking up each id in a source view and casting it to the field's type, then nulls them all in
 * unbind. The constructor must run before unbind. Because target is cleared at the end of unbind,
 * a second call throws.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class SetUserPriceFragment$PriceInfoViewHolder_ViewBinding<T extends SetUserPriceFragment.PriceInfoViewHolder> implements Unbinder {
    protected T target;

    /**
     * The description string passed with each lookup names the field in the error that
     * findRequiredViewAsType raises when the id is missing or the view has the wrong type. So the
     * row layout must contain every one of these ids.
     */
    public SetUserPriceFragment$PriceInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivIsselected = finder.findRequiredViewAsType(source, R.id.iv_isselected, "field 'ivIsselected'", ImageView.class);
        target.start0 = finder.findRequiredViewAsType(source, R.id.start0, "field 'start0'", ImageView.class);
        target.start1 = finder.findRequiredViewAsType(source, R.id.start1, "field 'start1'", ImageView.class);
        target.start2 = finder.findRequiredViewAsType(source, R.id.start2, "field 'start2'", ImageView.class);
        target.start3 = finder.findRequiredViewAsType(source, R.id.start3, "field 'start3'", ImageView.class);
        target.start4 = finder.findRequiredViewAsType(source, R.id.start4, "field 'start4'", ImageView.class);
        target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after a previous unbind, so this check is what makes a repeated
        // unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvPrice = null;
        target.ivIsselected = null;
        target.start0 = null;
        target.start1 = null;
        target.start2 = null;
        target.start3 = null;
        target.start4 = null;
        target.iv = null;
        target.tvTime = null;

        this.target = null;
    }
}
