/*
 * Sets a white status bar and switches its icons between dark and light.
 */
package util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class StatusBarUtil {
    public static void initStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
    }

    public static void setLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // With light true the flag is added, giving dark icons; with false only that flag is
        // cleared and the other flags are kept.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
