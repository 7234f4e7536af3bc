/*
 * Stores the logged-in user's token, ids and membership through SpUtil and reads them back.
 * saveUser requires all four keys in the JSON, or a getter throws. Any non-empty stored token
 * counts as logged in. With nothing saved, the getters return empty strings and false.
 */
package util;

import android.text.TextUtils;

import com.google.gson.JsonObject;

public class UserUtil {

    public static void saveUser(JsonObject user) {
        SpUtil.putString("SP_TOKEN", user.get("token").getAsString());
        SpUtil.putString("SP_USER_ID", user.get("userId").getAsString());
        SpUtil.putString("SP_TENANT_ID", user.get("tenantId").getAsString());
        SpUtil.putBoolean("SP_IS_MEMBER", user.get("isMember").getAsBoolean());
    }

    public static String getToken() {
        return SpUtil.getString("SP_TOKEN");
    }

    public static String getUserId() {
        return SpUtil.getString("SP_USER_ID");
    }

    public static String getTenantId() {
        return SpUtil.getString("SP_TENANT_ID");
    }

    public static boolean isMember() {
        return SpUtil.getBoolean("SP_IS_MEMBER");
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }
}
