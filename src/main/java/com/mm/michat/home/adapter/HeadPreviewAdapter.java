/*
 * Serves a ViewPager from a list of ready-made UserHeadPreviewView pages. Each page object is the
 * list element itself: instantiateItem attaches it to the pager and destroyItem detaches it. The
 * constructor keeps the list it is given by reference. addView and cleanView change that list and
 * then call notifyDataSetChanged so the pager picks up the new count.
 */
package com.mm.michat.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.home.ui.widget.UserHeadPreviewView;

import java.util.List;

public class HeadPreviewAdapter extends PagerAdapter {


    private List<UserHeadPreviewView> mViewList;
    private Context mContext;


    public HeadPreviewAdapter(List<UserHeadPreviewView> list, Context context) {
        mViewList = list;
        mContext = context;
    }

    public void addView(UserHeadPreviewView view) {
        mViewList.add(view);
        notifyDataSetChanged();
    }

    public void cleanView() {
        mViewList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {    //container是ViewPager代表,position代表当前的元素的位置(个数)
        UserHeadPreviewView view = (UserHeadPreviewView) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {  //container是ViewPager代表,position代表当前的元素的位置(个数)
        UserHeadPreviewView view = mViewList.get(position);
        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }
}
