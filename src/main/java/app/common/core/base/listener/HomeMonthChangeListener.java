package app.common.core.base.listener;

import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.vr9.cv62.tvl.fragment.HomeFragment;

/**
 * Shows the month the calendar dialog moved to as "yyyy年M月".
 */
public class HomeMonthChangeListener implements CalendarView.OnMonthChangeListener {
    public final TextView dateTextView;

    public HomeMonthChangeListener(HomeFragment homeFragment, TextView dateTextView) {
        this.dateTextView = dateTextView;
    }

    @Override
    public void onMonthChange(int year, int month) {
        dateTextView.setText(year + "年" + month + "月");
    }
}
