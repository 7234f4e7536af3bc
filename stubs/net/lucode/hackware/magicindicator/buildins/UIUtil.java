// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry reached here
// serves: the members that the news screen calls, doing their work (titles in a row, the selected
// one marked, a tap selects the page).
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
