/*
 * Supplies ViewPager pages from a caller-owned list of fragments through
 * FragmentStatePagerAdapter. Pages can be appended or cleared, and finishUpdate swallows
 * exceptions.
 */
package com.mm.michat.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.mm.framework.klog.KLog;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerAdapter<T> extends FragmentStatePagerAdapter {

    private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
    private List<Fragment> fragments = new ArrayList<>();
    FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragmentManager = fm;
        // Keeps the caller's list reference, so addFragment and cleanFragment change that list
        // too.
        this.fragments = fragments;
    }

    public void addFragment(Fragment fragment) {

        fragments.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged refreshes the page count. Pages already created stay, because the
     * inherited getItemPosition reports them as unchanged.
     */
    public void cleanFragment() {
        fragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Exceptions from the superclass's transaction commit, NullPointerException included, are
        // logged and dropped rather than crashing the pager.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            KLog.d(nullPointerException.getMessage());
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        } catch (Exception e) {
            KLog.d(e.getMessage());
            System.out.println(e.getMessage());
        }

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegates to FragmentStatePagerAdapter, which saves the fragment's state and removes it.
        super.destroyItem(container, position, object);
    }
}
