/*
 * Binds the views of the QuickSetUserInfoBySelfActivity layout to that activity's fields and
 * routes clicks on six of them to its onViewClicked method. The constructor finds each view in
 * source through the Finder, casts it to the field's type and stores it on target. For the
 * clickable views it also keeps its own reference and attaches a listener that forwards the
 * clicked view to target.onViewClicked. unbind reverses all of this and may run only once after
 * construction; a second call throws IllegalStateException because target is already null.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;

public class QuickSetUserInfoBySelfActivity_ViewBinding<T extends QuickSetUserInfoBySelfActivity> implements Unbinder {
    /**
     * The activity being filled in; it is set in the constructor and cleared at the end of unbind,
     * and unbind uses that null to detect a repeated call.
     */
    protected T target;

    /**
     * The six view fields keep the clickable views found in the constructor, so unbind can remove
     * their listeners without looking them up again; each is nulled after its listener is removed.
     */
    private View view2131231503;
    private View view2131230780;
    private View view2131231448;
    private View view2131231447;
    private View view2131233179;
    private View view2131232542;

    public QuickSetUserInfoBySelfActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView is used here instead of findRequiredViewAsType because the uncast view
        // is needed twice: once for the typed field and once for the listener; the description
        // string names both the field and the method that depend on this id.
        view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
        target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", ImageView.class);
        view2131231503 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once; all six listeners call the same method, which must tell them apart
        // by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.addheadpho, "field 'addheadpho' and method 'onViewClicked'");
        target.addheadpho = finder.castView(view, R.id.addheadpho, "field 'addheadpho'", ImageView.class);
        view2131230780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that have no click handler are looked up and cast in a single step, and no
        // reference is kept in this binder.
        target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        view = finder.findRequiredView(source, R.id.iv_cleannickname, "field 'ivCleannickname' and method 'onViewClicked'");
        target.ivCleannickname = finder.castView(view, R.id.iv_cleannickname, "field 'ivCleannickname'", ImageView.class);
        view2131231448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etMemotext = finder.findRequiredViewAsType(source, R.id.et_memotext, "field 'etMemotext'", EditText.class);
        view = finder.findRequiredView(source, R.id.iv_cleanmemotext, "field 'ivCleanmemotext' and method 'onViewClicked'");
        target.ivCleanmemotext = finder.castView(view, R.id.iv_cleanmemotext, "field 'ivCleanmemotext'", ImageView.class);
        view2131231447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.videopricecid, "field 'videopricecid' and method 'onViewClicked'");
        target.videopricecid = finder.castView(view, R.id.videopricecid, "field 'videopricecid'", SuperTextView.class);
        view2131233179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The switch next to each price row is bound for the activity to read or change, but its
        // clicks are not wired here.
        target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
        view = finder.findRequiredView(source, R.id.soundpricecid, "field 'soundpricecid' and method 'onViewClicked'");
        target.soundpricecid = finder.castView(view, R.id.soundpricecid, "field 'soundpricecid'", SuperTextView.class);
        view2131232542 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);
        target.layoutPrice = finder.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on the
        // already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivHeadpho = null;
        target.addheadpho = null;
        target.etNickname = null;
        target.ivCleannickname = null;
        target.etMemotext = null;
        target.ivCleanmemotext = null;
        target.videopricecid = null;
        target.sbVideopricecid = null;
        target.soundpricecid = null;
        target.sbSoundpricecid = null;
        target.layoutPrice = null;

        // Removing each listener before dropping the reference means clicks on these views no
        // longer reach target once the bindings are cleared.
        view2131231503.setOnClickListener(null);
        view2131231503 = null;
        view2131230780.setOnClickListener(null);
        view2131230780 = null;
        view2131231448.setOnClickListener(null);
        view2131231448 = null;
        view2131231447.setOnClickListener(null);
        view2131231447 = null;
        view2131233179.setOnClickListener(null);
        view2131233179 = null;
        view2131232542.setOnClickListener(null);
        view2131232542 = null;

        // Clearing target last makes any later unbind call fail at the guard above.
        this.target = null;
    }
}
