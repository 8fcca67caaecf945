package com.mm.michat.chat.ui.widget.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel area under the input bar: holds the function panels by key and shows at most one
 * of them, in place of the soft keyboard.
 */
public class FuncLayout extends LinearLayout {

    private static final int DEF_KEY = Integer.MIN_VALUE;

    /**
     * Told when a panel opens (with the panel area's height) and when the area closes.
     */
    public interface OnFuncKeyBoardListener {
        void onFuncPop(int height);

        void onFuncClose();
    }

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> listeners = new ArrayList<>();
    private int currentKey = DEF_KEY;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Adds a panel under a key; a key already used keeps its first panel.
     */
    public void addFuncView(int key, View view) {
        if (view == null || funcViews.get(key) != null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        funcViews.put(key, view);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isFuncShowing() {
        return currentKey != DEF_KEY && getVisibility() == VISIBLE;
    }

    /**
     * Shows the key's panel in place of the soft keyboard, or, when that panel is already up,
     * closes it and gives the soft keyboard back to editText. A key without a panel does nothing.
     */
    public void toggleFuncView(int key, EditText editText) {
        if (funcViews.get(key) == null) {
            return;
        }
        if (isFuncShowing() && currentKey == key) {
            hideAllFuncView();
            EmoticonsKeyboardUtils.openSoftKeyboard(editText);
        } else {
            EmoticonsKeyboardUtils.closeSoftKeyboard(editText);
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        if (funcViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentKey = key;
        setVisibility(VISIBLE);
        // The height is read after the layout pass that the shown panel asks for.
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFuncKeyBoardListener listener : listeners) {
                    listener.onFuncPop(getHeight());
                }
            }
        });
    }

    public void hideAllFuncView() {
        boolean wasShowing = isFuncShowing();
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentKey = DEF_KEY;
        setVisibility(GONE);
        if (wasShowing) {
            for (OnFuncKeyBoardListener listener : listeners) {
                listener.onFuncClose();
            }
        }
    }
}
