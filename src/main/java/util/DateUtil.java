package util;

import android.text.TextUtils;

/**
 * Keeps the text before the first T or space; null or empty input gives an empty string.
 */
public class DateUtil {
    public static String formatDate(String time) {
        return TextUtils.isEmpty(time) ? "" : time.split("[T ]")[0];
    }
}
