// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a tab title that also reports the bounds of its content and the scroll between pages.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
