// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware): a view drawn under the titles that follows
// the pager; the navigator hands it the titles' bounds after each layout.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** {@code titleBounds}: each title's box; {@code contentBounds}: the box of its text. */
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);
}
