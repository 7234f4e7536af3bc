// Stand-in for MagicIndicator (not served here): the members that the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/** The adapter's titles in a row; the one of the current page is selected. */
public class CommonNavigator extends HorizontalScrollView {
    private final LinearLayout titles;

    public CommonNavigator(Context context) {
        super(context);
        titles = new LinearLayout(context);
        addView(titles);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.addView(adapter.getTitleView(getContext(), i));
        }
        onPageSelected(0);
    }

    public void setLeftPadding(int leftPadding) {
        titles.setPadding(leftPadding, 0, titles.getPaddingRight(), 0);
    }

    public void setRightPadding(int rightPadding) {
        titles.setPadding(titles.getPaddingLeft(), 0, rightPadding, 0);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            titles.getChildAt(i).setSelected(i == position);
        }
    }
}
