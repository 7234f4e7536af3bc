package com.garrotec.lyjy.page.common.mvpview;

import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.common.model.LiveUrlBean;

public interface LiveDetailsView {
    void liveDrtailsSuccess(LiveDetailsBean dto);

    void liveDrtailsFail(int error_code, String error_msg);

    void liveUrlSuccess(LiveUrlBean dto);

    void liveUrlFail(int error_code, String error_msg);
}
