package com.mm.michat.home.ui.fragment;

import android.os.Bundle;

/**
 * The "follower" page of the friends tab: the users who follow me. FollowFragment lists every
 * relation by its type argument, so this page is it with type "follower".
 */
public class FollowerFragment extends FollowFragment {

    public static FollowerFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        FollowerFragment fragment = new FollowerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
