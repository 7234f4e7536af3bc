/*
 * Parses a payment result string: the digits inside resultStatus={...} become the status.
 */
package model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayResult {
    public final int type;
    private String resultStatus = "";

    public PayResult(int type, String rawResult) {
        this.type = type;
        // Null or unmatched input leaves the status empty, so isPaid returns false.
        Matcher matcher = Pattern.compile("resultStatus=\\{(\\d*)\\}").matcher(rawResult == null ? "" : rawResult);
        if (matcher.find()) {
            resultStatus = matcher.group(1);
        }
    }

    public boolean isPaid() {
        return "9000".equals(resultStatus);
    }
}
