// Stand-in for the maker's tab-layout OnTabSelectListener: tells which tab the user tapped.
package com.mm.framework.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was tapped. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
