/*
 * Lists the courseware of the live course shown by the host LivePlayActivity, one name per row,
 * and opens a row's URL with ACTION_VIEW. The host must be a LivePlayActivity whose
 * liveDetailsBean is already loaded when this view is created; otherwise the cast or the lookup
 * fails.
 */
package com.garrotec.lyjy.page.common.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.garrotec.lyjy.page.common.activity.live.LivePlayActivity;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class HandoutWarpperFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<LiveDetailsBean.LiveDetail.Courseware> handouts = ((LivePlayActivity) requireActivity()).liveDetailsBean.getAdminLiveDetailOutPutDto().getAdminCourseware();
        List<String> names = new ArrayList<>();
        for (LiveDetailsBean.LiveDetail.Courseware handout : handouts) {
            names.add(handout.getName());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(handouts.get(position).getUrl()))));
        return listView;
    }
}
