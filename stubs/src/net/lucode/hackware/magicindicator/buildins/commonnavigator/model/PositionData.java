// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): where one tab title lies inside the navigator, as a
// whole and where its text content lies, in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentRight;

    public int horizontalCenter() {
        return (mLeft + mRight) / 2;
    }
}
