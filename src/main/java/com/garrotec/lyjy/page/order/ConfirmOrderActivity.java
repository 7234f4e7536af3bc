/*
 * Confirms a purchase. On start it asks the server to create an order for the resource id and
 * activity id passed in the intent. It then shows the returned name and price and keeps the order
 * string. Tapping pay hands that string to AlipayLauncher.pay2. The outcome returns as a
 * PAY_SUCCESS event, which shows whether payment completed and closes the screen.
 */
package com.garrotec.lyjy.page.order;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;

import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.net.presenter.HttpResultObserver;
import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;
import com.google.gson.JsonObject;

import click.ClickUtil;
import databinding.ActivityConfirmOrderBinding;
import model.PayResult;
import api.ApiHelper;
import payment.AlipayLauncher;
import util.ToastUtil;

public class ConfirmOrderActivity extends BaseActivity<ActivityConfirmOrderBinding> {
    /**
     * Set only when createOrder succeeds; it stays null until then.
     */
    private String orderString;

    /**
     * Stores the ids under the extra keys that initData reads back.
     */
    public static void startActivity(Activity activity, String adminBaseResourceId, String activityId) {
        activity.startActivity(new Intent(activity, ConfirmOrderActivity.class)
                .putExtra("AdminBaseResourceId", adminBaseResourceId)
                .putExtra("activityId", activityId));
    }

    @Override
    public void initViewBinding() {
        vb = ActivityConfirmOrderBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
    }

    @Override
    public void initClick() {
        ClickUtil.setOnClick(vb.btnPay, v -> new AlipayLauncher(this).pay2(orderString));
    }

    @Override
    public void initData() {
        ApiHelper.getInstance().request(api -> api.createOrder(getIntent().getStringExtra("AdminBaseResourceId"), getIntent().getStringExtra("activityId")))
                .subscribe(new HttpResultObserver<HttpResult<JsonObject>>(disposables) {
                    @Override
                    public void onSuccess(HttpResult<JsonObject> result) {
                        vb.tvName.setText(result.result.get("name").getAsString());
                        // The price is the server's text after a ¥ sign; for example, 99.00
                        // becomes ¥99.00.
                        vb.tvPrice.setText("¥" + result.result.get("price").getAsString());
                        orderString = result.result.get("orderString").getAsString();
                    }
                });
    }

    @Override
    public void handleEventMsg(EventMsg eventMsg) {
        super.handleEventMsg(eventMsg);
        if (eventMsg.code == MsgCode.PAY_SUCCESS) {
            // The toast reads 支付成功 when PayResult.isPaid is true, that is status 9000, and 支付未完成
            // otherwise. The screen finishes in both cases.
            ToastUtil.show(mContext, ((PayResult) eventMsg.obj).isPaid() ? "支付成功" : "支付未完成");
            finish();
        }
    }
}
