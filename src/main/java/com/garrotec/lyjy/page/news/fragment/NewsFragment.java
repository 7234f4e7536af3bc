/*
 * Shows the news titles of one category as a plain list and opens the detail screen for a tapped
 * row. getInstance passes the category id in the fragment arguments. onCreateView builds the list
 * and starts the request. On success it appends the items and their titles to two parallel lists,
 * so one row position indexes both. Requests held in disposables are cleared in onDestroyView.
 */
package com.garrotec.lyjy.page.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.net.presenter.HttpResultObserver;
import com.garrotec.lyjy.page.news.NewsDetailActivity;
import com.garrotec.lyjy.page.news.model.NewsBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import api.ApiHelper;

public class NewsFragment extends Fragment {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static NewsFragment getInstance(int categoryId) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        // news and titles grow together in onSuccess, so the position of a clicked row picks the
        // matching item in news.
        List<NewsBean> news = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        // Passes the item's id and title to NewsDetailActivity under the keys PARAM_ID and
        // PARAM_TITLE.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(getContext(), NewsDetailActivity.class)
                .putExtra("PARAM_ID", news.get(position).getId())
                .putExtra("PARAM_TITLE", news.get(position).getTitle())));
        // requireArguments throws if the fragment was created without arguments, so build it
        // through getInstance.
        ApiHelper.getInstance().request(api -> api.getNewsList(requireArguments().getInt("categoryId"))).subscribe(new HttpResultObserver<HttpResult<List<NewsBean>>>(disposables) {
            @Override
            public void onSuccess(HttpResult<List<NewsBean>> result) {
                // result.result is added as it is; a null list throws here.
                news.addAll(result.result);
                for (NewsBean bean : result.result) {
                    titles.add(bean.getTitle());
                }
                // The adapter wraps titles directly, so it only needs to be told the data changed.
                adapter.notifyDataSetChanged();
            }
        });
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }
}
