/*
 * ButterKnife binding for FollowDialog. The constructor looks up each bound view by id in the
 * source, assigns it to the dialog's field, and routes clicks on the follow and close buttons to
 * onViewClicked. unbind reverses this: it nulls the dialog's view fields, removes both click
 * listeners, and clears its own reference to the dialog.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class FollowDialog_ViewBinding<T extends FollowDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listeners after the dialog's fields are nulled.
     */
    private View rbFollowView;
    private View ivCloseView;

    public FollowDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the quoted field in the message.
        target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view;
        view = finder.findRequiredView(source, R.id.rb_follow, "field 'rbFollow' and method 'onViewClicked'");
        target.rbFollow = finder.castView(view, R.id.rb_follow, "field 'rbFollow'", RoundButton.class);
        rbFollowView = view;
        // The debouncing listener drops clicks that arrive too quickly after a handled one, so a
        // double tap does not send two follow requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.llGuard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.civFriendhead = finder.findRequiredViewAsType(source, R.id.civ_friendhead, "field 'civFriendhead'", CircleImageView.class);
        target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNickname = null;
        target.tvContent = null;
        target.rbFollow = null;
        target.llGuard = null;
        target.ivClose = null;
        target.civFriendhead = null;
        target.rlHeadpho = null;

        // Removing the listeners drops their references to the dialog held by the views.
        rbFollowView.setOnClickListener(null);
        rbFollowView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;

        this.target = null;
    }
}
