/*
 * Screen showing the users being followed. The base class inflates activity_like, and initView
 * styles the title bar and puts a FollowFragment into fl_like.
 */
package com.mm.michat.home.ui.activity;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.FollowFragment;

/**
 * The users I like (follow), in one FollowFragment of type "follow".
 */
public class LikeActivity extends MichatBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_like;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setCenterText("我喜欢的", R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        // The activity itself receives the title bar's callbacks, e.g. for the back image.
        titleBar.setTitleBarCall(this);
        // Skips adding when the fragment manager already restored a fragment, e.g. after rotation;
        // otherwise a second list would stack on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_like) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_like, FollowFragment.newInstance("follow"))
                    .commit();
        }
    }
}
