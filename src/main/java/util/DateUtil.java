package util;

import android.text.TextUtils;

public class DateUtil {
    /**
     * The date of the backend's time, such as 2026-12-01 of 2026-12-01T08:30:00.
     */
    public static String formatDate(String time) {
        return TextUtils.isEmpty(time) ? "" : time.split("[T ]")[0];
    }
}
