/*
 * Connects a PersonalActivity instance to its layout. The constructor looks up each view by id,
 * casts it to the field's type and stores it on the target. It also attaches click listeners to
 * the settings icon (R.id.shezhmg) and the R.id.bianji1 view, and both forward to
 * target.onViewClicked. unbind undoes this by nulling every field, removing both listeners and
 * dropping the target, and it can succeed only once per binding.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;

public class PersonalActivity_ViewBinding<T extends PersonalActivity> implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    protected T target;
    /**
     * settingView and editView keep the clickable views so unbind can detach their listeners
     * later; the bianji1 view is held only in editView, with no field on the target.
     */
    private View settingView;
    private View editView;

    public PersonalActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredView throws, with the given description in its message, if the id is absent.
        // The same view is then cast to ImageView for tvSetting_s.
        View view = finder.findRequiredView(source, R.id.shezhmg, "field 'tvSetting_s' and method 'onViewClicked'");
        target.tvSetting_s = finder.castView(view, R.id.shezhmg, "field 'tvSetting_s'", ImageView.class);
        settingView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so
        // onViewClicked is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each call both finds and casts. A missing view or a wrong type stops the constructor
        // with an exception, which leaves every later field unset.
        target.civUserhead_s = finder.findRequiredViewAsType(source, R.id.touxiang, "field 'civUserhead_s'", CircleImageView.class);
        target.tvNickname_s = finder.findRequiredViewAsType(source, R.id.user_name, "field 'tvNickname_s'", TextView.class);
        target.xingbietu = finder.findRequiredViewAsType(source, R.id.xingbietu, "field 'xingbietu'", ImageView.class);
        target.startimg = finder.findRequiredViewAsType(source, R.id.startimg, "field 'startimg'", ImageView.class);
        target.xingbie = finder.findRequiredViewAsType(source, R.id.xingbier, "field 'xingbie'", RelativeLayout.class);
        target.tvUsernum_s = finder.findRequiredViewAsType(source, R.id.qianming, "field 'tvUsernum_s'", TextView.class);
        target.levelt = finder.findRequiredViewAsType(source, R.id.levelt, "field 'levelt'", TextView.class);
        target.rlBoxmenu=finder.findRequiredViewAsType(source,R.id.rl_boxmenu,"field 'rlBoxmenu'", RelativeLayout.class);
        target.rlvBoxmenu=finder.findRequiredViewAsType(source,R.id.rlv_boxmenu,"field 'rlvBoxmenu'", RecyclerView.class);
        target.rlLinemenu=finder.findRequiredViewAsType(source,R.id.rl_linemenu,"field 'rlLinemenu'", RelativeLayout.class);
        target.rlvLinemenu=finder.findRequiredViewAsType(source,R.id.rlv_linemenu,"field 'rlvLinemenu'", RecyclerView.class);

        target.rlLinemenu2=finder.findRequiredViewAsType(source,R.id.rl_linemenu2,"field 'rlLinemenu2'", RelativeLayout.class);
        target.rlvLinemenu2=finder.findRequiredViewAsType(source,R.id.rlv_linemenu2,"field 'rlvLinemenu2'", RecyclerView.class);

        target.rlAdbanner=finder.findRequiredViewAsType(source,R.id.rl_adbanner,"field 'rlAdbanner'",RelativeLayout.class);
        target.adbanner=finder.findRequiredViewAsType(source,R.id.adbanner,"field 'adbanner'",MZBannerView.class);
        target.guanzhunum = finder.findRequiredViewAsType(source, R.id.guanzhunum, "field 'guanzhunum'", TextView.class);

        // The same local variable is reused. This view is wanted only for its click listener.
        view = finder.findRequiredView(source, R.id.bianji1, "method 'onViewClicked'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call lands here because the first call cleared target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvSetting_s = null;
        target.civUserhead_s = null;
        target.tvNickname_s = null;
        target.xingbietu = null;
        target.startimg = null;
        target.xingbie = null;
        target.tvUsernum_s = null;
        target.levelt = null;
        target.rlBoxmenu=null;
        target.rlvBoxmenu=null;
        target.rlLinemenu=null;
        target.rlvLinemenu=null;

        target.rlLinemenu2=null;
        target.rlvLinemenu2=null;

        target.rlAdbanner=null;
        target.adbanner=null;
        target.guanzhunum=null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity after unbinding.
        settingView.setOnClickListener(null);
        settingView = null;
        editView.setOnClickListener(null);
        editView = null;
        this.target = null;
    }
}
