/*
 * Connects the views of an OtherUserGiftsActivity2 layout to the target's fields and sends clicks
 * on the back, search and clean buttons to the target's onViewClicked. The constructor looks up
 * each required view by id through the Finder and casts it to the field's type. Each of the three
 * clickable views is also kept in a field of this binding, so unbind can detach its listener
 * later. unbind clears the fields and listeners, then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OtherUserGiftsActivity2_ViewBinding<T extends OtherUserGiftsActivity2> implements Unbinder {
    protected T target;
    /**
     * Back button view, kept only so unbind can remove the click listener set on it.
     */
    private View view2131231432;
    private View view2131231575;
    private View view2131231445;

    public OtherUserGiftsActivity2_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        // The description string names both the field and the click method, so the error raised
        // for a missing id points at both uses of it.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.view2131231432 = view;
        // The debouncing listener drops repeat clicks that arrive before the previous one finishes
        // dispatching. All three buttons share onViewClicked, so the target must tell them apart
        // by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        this.view2131231575 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The search input only gets a field and no listener, so no view reference is kept for it.
        target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
        target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        this.view2131231445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.vpgift = finder.findRequiredViewAsType(source, R.id.vpgift, "field 'vpgift'", ViewPager.class);
        target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
        target.giftMagicIndicator = finder.findRequiredViewAsType(source, R.id.gift_magic_indicator, "field 'giftMagicIndicator'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of a successful unbind, so this guard turns a repeated
        // unbind into an explicit error.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.ivBack = null;
            target.ivSearch = null;
            target.etSearch = null;
            target.ivClean = null;
            target.tvSearch = null;
            target.llSearch = null;
            target.vpgift = null;
            target.easyrectclerviewGift = null;
            target.giftMagicIndicator = null;
            // Listeners are detached before the references are dropped, because each listener
            // captures target and would otherwise keep the activity reachable from the view.
            this.view2131231432.setOnClickListener(null);
            this.view2131231432 = null;
            this.view2131231575.setOnClickListener(null);
            this.view2131231575 = null;
            this.view2131231445.setOnClickListener(null);
            this.view2131231445 = null;
            // Cleared last, after every field and listener, so the already-cleared check only
            // trips once the whole teardown has run.
            this.target = null;
        }
    }
}
