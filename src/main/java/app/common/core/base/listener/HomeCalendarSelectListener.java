package app.common.core.base.listener;

import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import app.common.util.AppUtils;
import per.goweii.anylayer.AnyLayer;

/**
 * Shows the picked day on the home page. The first selection comes from the dialog's initial
 * scroll, so only later ones close the dialog.
 */
public class HomeCalendarSelectListener implements CalendarView.OnCalendarSelectListener {
    public final HomeFragment homeFragment;
    public final TextView calenderToday;
    public final AnyLayer anyLayer;

    public HomeCalendarSelectListener(HomeFragment homeFragment, TextView calenderToday, AnyLayer anyLayer) {
        this.homeFragment = homeFragment;
        this.calenderToday = calenderToday;
        this.anyLayer = anyLayer;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        String date = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        if (AppUtils.daysSinceDate(date) == 0) {
            calenderToday.setVisibility(View.GONE);
        } else {
            calenderToday.setVisibility(View.VISIBLE);
        }
        // Stored in the formatMillis form that the day's row is keyed by.
        HomeFragment.setDate(homeFragment, AppUtils.formatMillis(AppUtils.parseDateMillis(date)));
        homeFragment.tv_home_date.setText(AppUtils.formatMonthDay(HomeFragment.getDate(homeFragment)));
        HomeFragment.reloadData(homeFragment, 0);
        if (HomeFragment.incrementSelectCount(homeFragment) != 0) {
            anyLayer.dismiss();
        }
    }
}
