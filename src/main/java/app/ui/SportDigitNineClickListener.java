/*
 * Handles the 9 key of the sport duration keypad. It appends 9 to durationInput via
 * AppUtils.appendInput and recomputes calories from that view and sportData. It stores the result
 * with setCalories, then shows it with the 千卡 unit.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.SearchSportActivity;
import com.vr9.cv62.tvl.bean.SportData;

import app.common.util.AppUtils;

/**
 * Keypad key "9" in the sport dialog.
 */
public class SportDigitNineClickListener implements View.OnClickListener {
    public final SearchSportActivity activity;
    public final TextView durationInput;
    public final SportData sportData;
    public final TextView durationView;
    public final TextView caloriesView;

    public SportDigitNineClickListener(SearchSportActivity activity, TextView durationInput, SportData sportData, TextView durationView, TextView caloriesView) {
        this.activity = activity;
        this.durationInput = durationInput;
        this.sportData = sportData;
        this.durationView = durationView;
        this.caloriesView = caloriesView;
    }

    @Override
    public void onClick(View v) {
        // 处理“9”按钮的逻辑
        durationInput.setText(AppUtils.appendInput(durationInput, "9"));
        // This comes after the text change because calculateCalories is handed durationInput.
        // SportConfirmClickListener saves this stored value.
        SearchSportActivity.setCalories(activity,SearchSportActivity.calculateCalories(activity, sportData, durationInput, durationView));
        // The label reads the value back through getCalories instead of using the
        // calculateCalories result directly. What the user sees is therefore always what the
        // activity holds.
        caloriesView.setText(SearchSportActivity.getCalories(activity)+" 千卡");
    }
}
