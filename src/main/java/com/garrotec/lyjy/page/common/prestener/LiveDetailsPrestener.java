/*
 * Links live-detail screens to the backend. Each method sends one request through ApiHelper, with
 * the network call on io and delivery on the main thread, and forwards the payload or the failure
 * to the view. Overriding onFailure replaces the default toast, so each view decides how to show
 * errors. Subscriptions go into the CompositeDisposable supplied by the owner, so clearing it
 * cancels requests in flight. Views without video can ignore the play-URL callbacks, which default
 * to doing nothing.
 */
package com.garrotec.lyjy.page.common.prestener;

import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.net.presenter.HttpResultObserver;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.common.model.LiveUrlBean;
import com.garrotec.lyjy.page.common.mvpview.LiveDetailsView;

import io.reactivex.disposables.CompositeDisposable;
import api.ApiHelper;

public class LiveDetailsPrestener {
    private final LiveDetailsView view;
    private final CompositeDisposable disposables;

    public LiveDetailsPrestener(LiveDetailsView view, CompositeDisposable disposables) {
        this.view = view;
        this.disposables = disposables;
    }

    /**
     * LiveDetailsActivity calls this from initData with the id taken from its intent.
     */
    public void LiveDetail(String adminBaseResourceId) {
        ApiHelper.getInstance().request(api -> api.getLiveDetails(adminBaseResourceId)).subscribe(new HttpResultObserver<HttpResult<LiveDetailsBean>>(disposables) {
            @Override
            public void onSuccess(HttpResult<LiveDetailsBean> result) {
                view.liveDrtailsSuccess(result.result);
            }

            @Override
            public void onFailure(int error_code, String error_msg) {
                view.liveDrtailsFail(error_code, error_msg);
            }
        });
    }

    public void getLiveUrl(String baseResourceId, String videoId) {
        ApiHelper.getInstance().request(api -> api.getLiveUrl(baseResourceId, videoId)).subscribe(new HttpResultObserver<HttpResult<LiveUrlBean>>(disposables) {
            @Override
            public void onSuccess(HttpResult<LiveUrlBean> result) {
                view.liveUrlSuccess(result.result);
            }

            @Override
            public void onFailure(int error_code, String error_msg) {
                view.liveUrlFail(error_code, error_msg);
            }
        });
    }
}
