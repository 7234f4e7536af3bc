/*
 * Builds a tabbed news screen from categories fetched from the server. The fixed "全部" tab comes
 * first, followed by one tab per category except those named "其他" or "其它". The tab titles and
 * their `NewsFragment` pages are collected in two parallel lists. The titles drive the indicator
 * and the pages drive the `ViewPager`, and `ViewPagerHelper` keeps the two in step. A failed
 * request shows the error message, and a null or empty result leaves the pager without an adapter.
 */
package com.garrotec.lyjy.page.news;

import util.SpUtil;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.net.presenter.HttpResultObserver;
import com.garrotec.lyjy.page.main.curriculum.adapter.HomeFragmentPageAdapter;
import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.news.fragment.NewsFragment;
import com.garrotec.lyjy.page.news.model.NewsCategory;
import com.garrotec.lyjy.view.indicator.MyCommonNavigator;

import click.ClickUtil;

import databinding.ActivityNewsBinding;

import java.util.ArrayList;
import java.util.List;

import indicator.NewsNavigatorAdapter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import api.ApiHelper;

public class NewsActivity extends BaseActivity<ActivityNewsBinding> {

    /**
     * Adds nothing and only passes events to the base class.
     */
    @Override
    public void handleEventMsg(EventMsg eventMsg) {
        super.handleEventMsg(eventMsg);
    }

    @Override
    public void initViewBinding() {
        vb = ActivityNewsBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
        // Shows the subject name stored under `SP_SUBJECT_NAME`.
        vb.tvSubject.setText(SpUtil.getString("SP_SUBJECT_NAME"));
    }

    @Override
    @SuppressLint("CheckResult")
    public void initClick() {
        ClickUtil.setOnClick(vb.ivBack, v -> finish());
    }

    @Override
    public void initData() {
        // The observer is handed `disposables`, which registers this request with the activity's
        // subscription container.
        ApiHelper.getInstance().getNewsCategories().subscribe(new HttpResultObserver<HttpResult<List<NewsCategory>>>(
                disposables) {
            @Override
            public void onFailure(int error_code, String error_msg) {
                showNetError(error_msg);
            }

            @Override
            public void onSuccess(HttpResult<List<NewsCategory>> result) {
                if (result.result != null && result.result.size() > 0) {
                    List<String> title = new ArrayList<>();
                    List<Fragment> fragments = new ArrayList<>();
                    title.add("全部");
                    fragments.add(NewsFragment.getInstance(0));
                    // The fixed "全部" tab (id 0) comes first, then every server category. For
                    // example, [A, B, 其他, C] gives the tabs 全部, A, B, C.
                    for (int i = 0; i < result.result.size(); i++) {
                        // The check is an exact, case-sensitive string match, so only these two
                        // names are dropped.
                        if (!(result.result.get(i).getName().equals("其他") ||
                                result.result.get(i).getName().equals("其它"))) {
                            title.add(result.result.get(i).getName());
                            fragments.add(NewsFragment.getInstance(result.result.get(i).getId()));
                        }
                    }
                    MyCommonNavigator commonNavigator = new MyCommonNavigator(mContext);
                    // Tab i's title and page i come from the same loop pass, so a tap on a tab
                    // opens the matching page.
                    commonNavigator.setAdapter(new NewsNavigatorAdapter(title, vb.viewPager));
                    commonNavigator.setLeftPadding(UIUtil.dip2px(mContext, 10));
                    commonNavigator.setRightPadding(UIUtil.dip2px(mContext, 10));
                    vb.magicIndicator.setNavigator(commonNavigator);
                    // Keeps the indicator selection and the pager position in sync, whichever one
                    // the user moves.
                    ViewPagerHelper.bind(vb.magicIndicator, vb.viewPager);

                    HomeFragmentPageAdapter fragmentPageAdapter = new HomeFragmentPageAdapter(getSupportFragmentManager(), fragments);
                    vb.viewPager.setAdapter(fragmentPageAdapter);
                    // A limit of size - 1 keeps every other page alive once it has been created.
                    // For example, 4 tabs give a limit of 3, so switching tabs does not rebuild
                    // the fragments.
                    vb.viewPager.setOffscreenPageLimit(fragments.size() - 1);
                }
            }
        });
    }
}
