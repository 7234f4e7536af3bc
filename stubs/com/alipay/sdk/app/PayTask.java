// Stand-in for Alipay's SDK (a billing service that no registry reached here serves): it always
// answers that the order was not paid, Alipay's resultStatus 6001 (the user left the payment),
// never 9000.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
