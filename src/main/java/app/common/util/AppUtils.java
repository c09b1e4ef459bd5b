/*
 * Shared static helpers for VIP and ad checks, editing digit input in a TextView, and converting
 * dates. VIP and ad checks read preferences, BFYConfig and the cloud user record. Dates move
 * between "yyyy-MM-dd" strings, millis and Chinese display formats. Date math goes through
 * parseDate and formatMillis, so strings resolve to midnight in the default time zone.
 */
package app.common.util;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.login.CloudDbManager;

public class AppUtils {

    public interface AuditCallback {
        void onResult(boolean isFinish);
    }

    public static void syncParams(AuditCallback callback) {
        // Remote params come from BFYConfig, which has no server to wait for here.
        callback.onResult(true);
    }

    public static String getAdConfigJson() {
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }

    public static boolean shouldShowAd() {
        return !BFYConfig.getTenseCity();
    }

    /**
     * Either local flag grants VIP. Otherwise the cloud vipTime must be "allPro" or a
     * ten-character date not before today. The string comparison works because zero-padded
     * yyyy-MM-dd sorts in date order.
     */
    public static boolean hasValidVip() {
        if (SpUtils.getBoolean("isPro", false) || SpUtils.getBoolean("isFreeVip", false)) {
            return true;
        }
        String vipTime = CloudDbManager.getInstance().getUserInfo().getVipTime();
        return "allPro".equals(vipTime) || (vipTime != null && vipTime.length() == 10 && vipTime.compareTo(todayDateString()) >= 0);
    }

    public static String getProductKey() {
        return com.blankj.utilcode.util.AppUtils.getAppPackageName() + ".pro";
    }

    public static String getVipProductName() {
        return "高级版";
    }

    public static void doNothing(Context context, String eventId) {
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Caps input at four characters: "1234" plus any digit stays "1234", and "12" plus "3" becomes
     * "123". It only returns the new text, and the caller sets it.
     */
    public static String appendInput(TextView tv, String digit) {
        String text = tv.getText().toString();
        return text.length() >= 4 ? text : text + digit;
    }

    public static String removeLastDigit(TextView tv) {
        String text = tv.getText().toString();
        // Empty text comes back unchanged, so substring never gets a negative end.
        return text.isEmpty() ? text : text.substring(0, text.length() - 1);
    }

    public static String formatMillis(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    public static String todayDateString() {
        return formatMillis(System.currentTimeMillis());
    }

    /**
     * Parsing accepts unpadded parts such as a month of "3", so y-M-d strings also work.
     * Unparseable text yields the epoch instead of an exception.
     */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    public static long parseDateMillis(String date) {
        return parseDate(date).getTime();
    }

    /**
     * Calendar.add rolls over month and year: adding 1 to a month's last day gives the first of
     * the next month.
     */
    public static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(date));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatMillis(calendar.getTimeInMillis());
    }

    public static int daysBetween(String from, String to) {
        // Rounding instead of truncating keeps whole days when daylight saving makes a gap 47
        // hours: 47/24 ≈ 1.96 rounds to 2. The result is negative when to precedes from.
        return Math.round((parseDateMillis(to) - parseDateMillis(from)) / 86400000f);
    }

    /**
     * 0 means the date is today, a positive value means it is past, and a negative value means it
     * is in the future.
     */
    public static int daysSinceDate(String date) {
        return daysBetween(date, todayDateString());
    }

    /**
     * A null date gives an empty label instead of the parse fallback.
     */
    public static String formatMonthDay(String date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(parseDate(date));
    }

    public static String formatYearMonth(String date) {
        return new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(parseDate(date));
    }

    public static String formatDialogDate(String date) {
        return formatYearMonth(date);
    }

    /**
     * Returns the day of month without padding, so a day part of "07" gives "7".
     */
    public static String getDayOfMonth(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(date));
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * True only when the stored date equals today's formatted date, so a check saved on an earlier
     * day reads false.
     */
    private static boolean checkedToday(String key) {
        return todayDateString().equals(SpUtils.get(key, ""));
    }

    public static boolean isTanshuiCheckedToday() {
        return checkedToday("tanshuiTime");
    }

    public static boolean isProteinCheckedToday() {
        return checkedToday("proteinTime");
    }

    public static boolean isFatCheckedToday() {
        return checkedToday("fatTime");
    }

    public static boolean isBmiCheckedToday() {
        return checkedToday("BMITime");
    }

    public static boolean isFatRateCheckedToday() {
        return checkedToday("fatRateTime");
    }
}
