/*
 * A FrameLayout holding one ViewPager whose adapter is rebuilt from a copied item list each time
 * setPages runs. Auto-play is a Runnable on a main-thread Handler that advances the page and
 * reposts itself; start and pause toggle mIsAutoPlay and the posted callback, while detach and
 * attach stop and resume it without changing that flag. Each page gets a fresh holder from the
 * creator, which builds and binds its view.
 */
package com.mm.michat.common.widget.MZbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager over a list of items, each page built by a holder from the creator. With
 * start() it turns to the next page every delayed time (wrapping to the first); a tap on a page
 * goes to the BannerPageClickListener with the item's index.
 */
public class MZBannerView extends FrameLayout {
    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mDatas = new ArrayList<>();
    private MZHolderCreator mCreator;
    private BannerPageClickListener mBannerPageClickListener;
    private int mDelayedTime = 3000;
    private boolean mIsAutoPlay;

    /**
     * Stops reposting once auto-play is off or the list has fewer than two items; start() is then
     * needed to run again. Example: with 3 items on page 2, (2 + 1) % 3 moves back to page 0.
     */
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsAutoPlay && mDatas.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size(), true);
                mHandler.postDelayed(this, mDelayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<?> datas, MZHolderCreator creator) {
        mDatas.clear();
        if (datas != null) {
            // The items are copied into mDatas, so later changes to the caller's list do not reach
            // the pager.
            mDatas.addAll(datas);
        }
        mCreator = creator;
        // The creator is set before the new adapter so instantiateItem can use it.
        mViewPager.setAdapter(new BannerAdapter());
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }

    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    public void start() {
        // Removing any pending callback first keeps repeated start calls from running two loops.
        pause();
        mIsAutoPlay = true;
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    public void pause() {
        mIsAutoPlay = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // mIsAutoPlay is left as is, so onAttachedToWindow restarts the loop.
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsAutoPlay) {
            start();
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem.
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            MZViewHolder holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        // position is the item's index in mDatas, fixed when the page was made.
                        mBannerPageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
