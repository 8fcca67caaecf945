/*
 * Connects TailorGiftCompileActivity's annotated fields and click handler to its layout. The
 * constructor looks up each of the ten views by id and assigns it to the matching target field.
 * For the seven clickable views, it also attaches a DebouncingOnClickListener that forwards to
 * onViewClicked and stores the view in a field of its own. unbind reverses all of this by nulling
 * the target fields, detaching each stored listener and dropping the target, so a second call
 * throws.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class TailorGiftCompileActivity_ViewBinding<T extends TailorGiftCompileActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * Each of these fields holds one clickable view, so unbind can still remove its listener after
     * the target's fields are nulled.
     */
    private View view2131230779;
    private View view2131231446;
    private View view2131232819;
    private View view2131231831;
    private View view2131231829;
    private View view2131231607;
    private View view2131232983;

    public TailorGiftCompileActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the field, if the layout lacks the id. The layout ids
        // and the activity's fields must therefore match.
        target.ivGiftpic = finder.findRequiredViewAsType(source, R.id.iv_giftpic, "field 'ivGiftpic'", ImageView.class);
        // A view used by both a field and onViewClicked is found once, cast into the field, and
        // then given the forwarding listener.
        view = finder.findRequiredView(source, R.id.addgiftpic, "field 'addgiftpic' and method 'onViewClicked'");
        target.addgiftpic = finder.castView(view, R.id.addgiftpic, "field 'addgiftpic'", ImageView.class);
        view2131230779 = view;
        // Adds ButterKnife's own click debounce in front of the activity's double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etGiftname = finder.findRequiredViewAsType(source, R.id.et_giftname, "field 'etGiftname'", EditText.class);
        view = finder.findRequiredView(source, R.id.iv_cleangiftname, "field 'ivCleangiftname' and method 'onViewClicked'");
        target.ivCleangiftname = finder.castView(view, R.id.iv_cleangiftname, "field 'ivCleangiftname'", ImageView.class);
        view2131231446 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_giftprice, "field 'tvGiftprice' and method 'onViewClicked'");
        target.tvGiftprice = finder.castView(view, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
        view2131232819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_giftprice, "field 'llGiftprice' and method 'onViewClicked'");
        target.llGiftprice = finder.castView(view, R.id.ll_giftprice, "field 'llGiftprice'", LinearLayout.class);
        view2131231831 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_giftbackgroud, "field 'llGiftbackgroud' and method 'onViewClicked'");
        target.llGiftbackgroud = finder.castView(view, R.id.ll_giftbackgroud, "field 'llGiftbackgroud'", LinearLayout.class);
        view2131231829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title text has no click handler, so only its field is set.
        target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
        view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
        target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
        view2131231607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view2131232983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local lets the null check and the clearing below work on one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the layout's views.
        target.ivGiftpic = null;
        target.addgiftpic = null;
        target.etGiftname = null;
        target.ivCleangiftname = null;
        target.tvGiftprice = null;
        target.llGiftprice = null;
        target.llGiftbackgroud = null;
        target.tvCentertitle = null;
        target.ivTopback = null;
        target.tvRight = null;

        // Each listener captures the target, so removing it breaks the link from the view back to
        // the activity.
        view2131230779.setOnClickListener(null);
        view2131230779 = null;
        view2131231446.setOnClickListener(null);
        view2131231446 = null;
        view2131232819.setOnClickListener(null);
        view2131232819 = null;
        view2131231831.setOnClickListener(null);
        view2131231831 = null;
        view2131231829.setOnClickListener(null);
        view2131231829 = null;
        view2131231607.setOnClickListener(null);
        view2131231607 = null;
        view2131232983.setOnClickListener(null);
        view2131232983 = null;

        this.target = null;
    }
}
