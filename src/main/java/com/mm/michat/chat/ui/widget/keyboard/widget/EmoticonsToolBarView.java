/*
 * Builds, in code, a horizontally scrolling row 44dp high and appends one button per page set to
 * it. addToolItemView is the only way buttons are added. It asks the subclass for a view, lets
 * initItemToolBtn fill it from the set, then appends it at the end, so buttons appear in call
 * order. The listener set by setOnToolBarItemClickListener is only stored, in mItemClickListeners,
 * for subclasses to use.
 */
package com.mm.michat.chat.ui.widget.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mm.michat.chat.ui.widget.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * Row of page-set buttons under the emoticon pager, one button a set. Subclasses supply the
 * button's view (getCommonItemToolBtn) and fill it (initItemToolBtn).
 */
public abstract class EmoticonsToolBarView extends RelativeLayout {

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    protected LayoutInflater mInflater;
    protected Context mContext;
    protected int mBtnWidth;
    protected OnToolBarItemClickListener mItemClickListeners;
    private final LinearLayout itemContainer;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // 60dp converted to pixels, kept for subclasses to size buttons with.
        mBtnWidth = EmoticonsKeyboardUtils.dip2px(context, 60);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow wider than the screen, so the scroll view can
        // scroll it.
        scrollView.addView(itemContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, EmoticonsKeyboardUtils.dip2px(context, 44)));
    }

    protected abstract View getCommonItemToolBtn();

    protected abstract void initItemToolBtn(View item, int lastBg, PageSetEntity pageSetEntity, View.OnClickListener outClick);

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.mItemClickListeners = listener;
    }

    public void addToolItemView(PageSetEntity pageSetEntity) {
        View item = getCommonItemToolBtn();
        // A subclass returning null adds no button for this set.
        if (item == null) {
            return;
        }
        // Here initItemToolBtn always gets 0 for lastBg and null for outClick.
        initItemToolBtn(item, 0, pageSetEntity, null);
        itemContainer.addView(item);
    }
}
