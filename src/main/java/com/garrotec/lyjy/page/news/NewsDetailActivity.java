/*
 * Shows one news article: the id and title come from the launching intent, and the detail is
 * fetched from the server. The request runs on a new thread, and the result is delivered on the
 * main thread to fill the time, read count and HTML body. Any error shows a generic network
 * message. The web view is stopped and destroyed when the activity is destroyed.
 */
package com.garrotec.lyjy.page.news;

import util.DateUtil;

import android.view.LayoutInflater;

import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.garrotec.lyjy.page.news.model.NewsBean;

import databinding.ActivityNewsDetailBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import api.ApiHelper;

public class NewsDetailActivity extends BaseActivity<ActivityNewsDetailBinding> {
    String id;
    NewsBean newsBean;

    @Override
    public void initViewBinding() {
        vb = ActivityNewsDetailBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
        // `initData` sends this id with the request, so it depends on `initView` having run first.
        id = getIntent().getStringExtra("PARAM_ID");
        vb.tvTitle.setText(getIntent().getStringExtra("PARAM_TITLE"));
        vb.tvSource.setText("来源：示例学院");
    }

    @Override
    public void initClick() {

    }

    @Override
    public void initData() {
        // Subscribing on a new thread and observing on the main thread keeps the network call off
        // the UI thread while the views are still updated on it.
        ApiHelper.getInstance().getNewsDetail(this,id).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                   newsBean = result.result;
                   vb.tvTime.setText(DateUtil.formatDate(newsBean.getCreationTime()));
                   // The count is followed directly by "阅读", so 12 reads shows as "12阅读".
                   vb.tvReadCount.setText(newsBean.getReadCount()+"阅读");
                   vb.webView.setHtml(newsBean.getDetail());
        }, e -> showNetError("网络连接失败，请检查网络"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any load in progress before destroying the web view.
        vb.webView.stopLoading();
        vb.webView.destroy();
    }
}
