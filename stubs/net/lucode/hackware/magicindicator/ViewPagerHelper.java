// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry reached here
// serves: the members that the news screen calls, doing their work (titles in a row, the selected
// one marked, a tap selects the page).
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    /** The indicator follows the pager's page. */
    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
    }
}
