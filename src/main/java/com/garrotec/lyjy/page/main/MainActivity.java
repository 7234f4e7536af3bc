/*
 * Main screen: shows the subject name that SubjectActivity saved and opens the news list from the
 * news button.
 */
package com.garrotec.lyjy.page.main;

import android.content.Intent;
import android.view.LayoutInflater;

import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.garrotec.lyjy.page.news.NewsActivity;

import click.ClickUtil;
import databinding.ActivityMainBinding;
import util.SpUtil;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    @Override
    public void initViewBinding() {
        vb = ActivityMainBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
        // The key must match the one SubjectActivity writes.
        vb.tvSubject.setText(SpUtil.getString("SP_SUBJECT_NAME"));
    }

    @Override
    public void initClick() {
        ClickUtil.setOnClick(vb.btnNews, v -> startActivity(new Intent(mContext, NewsActivity.class)));
    }

    @Override
    public void initData() {
    }
}
