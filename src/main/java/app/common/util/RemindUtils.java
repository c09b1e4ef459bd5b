/*
 * Reads and writes the reminder time string under preference key remindTime.
 */
package app.common.util;

public class RemindUtils {

    public static String getRemindTime() {
        return SpUtils.get("remindTime", "");
    }

    public static void setRemindTime(String time) {
        SpUtils.put("remindTime", time);
    }
}
