/*
 * Fetches the app settings and stores five of the fields in SharedPreferences through SpUtil, for
 * later screens to read.
 */
package init;

import android.content.Context;

import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.net.presenter.HttpResultObserver;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;
import api.ApiHelper;
import util.SpUtil;

public class AppInitializer {
    public static void init(Context context) {
        // The observer gets its own CompositeDisposable that nothing clears, so the request is not
        // tied to any screen.
        ApiHelper.getInstance().request(api -> api.getSettings()).subscribe(new HttpResultObserver<HttpResult<JsonObject>>(new CompositeDisposable()) {
            @Override
            public void onSuccess(HttpResult<JsonObject> result) {
                JsonObject settings = result.result;
                // organization is stored as its JSON text via toString. The other keys use typed
                // getters and throw if a key is missing.
                SpUtil.putString("SP_ORGANIZATION_INFO", settings.get("organization").toString());
                SpUtil.putString("appRefundDesc", settings.get("appRefundDesc").getAsString());
                SpUtil.putInt("appBottomNavBarType", settings.get("appBottomNavBarType").getAsInt());
                SpUtil.putBoolean("disableSaleSingleCourse", settings.get("disableSaleSingleCourse").getAsBoolean());
                SpUtil.putBoolean("isOnlyShowSelfMessage", settings.get("isOnlyShowSelfMessage").getAsBoolean());
            }
        });
    }
}
