// Stand-in for the maker's BaseActivity: the screen template. onCreate runs beforeCreate, sets
// getLayoutResId() (under a TitleBarView when hasTitleBar()), binds ButterKnife, then
// getIntentData (which may touch bound views), initTopTitleBar, initView and initData, in that order.
package com.mm.framework.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mm.framework.widget.TitleBarView;

public abstract class BaseActivity extends BaseHintActivity implements TitleBarView.TitleBarCall {

    protected TitleBarView titleBar;

    protected abstract int getLayoutResId();

    /** Runs before the content view is set: window flags and features go here. */
    protected void beforeCreate(Bundle savedInstanceState) {
    }

    protected void getIntentData() {
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected void initTopTitleBar() {
    }

    /** The title bar's centre text; null leaves it empty. */
    protected String getBarTitle() {
        return null;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        titleBar = new TitleBarView(this);
        int layoutResId = getLayoutResId();
        if (hasTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(titleBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (layoutResId != 0) {
                View content = LayoutInflater.from(this).inflate(layoutResId, root, false);
                root.addView(content, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            setContentView(root);
        } else if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        ButterKnife.bind(this);
        getIntentData();
        if (hasTitleBar()) {
            initTopTitleBar();
            if (getBarTitle() != null) {
                titleBar.setCenterText(getBarTitle(), android.R.color.white);
            }
        }
        initView();
        initData();
    }

    /**
     * Colours the status bar. With fitSystemWindow the content starts below the status bar;
     * without it the content is drawn under it.
     */
    public void setImmersive(int statusBarColor, boolean fitSystemWindow) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (fitSystemWindow) {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // dark status-bar icons on a light bar
            if (isLight(statusBarColor)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitSystemWindow);
        }
    }

    private static boolean isLight(int color) {
        if (Color.alpha(color) < 128) {
            return false;
        }
        return Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 > 186;
    }

    public Context getContext() {
        return this;
    }

    /** The title bar's back image: finishes the screen when asked to. */
    @Override
    public void left_1_click(boolean isFinish) {
        if (isFinish) {
            finish();
        }
    }

    @Override
    public void right_1_click() {
    }
}
