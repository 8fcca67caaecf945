/*
 * Base fragment that inflates its layout once and reuses it when the view is re-created, binds it
 * with ButterKnife, and runs lazyFetchData() at most once per fragment instance. That call happens
 * only after the view exists and the fragment is visible. Visibility arrives through
 * setUserVisibleHint and onResume, readiness arrives through onViewCreated, and both paths go
 * through lazyFetchDataIfPrepared. Loading indicators and toasts are forwarded to the host, which
 * must be a BaseHintActivity, and permission results are handed to EasyPermissions.
 */
package com.mm.michat.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mm.framework.base.BaseFragment;
import com.mm.framework.base.BaseHintActivity;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;

import java.util.List;

/**
 *说明：Fragment的基础类
 *
 */
public abstract class MichatBaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * The tag text comes from BaseFragment's simple name, not from this class's name.
     */
    private static final String TAG = BaseFragment.class.getSimpleName();
    protected View rootLayout;
    protected BaseHintActivity activity;
    protected Context mContext;
    /**
     * Cleared in onDestroyView, so a visibility change while the view is gone does not trigger
     * loading.
     */
    protected boolean isViewPrepared; // 标识fragment视图已经初始化完毕
    /**
     * Never reset, so once loading has run it does not run again, even after the view is rebuilt.
     */
    protected boolean hasFetchData; // 标识已经触发过懒加载数据


    protected abstract int getContentView();

    /**
     * 在onCreateView中首次创建根布局后调用，可用于初始化view、绑定事件
     */
    protected abstract void initView();

    protected abstract void initData();


    /**
     * 懒加载，仅当用户可见且view初始化结束后才会触发该方法，具体发生在{@link #setUserVisibleHint(boolean)}
     * 或{@link #onViewCreated(android.view.View, android.os.Bundle)}中
     */
    protected abstract void lazyFetchData();

    @Override
    public void onResume() {
        super.onResume();
        // Sends a true visibility hint again on resume, so a fragment that is already visible gets
        // its lazy-load check.
        if (getUserVisibleHint()){
            setUserVisibleHint(true);
        }
    }

    /**
     * 如果子类有使用根布局resId直接找view，调用这个自定义方法
     */
    @Nullable
    public final View findViewById(@IdRes int resId) {
        View view = null;
        // Returns null for a negative id or before the root layout has been inflated.
        if (resId >= 0 && rootLayout != null) {
            view = rootLayout.findViewById(resId);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootLayout == null) {
            // The host must be a BaseHintActivity or this cast throws ClassCastException. activity
            // stays null until this first call, so the loading and toast helpers cannot be used
            // before it.
            activity = (BaseHintActivity) getActivity();
            mContext = getActivity();
            // Inflated with a null parent, so the root's own layout_ attributes are not applied
            // here.
            rootLayout = activity.getLayoutInflater().inflate(getContentView(), null);
            ButterKnife.bind(this, rootLayout);
            initView();
        } else {
            // A cached root may still be attached to the container of an earlier view. It is
            // detached first because a view that already has a parent cannot be added again.
            ViewGroup parent = (ViewGroup) rootLayout.getParent();
            if (parent != null) {
                parent.removeView(rootLayout);
            }
        }
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepared = true;
        lazyFetchDataIfPrepared();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyFetchDataIfPrepared();
        }
    }

    private void lazyFetchDataIfPrepared() {
        // 用户可见fragment && 没有加载过数据 && 视图已经准备完毕
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            // The flag is set before lazyFetchData() runs, so a visibility change during loading
            // does not start it a second time.
            hasFetchData = true;
            lazyFetchData();
        }
    }

    public void showLoading(int msgResId) {
        showLoading(getString(msgResId));
    }

    public void showLoading(String msg) {
        activity.showLoading(msg);
    }

    public void showActionLoading(int msgResId) {
        showActionLoading(getString(msgResId));
    }

    public void showActionLoading(String msg) {
        activity.showActionLoading(msg);
    }

    public void showActionLoadingProgress(String msg) {
        activity.showActionLoadingProgress(msg);
    }

    public void dismissLoading() {
        activity.dismissLoading();
    }


    protected void showShortToast(int msgResId) {
        activity.showShortToast(msgResId);
    }

    protected void showShortToast(String msg) {
        activity.showShortToast(msg);
    }

    protected void showLongToast(int msgResId) {
        activity.showLongToast(msgResId);
    }

    protected void showLongToast(String msg) {
        activity.showLongToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewPrepared = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any loading indicator this fragment opened through the host.
        activity.dismissLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reports back to onPermissionsGranted or onPermissionsDenied on this
        // fragment, and both only log the request code and the permission count.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        KLog.d(TAG, "onPermissionsGranted:" + requestCode + ":" + list.size());

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        KLog.d(TAG, "onPermissionsDenied:" + requestCode + ":" + list.size());
    }
}
