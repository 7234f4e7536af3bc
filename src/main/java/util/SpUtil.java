package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrotec.lyjy.App;

/**
 * Typed reads and writes on the app's private preferences file named lyjy. Each call fetches the
 * preferences from the application instance. Writes use apply, so memory updates at once and disk
 * later. A missing string reads as empty and a missing boolean as false.
 */
public class SpUtil {
    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("lyjy", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
