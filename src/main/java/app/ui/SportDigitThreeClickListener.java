package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.SearchSportActivity;
import com.vr9.cv62.tvl.bean.SportData;

import app.common.util.AppUtils;

/**
 * Keypad key "3" in the sport dialog. It appends the digit to durationInput
 * and recalculates calories.
 */
public class SportDigitThreeClickListener implements View.OnClickListener {
    public final SearchSportActivity activity;
    public final TextView durationInput;
    public final SportData sportData;
    public final TextView durationView;
    public final TextView caloriesView;

    public SportDigitThreeClickListener(SearchSportActivity activity, TextView durationInput, SportData sportData, TextView durationView, TextView caloriesView) {
        this.activity = activity;
        this.durationInput = durationInput;
        this.sportData = sportData;
        this.durationView = durationView;
        this.caloriesView = caloriesView;
    }

    @Override
    public void onClick(View v) {
        // 处理“3”按钮的逻辑
        durationInput.setText(AppUtils.appendInput(durationInput, "3"));
        // This runs after setText so calculateCalories, handed durationInput, sees the digit.
        // SportConfirmClickListener later saves this stored value.
        SearchSportActivity.setCalories(activity,SearchSportActivity.calculateCalories(activity, sportData, durationInput, durationView));
        caloriesView.setText(SearchSportActivity.getCalories(activity)+" 千卡");
    }
}
