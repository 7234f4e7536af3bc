/*
 * Shows one live course. It reads AdminBaseResourceId from the launching intent, asks the
 * presenter for details and fills in the title, the HTML description and the chapter catalog;
 * failures go to showNetError. An ENTER_LIVE_PLAY event opens LivePlayActivity with the same
 * resource id and the chosen video's id. initData uses the id that initView stores, so initView
 * must run first.
 */
package com.garrotec.lyjy.page.common.activity.live;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;

import com.garrotec.lyjy.page.common.adapter.LiveCatalogAdapter2;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.common.mvpview.LiveDetailsView;
import com.garrotec.lyjy.page.common.prestener.LiveDetailsPrestener;
import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.garrotec.lyjy.page.mybase.InjectPresenter;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import databinding.ActivityLiveDetailsBinding;

public class LiveDetailsActivity extends BaseActivity<ActivityLiveDetailsBinding> implements LiveDetailsView {
    private String adminBaseResourceId;
    /**
     * Never assigned in this class; it must be filled in through the InjectPresenter marker before
     * initData calls it.
     */
    @InjectPresenter
    LiveDetailsPrestener prestener;

    @Override
    public void initViewBinding() {
        vb = ActivityLiveDetailsBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
        adminBaseResourceId = getIntent().getStringExtra("AdminBaseResourceId");
    }

    @Override
    public void initClick() {
    }

    @Override
    public void initData() {
        prestener.LiveDetail(adminBaseResourceId);
    }

    @Override
    public void liveDrtailsSuccess(LiveDetailsBean dto) {
        vb.titleBar.setTitle(dto.getOrganizationBaseResourceOutPutDto().getName());
        vb.tvDetail.setText(Html.fromHtml(dto.getOrganizationBaseResourceOutPutDto().getDetail()));
        // The purchase flag is passed along so that the catalog can treat bought and unbought
        // courses differently.
        vb.elvCatalog.setAdapter(new LiveCatalogAdapter2(dto.getAdminLiveDetailOutPutDto().getLiveChapters(), dto.isBuy(), this));
    }

    @Override
    public void liveDrtailsFail(int error_code, String error_msg) {
        showNetError(error_msg);
    }

    @Override
    public void handleEventMsg(EventMsg eventMsg) {
        // Calls the base handler first, so that shared event handling still applies.
        super.handleEventMsg(eventMsg);
        if (eventMsg.code == MsgCode.ENTER_LIVE_PLAY) {
            startActivity(new Intent(mContext, LivePlayActivity.class)
                    .putExtra("AdminBaseResourceId", adminBaseResourceId)
                    .putExtra("liveId", ((LiveDetailsBean.LiveDetail.LiveChapters.LiveVideos) eventMsg.obj).getId()));
        }
    }
}
