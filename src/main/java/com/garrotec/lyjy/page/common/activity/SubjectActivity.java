/*
 * Lets the user pick a subject. initData loads the subject list and shows the subject names in a
 * plain list. Tapping a row stores that subject's id and name in preferences under SP_SUBJECT_ID
 * and SP_SUBJECT_NAME, opens MainActivity, which reads the name back, and finishes this screen so
 * that Back does not return to it.
 */
package com.garrotec.lyjy.page.common.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.net.presenter.HttpResultObserver;
import com.garrotec.lyjy.page.main.MainActivity;
import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivitySubjectBinding;
import api.ApiHelper;
import util.SpUtil;

public class SubjectActivity extends BaseActivity<ActivitySubjectBinding> {

    @Override
    public void initViewBinding() {
        vb = ActivitySubjectBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
    }

    @Override
    public void initClick() {
    }

    @Override
    public void initData() {
        // The subscription goes into the activity's disposables, so clearing them drops a reply
        // that arrives late.
        ApiHelper.getInstance().request(api -> api.getSubjects()).subscribe(new HttpResultObserver<HttpResult<List<JsonObject>>>(disposables) {
            @Override
            public void onSuccess(HttpResult<List<JsonObject>> result) {
                List<String> names = new ArrayList<>();
                // Each subject object is expected to carry string fields name and id.
                for (JsonObject subject : result.result) {
                    names.add(subject.get("name").getAsString());
                }
                vb.listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
                vb.listView.setOnItemClickListener((parent, view, position, id) -> {
                    // Indexes the reply and names by the same position, which works because names
                    // was built from the reply in order.
                    SpUtil.putString("SP_SUBJECT_ID", result.result.get(position).get("id").getAsString());
                    SpUtil.putString("SP_SUBJECT_NAME", names.get(position));
                    startActivity(new Intent(mContext, MainActivity.class));
                    // Removes the picker from the back stack after the choice.
                    finish();
                });
            }
        });
    }
}
