/*
 * Scrolls the calendar dialog to the fragment's current date on tap. It splits that date on dashes
 * into year, month and day and passes them to scrollToCalendar.
 */
package app.common.core.base.listener;

import android.view.View;

import com.haibin.calendarview.CalendarView;
import com.vr9.cv62.tvl.fragment.HomeFragment;

/**
 * Moves the calendar dialog to today.
 */
public class HomeTodayClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;
    public final CalendarView calendarView;

    public HomeTodayClickListener(HomeFragment homeFragment, CalendarView calendarView) {
        this.homeFragment = homeFragment;
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        // The date needs at least three numeric parts, and zero-padded parts such as "05" parse to
        // 5.
        String[] today = HomeFragment.getCurrentDate(homeFragment).split("-");
        calendarView.scrollToCalendar(Integer.parseInt(today[0]), Integer.parseInt(today[1]), Integer.parseInt(today[2]));
    }
}
