package com.garrotec.lyjy.page.common.mvpview;

import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.common.model.LiveUrlBean;

public interface LiveDetailsView {
    void liveDrtailsSuccess(LiveDetailsBean dto);

    void liveDrtailsFail(int error_code, String error_msg);

    /** Pages that play no video need not answer the play URL. */
    default void liveUrlSuccess(LiveUrlBean dto) {
    }

    default void liveUrlFail(int error_code, String error_msg) {
    }
}
