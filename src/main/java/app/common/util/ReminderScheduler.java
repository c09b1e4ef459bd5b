/*
 * Schedules reminders over the current month and the following eleven through
 * ReminderUtil.addReminder. scheduleReminders calls ReminderUtil.initReminders on a new thread,
 * parses the saved frequency list from the JSON in ReminderPrefs, and dispatches on the first
 * entry's type to the daily, weekly or monthly planner. Each planner walks twelve 0-based months,
 * rolling the year forward after December. Each trigger time is built from the hour, AM/PM flag
 * and minute in ReminderPrefs. daysInMonth takes a 1-based month, so callers pass month + 1.
 */
package app.common.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.SaveFrequencyBean;

import java.util.Calendar;
import java.util.List;

/**
 * 提醒定时器工具类
 *
 * 设置未来12个月的提醒
 */
public class ReminderScheduler {

    //闹钟设置
    public static void scheduleReminders(Context context) {
        // The whole sequence runs off the calling thread, so scheduleReminders returns before any
        // reminder has been added.
        new Thread(() -> {
            //初始化闹钟
            ReminderUtil.initReminders(context, context.getString(R.string.app_name));
            Gson gson = new Gson();
            List<SaveFrequencyBean> mList = gson.fromJson(ReminderPrefs.getFrequencyJson(),
                    new TypeToken<List<SaveFrequencyBean>>() {}.getType());

            // A missing or empty saved list means only the initReminders call has taken effect.
            if (mList == null) {
                return;
            }
            if (mList.size() == 0) {
                return;
            }
            // Only the first entry's type is read, but the weekly and monthly planners then treat
            // every entry's child as a weekday or a day of the month. A type matching none of the
            // cases schedules nothing.
            switch (mList.get(0).type) {
                case "everyday":
                    //每天提醒
                    scheduleDailyReminders(context);
                    break;
                case "week":
                    //每周提醒
                    scheduleWeeklyReminders(context, mList);
                    break;
                case "month":
                    //每月提醒
                    scheduleMonthlyReminders(context, mList);
                    break;
            }
        }).start();
    }


    /**
     * The first month starts from today. Example: on the 20th of a 30-day month, j runs from 0 to
     * 10 and schedules days 20 to 30, 11 reminders. Each later month gets every day from 1 to its
     * last.
     */
    public static void scheduleDailyReminders(Context context) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        for (int i = 0;  i< 12; i++) {
            // Example: starting in November (10), the third pass reaches month 12, which becomes
            // January (0) of the next year.
            if (month > 11) {
                year++;
                month = 0;
            }
            int lastDay = daysInMonth(year, month + 1);//当前月份的天数
            if (i == 0) {
                for (int j = 0; j < lastDay - day + 1; j++) {
                    scheduleReminderAt(context, year, month, day + j);
                }
            } else {
                for (int j = 0; j < lastDay; j++) {
                    scheduleReminderAt(context, year, month, j + 1);
                }
            }
            month++;
        }
    }

    public static void scheduleWeeklyReminders(Context context, List<SaveFrequencyBean> mList) {
        String content = String.format("%s%s", context.getString(R.string.app_name), context.getString(com.vr9.cv62.tvl.R.string.remind));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        for (int i = 0; i < 12; i++) {
            if(month > 11) {
                year++;
                month = 0;
            }
            for (SaveFrequencyBean saveFrequencyBean : mList) {
                // One reminder for each week of the month: the 1st to the 5th such weekday, where
                // a 5th one that falls in the next month is left to that month.
                for (int week = 1; week <= 5; week++) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_WEEK, parseWeekday(saveFrequencyBean.child));
                    calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, week);
                    // AM/PM flag 0 keeps the stored hour and any other value adds 12, so hour 7
                    // with flag 1 gives 19:00.
                    calendar.set(Calendar.HOUR_OF_DAY, ReminderPrefs.getAmPm() == 0 ? ReminderPrefs.getHour() : ReminderPrefs.getHour() + 12);
                    calendar.set(Calendar.MINUTE, ReminderPrefs.getMinute());
                    calendar.set(Calendar.SECOND, 0);
                    // Calendar resolves the set fields together when get is called. A 5th
                    // occurrence past the month end resolves into the next month, and this check
                    // drops it.
                    if (calendar.get(Calendar.MONTH) != month) {
                        continue;
                    }
                    ReminderUtil.addReminder(context, context.getString(R.string.app_name),
                            content,
                            calendar.getTimeInMillis(), 10);
                }
            }
            month++;
        }
    }

    public static void scheduleMonthlyReminders(Context context, List<SaveFrequencyBean> mList) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        for (int i = 0; i < 12; i++) {
            if(month > 11) {
                year++;
                month = 0;
            }
            for (SaveFrequencyBean bean : mList) {
                // A child value that is not a number throws NumberFormatException, which ends the
                // background thread. A day the month does not have (such as the 31st) is skipped.
                int day = Integer.valueOf(bean.child);
                if (day <= daysInMonth(year, month + 1)) {
                    scheduleReminderAt(context, year, month, day);
                }
            }
            month++;
        }
    }

    /**
     * Builds one trigger at the saved time on the given 0-based month and 1-based day. It passes
     * it to addReminder with the app name as title and the app name followed by the reminder
     * string as content.
     */
    public static void scheduleReminderAt(Context context, int year, int month, int day) {
        String content = String.format("%s%s", context.getString(R.string.app_name), context.getString(com.vr9.cv62.tvl.R.string.remind));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, ReminderPrefs.getAmPm() == 0 ? ReminderPrefs.getHour() : ReminderPrefs.getHour() + 12);
        calendar.set(Calendar.MINUTE, ReminderPrefs.getMinute());
        calendar.set(Calendar.SECOND, 0);
        ReminderUtil.addReminder(context, context.getString(R.string.app_name),
                content,
                calendar.getTimeInMillis(), 10);
    }

    /**
     * Accepts both the English abbreviations and the Chinese labels. Any other string returns 0,
     * which matches none of the Calendar weekday constants.
     */
    public static int parseWeekday(String dayOfWeek) {
        switch (dayOfWeek) {
            case "Mon":
            case "每周一":
                return Calendar.MONDAY;                                           // 周一
            case "Tue":
            case "每周二":
                return Calendar.TUESDAY;                                // 周二
            case "Wed":
            case "每周三":
                return Calendar.WEDNESDAY;                          // 周三
            case "Thu":
            case "每周四":
                return Calendar.THURSDAY;                              // 周四
            case "Fri":
            case "每周五":
                return Calendar.FRIDAY;                                    // 周五
            case "Sat":
            case "每周六":
                return Calendar.SATURDAY;                                // 周六
            case "Sun":
            case "每周日":
                return Calendar.SUNDAY;// 周日
        }
        return 0;
    }

    /**
     * 获取指定月份有多少天，month从1开始
     */
    public static int daysInMonth(int year, int month) {
        int days = 0;
        // A month outside 1 to 12 returns 0. For February, a year divisible by 100 but not by 400
        // gets 28 days, and a year divisible by 400 gets 29.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                // 闰年判断：能被4整除但不能被100整除，或者能被400整除
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
            default:
                days = 0;
        }
        return days;
    }
}
