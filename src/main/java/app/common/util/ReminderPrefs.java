/*
 * Stores reminder settings in preferences: a frequency JSON string, plus an am/pm flag, an hour
 * and a minute as ints.
 */
package app.common.util;

public class ReminderPrefs {

    public static String getFrequencyJson() {
        return SpUtils.get("remindFrequency", "");
    }

    public static void setFrequencyJson(String json) {
        SpUtils.put("remindFrequency", json);
    }

    public static int getAmPm() {
        return SpUtils.get("remindAmPm", 0);
    }

    public static void setAmPm(int amPm) {
        SpUtils.put("remindAmPm", amPm);
    }

    public static int getHour() {
        // An unset hour reads as 8, while am/pm and minute read as 0.
        return SpUtils.get("remindHour", 8);
    }

    public static void setHour(int hour) {
        SpUtils.put("remindHour", hour);
    }

    public static int getMinute() {
        return SpUtils.get("remindMinute", 0);
    }

    public static void setMinute(int minute) {
        SpUtils.put("remindMinute", minute);
    }
}
