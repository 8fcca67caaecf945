// Stand-in for the maker's SlidingTabLayout: a horizontally scrolling row of title tabs bound to
// a ViewPager, underlining the current page's tab.
package com.mm.framework.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;

public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private int textSelectColor = Color.parseColor("#ffffff");
    private int textUnselectColor = Color.parseColor("#AAffffff");
    private float textSize;
    private int indicatorHeight;
    private ViewPager viewPager;
    private int currentTab;
    private OnTabSelectListener listener;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        indicatorHeight = dp(2);
        indicatorPaint.setColor(textSelectColor);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
            textSelectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, textSelectColor);
            textUnselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, textUnselectColor);
            textSize = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize, textSize);
            // With no tl_indicator_color, the underline takes the selected text color here,
            // whereas the library's SlidingTabLayout defaults the normal-style indicator to white
            // whatever the text colors are.
            indicatorPaint.setColor(a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, textSelectColor));
            indicatorHeight = a.getDimensionPixelSize(R.styleable.SlidingTabLayout_tl_indicator_height, indicatorHeight);
            a.recycle();
        }
    }

    /** One tab per title, following and driving the pager's current page. */
    public void setViewPager(ViewPager vp, String[] titles) {
        // Unlike the library's SlidingTabLayout, which throws IllegalStateException when the pager
        // or its adapter is null, the titles are null or empty, or their count differs from the
        // page count, this stub makes one tab per title unchecked, and a null pager fails only
        // with a NullPointerException at addOnPageChangeListener.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = vp;
        vp.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        int pad = dp(12);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        select(vp.getCurrentItem());
    }

    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        select(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? textSelectColor : textUnselectColor);
            tab.setSelected(i == position);
        }
        final View current = tabsContainer.getChildAt(position);
        if (current != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentTab);
        if (current == null) {
            return;
        }
        int pad = current.getPaddingLeft();
        canvas.drawRect(current.getLeft() + pad, getHeight() - indicatorHeight,
                current.getRight() - pad, getHeight(), indicatorPaint);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
