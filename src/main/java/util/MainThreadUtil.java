package util;

import android.app.Activity;
import android.content.Context;

/**
 * Runs the runnable on the UI thread; context must be an Activity or the cast throws.
 */
public class MainThreadUtil {
    public static void runOnUiThread(Context context, Runnable runnable) {
        ((Activity) context).runOnUiThread(runnable);
    }
}
