package payment;

import util.AsyncHelper;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.garrotec.lyjy.App;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import model.PayResult;

/**
 * Holds one Activity that every pay2 call uses to build its PayTask.
 */
public class AlipayLauncher {
    public Activity activity;

    public AlipayLauncher(Activity activity) {
        this.activity = activity;
    }

    // Runs the Alipay payment off the main thread and posts the raw result as an event.
    @SuppressLint("CheckResult")
    public void pay2(String orderInfo) {
        AsyncHelper.execute(new AsyncHelper.Task<String>() {
            @Override
            public String io() {
                PayTask alipay = new PayTask(activity);
                // pay blocks until the payment flow ends, and true asks the SDK to show its
                // loading indicator.
                return alipay.pay(orderInfo,true);
            }

            @Override
            public void main(String data) {
                // Every returned string is posted under the same code, so subscribers must read
                // the outcome from the PayResult.
                App.post(new EventMsg(MsgCode.PAY_SUCCESS,new PayResult(2,data)));
            }
        });
    }
}
