/*
 * Pages a fixed list of pre-built views in a ViewPager. instantiateItem adds the view at the given
 * index to the container and returns that view as the page key, destroyItem removes it again, and
 * isViewFromObject matches the two by identity. The list is kept by reference, and a null list
 * yields zero pages.
 */
package com.mm.michat.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private Context mContext;

    public GiftViewPagerAdapter(List<View> mViewList, Context context) {
        this.mViewList = mViewList;
        this.mContext = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // The default implementation reports every page as unchanged, so notifyDataSetChanged does
        // not recreate pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
