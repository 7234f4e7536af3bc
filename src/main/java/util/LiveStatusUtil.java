package util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times are yyyy-MM-dd HH:mm:ss, so that they compare as text.
 */
public class LiveStatusUtil {

    /**
     * 预约 before the start, or 已预约 once booked; 进入直播 from the start to the end; after the
     * end 回放 with a replay URL, 上传中 while there is none.
     */
    public static String getState(String startTime, String endTime, String replayUrl, boolean isSubscribe) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        if (now.compareTo(startTime) < 0) {
            return isSubscribe ? "已预约" : "预约";
        }
        if (now.compareTo(endTime) <= 0) {
            return "进入直播";
        }
        return TextUtils.isEmpty(replayUrl) ? "上传中" : "回放";
    }

    /**
     * For example 01-05 19:00~21:00.
     */
    public static String getTime(String startTime, String endTime) {
        return startTime.substring(5, 16) + "~" + endTime.substring(11, 16);
    }
}
