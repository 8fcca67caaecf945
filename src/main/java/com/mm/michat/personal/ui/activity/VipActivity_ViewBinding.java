/*
 * Fills the membership screen's view fields from the layout and clears them again. The constructor
 * looks up each id in source through the Finder and casts the view to the field's type, stopping
 * at the first missing id. unbind nulls the same thirteen fields and clears target, so a second
 * call throws. No listeners are attached here, so the activity wires its clicks itself.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class VipActivity_ViewBinding<T extends VipActivity> implements Unbinder {

    /**
     * The constructor sets this and unbind clears it. Its being null is what rejects a repeated
     * unbind.
     */
    protected T target;

    public VipActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.svUserinfo = finder.findRequiredViewAsType(source, R.id.sv_userinfo, "field 'svUserinfo'", ScrollView.class);

        target.card_vip = finder.findRequiredViewAsType(source, R.id.card_vip, "field 'card_vip'", ImageView.class);
        target.card_svip = finder.findRequiredViewAsType(source, R.id.card_svip, "field 'card_svip'", ImageView.class);

        target.iv_select_vip = finder.findRequiredViewAsType(source, R.id.iv_select_vip, "field 'iv_select_vip'", ImageView.class);
        target.iv_select_svip = finder.findRequiredViewAsType(source, R.id.iv_select_svip, "field 'iv_select_svip'", ImageView.class);

        target.bg_iv_svip = finder.findRequiredViewAsType(source, R.id.bg_iv_svip, "field 'bg_iv_svip'", ImageView.class);
        target.bg_iv_vip = finder.findRequiredViewAsType(source, R.id.bg_iv_vip, "field 'bg_iv_vip'", ImageView.class);

        // The pay controls are bound as Button, so a layout element of another type fails the
        // cast.
        target.iv_ali_pay = finder.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'iv_ali_pay'", Button.class);
        target.iv_wx_pay = finder.findRequiredViewAsType(source, R.id.iv_wx_pay, "field 'iv_wx_pay'", Button.class);

        target.tv_vip = finder.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
        target.tv_svip = finder.findRequiredViewAsType(source, R.id.tv_svip, "field 'tv_svip'", TextView.class);

        target.tv_vip_data = finder.findRequiredViewAsType(source, R.id.tv_vip_data, "field 'tv_vip_data'", TextView.class);
        target.tv_svip_data = finder.findRequiredViewAsType(source, R.id.tv_svip_data, "field 'tv_svip_data'", TextView.class);


    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws here because the first call cleared target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these leaves the activity holding no references into the bound view tree.
        target.svUserinfo = null;

        target.card_vip = null;
        target.card_svip = null;
        target.iv_select_vip = null;
        target.iv_select_svip = null;
        target.bg_iv_svip = null;
        target.bg_iv_vip = null;
        target.iv_ali_pay = null;
        target.iv_wx_pay = null;

        target.tv_vip = null;
        target.tv_svip = null;
        target.tv_vip_data = null;
        target.tv_svip_data = null;

        this.target = null;
    }
}
