package app.common.core.base.listener;

import android.widget.TextView;

import com.haibin.calendarview.CalendarView;

/**
 * Shows the month the calendar dialog moved to as "yyyy年M月".
 */
public class HomeMonthChangeListener implements CalendarView.OnMonthChangeListener {
    public final TextView dateTextView;

    public HomeMonthChangeListener(TextView dateTextView) {
        this.dateTextView = dateTextView;
    }

    @Override
    public void onMonthChange(int year, int month) {
        dateTextView.setText(year + "年" + month + "月");
    }
}
