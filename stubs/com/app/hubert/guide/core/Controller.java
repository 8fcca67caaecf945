// Stand-in for NewbieGuide's Controller (com.app.hubert.guide): small working replacement, lays the guide's
// pages one after another over the activity's window, once per label unless always shown, and removes them.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private final Activity activity;
    private final SharedPreferences prefs;
    private FrameLayout overlay;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        this.prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        // A null label is kept under the empty key here, while the library's Builder throws when
        // no label has been set.
        String label = builder.label == null ? "" : builder.label;
        int shown = prefs.getInt(label, 0);
        if ((!builder.alwaysShow && shown > 0) || builder.guidePages.isEmpty() || overlay != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xB2000000);
        overlay.setClickable(true);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        prefs.edit().putInt(label, shown + 1).apply();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
    }

    private void showPage(int index) {
        current = index;
        overlay.removeAllViews();
        GuidePage page = builder.guidePages.get(index);
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextOrRemove();
            }
        };
        overlay.setOnClickListener(page.everywhereCancelable ? next : null);
        overlay.setClickable(true);
        if (page.layoutResId != 0) {
            View view = LayoutInflater.from(activity).inflate(page.layoutResId, overlay, false);
            overlay.addView(view);
            for (int id : page.clickToDismissIds) {
                View target = view.findViewById(id);
                if (target != null) {
                    target.setOnClickListener(next);
                }
            }
            if (page.onLayoutInflatedListener != null) {
                page.onLayoutInflatedListener.onLayoutInflated(view);
            }
        }
    }

    private void showNextOrRemove() {
        if (current < builder.guidePages.size() - 1) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
