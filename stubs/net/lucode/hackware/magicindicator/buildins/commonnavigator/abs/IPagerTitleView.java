// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry reached here
// serves: the members that the news screen calls, doing their work (titles in a row, the selected
// one marked, a tap selects the page).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
