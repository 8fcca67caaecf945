/*
 * Keeps its own copy of the pictures and one child FrameLayout per picture, rebuilt on each
 * setList. onMeasure sizes every child to the same cell from the width and the column rule in
 * columns(), and onLayout places child i at column i % columns and row i / columns. Each child
 * forwards its tap with the picture's index; the grid hides itself when the list is empty.
 */
package com.mm.michat.common.widget.ninegrid4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mm.michat.R;
import com.mm.michat.personal.entity.TrendsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of a trend: one picture fills the width at 2:3 height, two or four pictures go two
 * to a row, any other count three to a row, all square. A video shows its cover with a play mark.
 * Taps report the picture's index to the OnItemClickListener.
 */
public class MultiImageView extends ViewGroup {
    private static final int GAP_DP = 4;
    private final List<TrendsModel.PicturesBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /** The trend these pictures belong to and whether it is the viewer's own (the row's click handler decides with them). */
    private boolean mIsSelf;
    private String mTrendid;

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setisSelf(boolean isSelf) {
        mIsSelf = isSelf;
    }

    public void setTrendid(String trendid) {
        mTrendid = trendid;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setList(List<TrendsModel.PicturesBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        removeAllViews();
        // Child i always matches mList entry i, which onMeasure relies on when it counts rows from
        // mList.
        for (int i = 0; i < mList.size(); i++) {
            addView(makeItem(mList.get(i), i));
        }
        setVisibility(mList.isEmpty() ? GONE : VISIBLE);
        requestLayout();
    }

    private View makeItem(TrendsModel.PicturesBean picture, final int position) {
        FrameLayout item = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A picture counts as a video only when isvideo is the string "1"; a video then loads
        // converurl as its cover instead of url.
        boolean video = "1".equals(picture.isvideo);
        if (video) {
            ImageView play = new ImageView(getContext());
            play.setImageResource(R.drawable.chat_video_icon);
            item.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        Glide.with(getContext()).load(video ? picture.converurl : picture.url)
                .apply(new RequestOptions().placeholder(R.drawable.default_img).centerCrop())
                .into(image);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return item;
    }

    private int columns() {
        int n = mList.size();
        // Examples: 1 picture gives 1 column, 2 or 4 give 2 columns (a 2x2 block for four), 3 or 5
        // and up give 3.
        return n == 1 ? 1 : (n == 2 || n == 4) ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int n = mList.size();
        if (n == 0) {
            // An empty grid takes no height.
            setMeasuredDimension(width, 0);
            return;
        }
        int gap = gap();
        int inner = width - getPaddingLeft() - getPaddingRight();
        int columns = columns();
        // Example: width 300 px at density 2 with no padding gives gap 8; five pictures take 3
        // columns, so cell = (300 - 16) / 3 = 94 with 2 px left over at the right, rows = (5 + 2)
        // / 3 = 2, and the height is 2 * 94 + 8 = 196.
        int cell = (inner - gap * (columns - 1)) / columns;
        // A single picture fills the row at two thirds of its width in height: 300 px wide gives
        // 200 px.
        int cellHeight = n == 1 ? cell * 2 / 3 : cell;
        int rows = (n + columns - 1) / columns;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows * cellHeight + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int gap = gap();
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // All children share one measured size, so the offset is the cell size plus gap, times
            // the column or row index.
            int left = getPaddingLeft() + (i % columns) * (child.getMeasuredWidth() + gap);
            int top = getPaddingTop() + (i / columns) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private int gap() {
        // The gap is converted from dp to whole pixels, rounding down.
        return (int) (GAP_DP * getResources().getDisplayMetrics().density);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
