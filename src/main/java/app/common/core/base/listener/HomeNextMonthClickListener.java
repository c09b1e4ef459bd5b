/*
 * Moves the calendar dialog forward one month on each tap of its next-month button, by calling
 * scrollToNext on the CalendarView it was given.
 */
package app.common.core.base.listener;

import android.view.View;

import com.haibin.calendarview.CalendarView;

/**
 * Shows the next month in the calendar dialog.
 */
public class HomeNextMonthClickListener implements View.OnClickListener {
    public final CalendarView calendarView;

    public HomeNextMonthClickListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        calendarView.scrollToNext();
    }
}
