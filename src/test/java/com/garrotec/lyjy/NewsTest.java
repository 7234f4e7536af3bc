/*
 * Robolectric tests of the news list and detail pages against the backend. The list test reads the
 * tab titles from the indicator and opens one category. It then taps a news item and checks the id
 * passed to the detail page. The detail test checks the date, read count and body for id "1", and
 * the failure toast for id "9".
 */
package com.garrotec.lyjy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.*;
import com.garrotec.lyjy.page.news.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void tabsAreAllAndEachCategoryButOther() throws Exception {
        Backends.start();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Backends.await(() -> news.vb.viewPager.getAdapter() != null);
        // The indicator's first child is the navigator, and the navigator's first child is the row
        // of title views.
        ViewGroup titles = (ViewGroup) ((ViewGroup) news.vb.magicIndicator.getChildAt(0)).getChildAt(0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < titles.getChildCount(); i++) {
            names.append(((TextView) titles.getChildAt(i)).getText()).append(' ');
        }
        // The test expects "All" plus two categories, each followed by a space.
        assertEquals("全部 考试动态 备考指导 ", names.toString());
        titles.getChildAt(2).performClick();
        // Tapping the third title shows the third fragment, whose view is that category's list.
        ListView list = (ListView) news.getSupportFragmentManager().getFragments().get(2).getView();
        Backends.await(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        // Tapping the only item starts the detail page with its id, "2".
        assertEquals("2", shadowOf(news).getNextStartedActivity().getStringExtra("PARAM_ID"));
    }

    @Test
    public void detailShowsDateReadCountAndBody() throws Exception {
        Backends.start();
        Intent intent = new Intent().putExtra("PARAM_ID", "1").putExtra("PARAM_TITLE", "报名");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        Backends.await(() -> detail.vb.tvReadCount.length() > 0);
        // Date and read count are joined by a space; the count text ends in 阅读.
        assertEquals("2026-12-01 13阅读", detail.vb.tvTime.getText() + " " + detail.vb.tvReadCount.getText());
        // The HTML body goes to the web view through loadDataWithBaseURL.
        assertEquals("<p>报名至12月20日。</p>", shadowOf(detail.vb.webView).getLastLoadDataWithBaseURL().data);
        Robolectric.buildActivity(NewsDetailActivity.class, intent.putExtra("PARAM_ID", "9")).setup();
        // Id 9 fails on the backend, and the page shows the network error toast.
        Backends.await(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }
}
