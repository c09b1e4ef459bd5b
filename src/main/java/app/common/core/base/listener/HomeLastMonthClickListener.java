/*
 * Moves the calendar dialog back one month when its previous-month button is tapped, by calling
 * scrollToPre on the CalendarView it was given.
 */
package app.common.core.base.listener;

import android.view.View;

import com.haibin.calendarview.CalendarView;

/**
 * Shows the previous month in the calendar dialog.
 */
public class HomeLastMonthClickListener implements View.OnClickListener {
    public final CalendarView calendarView;

    public HomeLastMonthClickListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        calendarView.scrollToPre();
    }
}
