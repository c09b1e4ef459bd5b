/*
 * Keeps reminders in a local calendar account through the CalendarContract provider. initReminders
 * sets the shared static account name and deletes every event in that calendar. addReminder
 * inserts an event plus an alert reminder. Both find the calendar by name and local account type
 * and create it on first use. initReminders must therefore run first, or the default name is used.
 * All these provider calls need the calendar permissions.
 */
package app.common.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

public class ReminderUtil {
    /**
     * Every call shares this name. initReminders overwrites it, which changes which calendar later
     * calls find or create.
     */
    private static String accountName = "reminder";

    /**
     * Returns the first matching calendar's id. It returns -1 when nothing matches or the query
     * gives a null cursor, and try-with-resources skips closing a null cursor.
     */
    private static long findCalendarId(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{accountName, CalendarContract.ACCOUNT_TYPE_LOCAL}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    private static long getCalendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        long id = findCalendarId(resolver);
        if (id >= 0) {
            return id;
        }
        // No calendar matched, so a visible one is created with owner access, owned by this
        // account.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, accountName);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        // Only a sync adapter may insert into Calendars, so the URI carries the
        // caller-is-sync-adapter flag along with the account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = resolver.insert(uri, values);
        // -1 marks a failed insert. Callers treat any negative id as "no calendar".
        return result == null ? -1 : ContentUris.parseId(result);
    }

    public static void initReminders(Context context, String name) {
        accountName = name;
        long calendarId = getCalendarId(context);
        if (calendarId >= 0) {
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.CALENDAR_ID + "=?", new String[]{String.valueOf(calendarId)});
        }
    }

    public static void addReminder(Context context, String title, String content, long startMillis, int remindMinutes) {
        long calendarId = getCalendarId(context);
        // Without a calendar nothing is inserted and no error is raised.
        if (calendarId < 0) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, content);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        // Each event lasts ten minutes: 10 × 60 × 1000 = 600000 ms after startMillis.
        event.put(CalendarContract.Events.DTEND, startMillis + 10 * 60 * 1000L);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // The reminder links to the new event's id and raises an alert remindMinutes before the
        // start, so a value of 5 alerts five minutes early.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }
}
