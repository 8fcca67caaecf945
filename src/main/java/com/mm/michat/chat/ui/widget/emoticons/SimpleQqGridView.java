/*
 * Builds its two children in code: a 200 dp ViewPager of emoticon pages, and a toolbar with one
 * item per page set. setAdapter should be called once the adapter holds its sets, because the
 * toolbar items are created from the list at that moment. A tap on a toolbar item asks the adapter
 * where that set begins and jumps there without animation.
 */
package com.mm.michat.chat.ui.widget.emoticons;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.widget.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.widget.keyboard.widget.EmoticonsToolBarView;

/**
 * The emoticon panel: the pages of the keyboard's page sets, and under them a button a set that
 * turns to the set's first page.
 */
public class SimpleQqGridView extends LinearLayout {

    private final ViewPager viewPager;
    private final QqEmoticonsToolBarView toolBarView;
    /**
     * Null until setAdapter runs; the toolbar listener checks for that.
     */
    private PageSetAdapter pageSetAdapter;

    public SimpleQqGridView(Context context) {
        this(context, null);
    }

    public SimpleQqGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        viewPager = new ViewPager(context);
        // A fixed id lets the pager's view state be saved and restored.
        viewPager.setId(R.id.viewpager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, EmoticonsKeyboardUtils.dip2px(context, 200)));
        toolBarView = new QqEmoticonsToolBarView(context);
        addView(toolBarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toolBarView.setOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
            @Override
            public void onToolBarItemClick(PageSetEntity pageSetEntity) {
                // With no adapter yet the position is -1. Only a non-negative position moves the
                // pager, so such a tap is ignored.
                int position = pageSetAdapter != null ? pageSetAdapter.getPageSetStartPosition(pageSetEntity) : -1;
                if (position >= 0) {
                    viewPager.setCurrentItem(position, false);
                }
            }
        });
    }

    public void setAdapter(PageSetAdapter adapter) {
        this.pageSetAdapter = adapter;
        // Pages and toolbar items come from the same adapter, so they follow the same set order.
        viewPager.setAdapter(adapter);
        // One toolbar item for each page set, in the adapter's list order.
        for (PageSetEntity pageSetEntity : adapter.getPageSetEntityList()) {
            toolBarView.addToolItemView(pageSetEntity);
        }
    }
}
