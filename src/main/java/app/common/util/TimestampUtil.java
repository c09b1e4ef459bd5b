/*
 * Returns today's date in the default time zone as yyyy/MM/dd, separated by slashes, unlike
 * AppUtils' dashed format.
 */
package app.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampUtil {

    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date());
    }
}
