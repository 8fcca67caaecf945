/*
 * Fills the thirteen view fields of a FriendInfoViewHolder from a source view, and later clears
 * them. The constructor stores the holder in target and assigns each field through the finder.
 * unbind reads target back, nulls the same fields and then target itself, so each binding can be
 * undone only once.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class MyAccessActivityTTT$FriendInfoViewHolder_ViewBinding<T extends MyAccessActivityTTT.FriendInfoViewHolder> implements Unbinder {
    /**
     * Holder this binding writes to. It is null once unbind has run, which is how a repeated call
     * is detected.
     */
    protected T target;

    public MyAccessActivityTTT$FriendInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Every lookup here is required. ButterKnife fails with an error quoting the field
        // description when source lacks the id or the view is of another class, so a layout change
        // must keep each id and type listed here.
        target.rivHeadpho = (CircleImageView)finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
        target.layoutHeadpho = (RelativeLayout)finder.findRequiredViewAsType(source, R.id.layout_headpho, "field 'layoutHeadpho'", RelativeLayout.class);
        target.nickname = (TextView)finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.tvLady = (RoundButton)finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
        target.tvMan = (RoundButton)finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
        target.tvFaceAuth = (RoundButton)finder.findRequiredViewAsType(source, R.id.tv_face_auth, "field 'tvFaceAuth'", RoundButton.class);
        target.txtSignature = (TextView)finder.findRequiredViewAsType(source, R.id.txt_signature, "field 'txtSignature'", TextView.class);
        target.layoutItme = (RelativeLayout)finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
        target.ivIconFollow = (ImageView)finder.findRequiredViewAsType(source, R.id.iv_icon_follow, "field 'ivIconFollow'", ImageView.class);
        target.tvFollow = (TextView)finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.llFollow = (LinearLayout)finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
        target.xingbie = (RelativeLayout)finder.findRequiredViewAsType(source, R.id.xingbie, "field 'xingbie'", RelativeLayout.class);
        target.xingbier = (RelativeLayout)finder.findRequiredViewAsType(source, R.id.xingbier, "field 'xingbier'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, rather than silently doing
        // nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.rivHeadpho = null;
            target.layoutHeadpho = null;
            target.nickname = null;
            target.tvLady = null;
            target.tvMan = null;
            target.tvFaceAuth = null;
            target.txtSignature = null;
            target.layoutItme = null;
            target.ivIconFollow = null;
            target.tvFollow = null;
            target.llFollow = null;
            target.xingbie = null;
            target.xingbier = null;
            // Cleared last, after the fields, so the holder's views are released and the next
            // unbind hits the check above.
            this.target = null;
        }
    }
}
