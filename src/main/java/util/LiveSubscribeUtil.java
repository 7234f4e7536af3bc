/*
 * Books a live session. It asks the server to subscribe to liveId; on success it shows a toast and
 * passes the response body to callback.
 */
package util;

import android.content.Context;

import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.net.presenter.HttpResultObserver;

import java.util.function.Consumer;

import io.reactivex.disposables.CompositeDisposable;
import api.ApiHelper;

public class LiveSubscribeUtil {
    public static void subscribe(Context context, String liveId, Consumer<Object> callback) {
        // Uses a CompositeDisposable that nothing clears, so the request is not cancelled along
        // with any screen.
        ApiHelper.getInstance().request(api -> api.subscribeLive(liveId)).subscribe(new HttpResultObserver<HttpResult<Object>>(new CompositeDisposable()) {
            @Override
            public void onSuccess(HttpResult<Object> result) {
                ToastUtil.show(context, "预约成功");
                callback.accept(result.result);
            }
        });
    }
}
