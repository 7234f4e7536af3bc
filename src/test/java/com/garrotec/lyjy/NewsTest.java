package com.garrotec.lyjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrotec.lyjy.page.news.NewsActivity;
import com.garrotec.lyjy.page.news.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import util.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void startBackend() throws Exception {
        Backends.start();
    }

    @Test
    public void tabsAreAllAndEachCategoryButOther() throws Exception {
        SpUtil.putString("SP_SUBJECT_NAME", "数学");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Backends.await(() -> news.vb.viewPager.getAdapter() != null);
        assertEquals("数学", news.vb.tvSubject.getText().toString());
        LinearLayout titles = (LinearLayout) ((android.view.ViewGroup) news.vb.magicIndicator.getChildAt(0)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            names.add(((TextView) titles.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("全部", "考试动态", "备考指导"), names);

        titles.getChildAt(2).performClick();
        assertEquals(2, news.vb.viewPager.getCurrentItem());
        Fragment tab = news.getSupportFragmentManager().getFragments().get(2);
        ListView list = (ListView) tab.getView();
        Backends.await(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals("2", detail.getStringExtra("PARAM_ID"));
        assertEquals("数学复习方法", detail.getStringExtra("PARAM_TITLE"));
    }

    @Test
    public void detailShowsDateReadCountAndBody() throws Exception {
        Intent intent = new Intent().putExtra("PARAM_ID", "1").putExtra("PARAM_TITLE", "2027年考试报名开始");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        Backends.await(() -> detail.vb.tvReadCount.length() > 0);
        assertEquals("2027年考试报名开始", detail.vb.tvTitle.getText().toString());
        assertEquals("2026-12-01", detail.vb.tvTime.getText().toString());
        assertEquals("13阅读", detail.vb.tvReadCount.getText().toString());
        assertTrue(shadowOf(detail.vb.webView).getLastLoadDataWithBaseURL().data.contains("报名时间"));
    }
}
