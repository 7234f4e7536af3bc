package util;

import android.app.Activity;
import android.content.Context;

public class MainThreadUtil {
    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnUiThread(Context context, Runnable runnable) {
        ((Activity) context).runOnUiThread(runnable);
    }
}
