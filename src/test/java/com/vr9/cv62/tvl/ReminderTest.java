/*
 * Sets reminders on NewNoticeActivity, reached from the Settings tab, and checks what is written
 * to the system calendar. FakeCalendar is registered for the calendar authority before
 * MainActivity starts, so events the app inserts land in its static list. Tests wait with
 * TestApp.until and a short sleep before reading that list. The scheduling tests grant calendar
 * permissions first; the denial test grants none and answers the request itself.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.fragment.SettingFragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.util.ReminderPrefs;
import app.common.util.RemindUtils;

/** Reminder settings from the Settings tab, written to the system calendar. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /** The system calendar as the app writes it: keeps the events inserted, clears them on delete. */
    public static class FakeCalendar extends ContentProvider {
        /**
         * Static so the test can read what the provider instance received; a copy-on-write list
         * lets it iterate while inserts may still be arriving.
         */
        static final List<ContentValues> events = new CopyOnWriteArrayList<>();

        @Override
        public boolean onCreate() {
            // Cleared on create, so each test's registration starts from an empty list.
            events.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only paths under /events are kept; inserts to other tables still get an id but are
            // not recorded.
            if (uri.getPath().startsWith("/events")) events.add(values);
            return ContentUris.withAppendedId(uri, events.size() + 1);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Ignores the selection and clears everything, so after a later save only the new
            // batch is left to count.
            int n = events.size();
            events.clear();
            return n;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private MainActivity main;
    private SettingFragment settings;

    @Before
    public void reset() {
        TestApp.reset();
    }

    private NewNoticeActivity openReminders() throws InterruptedException {
        // Registered before launching so the app's calendar writes reach FakeCalendar from the
        // start.
        Robolectric.setupContentProvider(FakeCalendar.class, CalendarContract.AUTHORITY);
        main = TestApp.launchMain(TestApp.profile());
        TestApp.click(main, R.id.rl_main_setting);
        settings = main.settingFragment;
        assertEquals("未开启", TestApp.text(settings.tv_remind_switch));
        TestApp.clickLater(settings.getView().findViewById(R.id.rly_remind));
        return TestApp.next();
    }

    private static void pick(NewNoticeActivity notice, int position) {
        RecyclerView rv = notice.rv_frequency;
        // Taps the value of the item at this adapter position, e.g. position 14 in the month list
        // is day 15, then lets the UI settle.
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvValue).performClick();
        TestApp.idle(100);
    }

    @Test
    public void daysOfTheMonthAtATimeAreStoredAndScheduledForAYear() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        NewNoticeActivity notice = openReminders();
        TestApp.click(notice, R.id.tv_month);
        pick(notice, 0);
        pick(notice, 14);
        // Hour position 8 with the second am/pm item gives 20:30, as asserted on RemindUtils
        // below.
        notice.wv_hour.setSelectedItemPosition(8);
        notice.wv_minute.setSelectedItemPosition(30);
        notice.wv_am_pm.setSelectedItemPosition(1);
        notice.sw_remind.performClick();
        TestApp.click(notice, R.id.tv_save);
        assertTrue(notice.isFinishing());
        // Days 1 and 15 in each of twelve months make 24 events; the sleep lets any late extra
        // insert show up in the exact count below.
        TestApp.until(() -> FakeCalendar.events.size() >= 24);
        Thread.sleep(200);

        assertEquals("20:30", RemindUtils.getRemindTime());
        assertTrue(ReminderPrefs.getFrequencyJson().contains("month"));
        assertEquals(24, FakeCalendar.events.size());
        Set<String> months = new HashSet<>();
        for (ContentValues event : FakeCalendar.events) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
            assertTrue(at.get(Calendar.DAY_OF_MONTH) == 1 || at.get(Calendar.DAY_OF_MONTH) == 15);
            assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, at.get(Calendar.MINUTE));
            assertEquals(main.getString(R.string.app_name), event.getAsString(CalendarContract.Events.TITLE));
            months.add(at.get(Calendar.YEAR) + "-" + at.get(Calendar.MONTH));
        }
        // The 24 events span twelve distinct year-month pairs.
        assertEquals(12, months.size());
        // onResume is called directly so the tab re-reads the stored reminder state.
        settings.onResume();
        assertEquals("已开启", TestApp.text(settings.tv_remind_switch));
    }

    private static String key(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DATE);
    }

    /** Every date from c to the end of the twelfth month (c's month counts), or only the given weekday. */
    private static Set<String> dates(Calendar c, int weekday) {
        Set<String> dates = new HashSet<>();
        // Months are counted as year*12+month: starting at index 100, end is 111, so the loop
        // stops after the twelfth month, the start month included. The loop advances c itself, so
        // callers pass a fresh Calendar.
        for (int end = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) + 11;
             c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) <= end; c.add(Calendar.DATE, 1)) {
            if (weekday == 0 || c.get(Calendar.DAY_OF_WEEK) == weekday) dates.add(key(c));
        }
        return dates;
    }

    /** Saves the notice screen and checks that one reminder each was written for exactly these dates. */
    private static void assertScheduled(NewNoticeActivity notice, Set<String> dates) throws Exception {
        TestApp.click(notice, R.id.tv_save);
        TestApp.until(() -> FakeCalendar.events.size() >= dates.size());
        Thread.sleep(200);
        Set<String> got = new HashSet<>();
        for (ContentValues event : FakeCalendar.events) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
            got.add(key(at));
        }
        // Set equality checks the dates; the size check then rules out two events on one day.
        assertEquals(dates, got);
        assertEquals(dates.size(), FakeCalendar.events.size());
    }

    @Test
    public void everyDayAndEveryChosenWeekdayAreScheduledForAYear() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        NewNoticeActivity notice = openReminders();
        notice.sw_remind.performClick();
        // With no frequency tapped, saving schedules every date from today through the twelfth
        // month.
        assertScheduled(notice, dates(Calendar.getInstance(), 0));

        // Reopens the notice screen; the second save must leave exactly the Monday events, so the
        // earlier everyday batch has to be gone.
        TestApp.clickLater(settings.getView().findViewById(R.id.rly_remind));
        notice = TestApp.next();
        TestApp.click(notice, R.id.tv_week);
        pick(notice, 0);
        // Weekly dates start from the first of the current month, not today, so Mondays already
        // past this month are expected too.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DATE, 1);
        assertScheduled(notice, dates(first, Calendar.MONDAY));
    }

    @Test
    public void noDayChosenOrCalendarDeniedLeavesTheReminderOff() throws Exception {
        NewNoticeActivity notice = openReminders();
        notice.sw_remind.performClick();
        TestApp.click(notice, R.id.tv_week);
        // Weekly with no day picked is refused: a toast, the screen stays, and no frequency is
        // stored.
        TestApp.click(notice, R.id.tv_save);
        assertEquals("请选择提醒日期", TestApp.toast());
        assertFalse(notice.isFinishing());
        assertEquals("", ReminderPrefs.getFrequencyJson());

        TestApp.click(notice, R.id.tv_everyday);
        TestApp.click(notice, R.id.tv_save);
        // Without granted permissions saving asks for calendar access; the test answers the
        // request as denied.
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(notice).getLastRequestedPermission().requestedPermissions[0]);
        notice.onRequestPermissionsResult(1, NewNoticeActivity.CALENDAR,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Denial still closes the screen, but it stores no time and writes no events, so the tab
        // stays off.
        assertTrue(notice.isFinishing());
        assertEquals("", RemindUtils.getRemindTime());
        assertTrue(FakeCalendar.events.isEmpty());
        settings.onResume();
        assertEquals("未开启", TestApp.text(settings.tv_remind_switch));
    }
}
