// Stand-in for the maker's BaseFragment: inflates getContentView() once, binds ButterKnife to it,
// then runs initView and initData; the inflated root is kept and reused when the view is recreated.
package com.mm.framework.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    private View rootLayout;

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootLayout == null) {
            rootLayout = inflater.inflate(getContentView(), container, false);
            ButterKnife.bind(this, rootLayout);
            initView();
            initData();
        } else if (rootLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        return rootLayout;
    }

    /** Looks a view up in this fragment's root layout (null before it is inflated). */
    @Nullable
    public View findViewById(@IdRes int id) {
        return rootLayout == null ? null : rootLayout.findViewById(id);
    }
}
