/*
 * Supplies tab titles for a CommonNavigator indicator tied to a ViewPager. It makes one text tab
 * per title, and tapping a tab moves the pager to the same index.
 */
package indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.util.List;

public class NewsNavigatorAdapter extends CommonNavigatorAdapter {
    private final List<String> titles;
    private final ViewPager viewPager;

    public NewsNavigatorAdapter(List<String> titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public View getTitleView(Context context, int index) {
        TextView titleView = new TextView(context);
        titleView.setText(titles.get(index));
        // Selected tabs are red and all others gray. The empty state set matches every state not
        // caught by the entry before it.
        titleView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{Color.RED, Color.GRAY}));
        titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return titleView;
    }
}
