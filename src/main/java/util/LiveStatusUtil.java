package util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LiveStatusUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 预约 before the start, or 已预约 once booked; 进入直播 from the start to the end; after the
     * end 回放 with a replay URL, 上传中 while there is none.
     */
    public static String getState(String startTime, String endTime, String replayUrl, boolean isSubscribe) {
        long now = System.currentTimeMillis();
        if (now < parse(startTime)) {
            return isSubscribe ? "已预约" : "预约";
        }
        if (now <= parse(endTime)) {
            return "进入直播";
        }
        return TextUtils.isEmpty(replayUrl) ? "上传中" : "回放";
    }

    public static String getTime(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(parse(startTime)) + "~" + format.format(parse(endTime));
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
