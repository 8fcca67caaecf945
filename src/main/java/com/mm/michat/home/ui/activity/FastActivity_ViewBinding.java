/*
 * Connects FastActivity's @BindView fields to views and later releases them. The constructor looks
 * up each id in source through finder, checks it against the field's type and stores it on target.
 * unbind nulls the same fields and then target, so each binding can be unbound once.
 */
package com.mm.michat.home.ui.activity;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.MyRadioGroup;

/**
 * T may be FastActivity or any subclass, so subclasses reuse these bindings.
 */
public class FastActivity_ViewBinding<T extends FastActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value is how a repeated unbind is
     * detected.
     */
    protected T target;

    public FastActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted field name goes into that error. Every id below must therefore exist in the
        // hierarchy passed as source.
        target.ibClose = finder.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitle2 = finder.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        target.rbAlipay = finder.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
        target.rbWxpay = finder.findRequiredViewAsType(source, R.id.rb_wxpay, "field 'rbWxpay'", RadioButton.class);
        target.rbVip1 = finder.findRequiredViewAsType(source, R.id.rb_vip1, "field 'rbVip1'", RadioButton.class);
        target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.layoutVip1 = finder.findRequiredViewAsType(source, R.id.layout_vip1, "field 'layoutVip1'", RelativeLayout.class);
        target.rbVip2 = finder.findRequiredViewAsType(source, R.id.rb_vip2, "field 'rbVip2'", RadioButton.class);
        target.tvName2 = finder.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
        target.tvPrice2 = finder.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
        target.tvDesc2 = finder.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
        target.layoutVip2 = finder.findRequiredViewAsType(source, R.id.layout_vip2, "field 'layoutVip2'", RelativeLayout.class);
        target.rbVip3 = finder.findRequiredViewAsType(source, R.id.rb_vip3, "field 'rbVip3'", RadioButton.class);
        target.tvName3 = finder.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
        target.tvPrice3 = finder.findRequiredViewAsType(source, R.id.tv_price3, "field 'tvPrice3'", TextView.class);
        target.tvDesc3 = finder.findRequiredViewAsType(source, R.id.tv_desc3, "field 'tvDesc3'", TextView.class);
        target.layoutVip3 = finder.findRequiredViewAsType(source, R.id.layout_vip3, "field 'layoutVip3'", RelativeLayout.class);
        target.more = finder.findRequiredViewAsType(source, R.id.more, "field 'more'", RoundButton.class);
        target.rbCommitpay = finder.findRequiredViewAsType(source, R.id.rb_commitpay, "field 'rbCommitpay'", Button.class);
        // rg_chanpin must be a MyRadioGroup in the layout, not a plain RadioGroup, or this lookup
        // fails.
        target.rgChanpin = finder.findRequiredViewAsType(source, R.id.rg_chanpin, "field 'rgChanpin'", MyRadioGroup.class);
        target.rgZhifufangshi = finder.findRequiredViewAsType(source, R.id.rg_zhifufangshi, "field 'rgZhifufangshi'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to the views.
        target.ibClose = null;
        target.tvTitle = null;
        target.tvTitle2 = null;
        target.rbAlipay = null;
        target.rbWxpay = null;
        target.rbVip1 = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvDesc = null;
        target.layoutVip1 = null;
        target.rbVip2 = null;
        target.tvName2 = null;
        target.tvPrice2 = null;
        target.tvDesc2 = null;
        target.layoutVip2 = null;
        target.rbVip3 = null;
        target.tvName3 = null;
        target.tvPrice3 = null;
        target.tvDesc3 = null;
        target.layoutVip3 = null;
        target.more = null;
        target.rbCommitpay = null;
        target.rgChanpin = null;
        target.rgZhifufangshi = null;

        // target is cleared last, so the null check above catches any later call.
        this.target = null;
    }
}
