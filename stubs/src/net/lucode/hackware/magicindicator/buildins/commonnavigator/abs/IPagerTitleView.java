// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): one tab title. onSelected/onDeselected mark the
// current page; onLeave/onEnter give the share of a page scroll (0..1) away from and towards this title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
