// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware): a title told how selected it is.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The page at {@code index} is moving away: 0 fully selected, 1 fully left. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The page at {@code index} is coming in: 0 not at all, 1 fully selected. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
