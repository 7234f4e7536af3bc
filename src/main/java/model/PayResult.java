package model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A payment's outcome: the channel (2 is Alipay) and the channel's raw result, such as Alipay's
 * "resultStatus={9000};memo={};result={...}".
 */
public class PayResult {
    public final int type;
    private String resultStatus = "";

    public PayResult(int type, String rawResult) {
        this.type = type;
        Matcher matcher = Pattern.compile("resultStatus=\\{(\\d*)\\}").matcher(rawResult == null ? "" : rawResult);
        if (matcher.find()) {
            resultStatus = matcher.group(1);
        }
    }

    /**
     * Alipay's 9000 alone means paid.
     */
    public boolean isPaid() {
        return "9000".equals(resultStatus);
    }
}
