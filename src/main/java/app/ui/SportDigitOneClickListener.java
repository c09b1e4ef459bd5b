package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.SearchSportActivity;
import com.vr9.cv62.tvl.bean.SportData;

import app.common.util.AppUtils;

/**
 * Keypad key "1" in the sport dialog. It appends the digit to titleView and recalculates calories.
 */
public class SportDigitOneClickListener implements View.OnClickListener {
    public final SearchSportActivity activity;
    public final TextView titleView;
    public final SportData sportData;
    public final TextView durationView;
    public final TextView caloriesView;

    public SportDigitOneClickListener(SearchSportActivity activity, TextView titleView, SportData sportData, TextView durationView, TextView caloriesView) {
        this.activity = activity;
        this.titleView = titleView;
        this.sportData = sportData;
        this.durationView = durationView;
        this.caloriesView = caloriesView;
    }

    @Override
    public void onClick(View v) {
        // 处理“1”按钮的逻辑
        titleView.setText(AppUtils.appendInput(titleView, "1"));
        // This runs after setText so calculateCalories, handed titleView, sees the digit.
        // SportConfirmClickListener later saves this stored value.
        SearchSportActivity.setCalories(activity,SearchSportActivity.calculateCalories(activity, sportData, titleView, durationView));
        caloriesView.setText(SearchSportActivity.getCalories(activity)+" 千卡");
    }
}
