/*
 * Handles the 7 key of the sport duration keypad. It appends 7 to durationInput via
 * AppUtils.appendInput and recalculates calories from that view and sportData. It stores the
 * result on the activity and reads it back for the calorie label.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.SearchSportActivity;
import com.vr9.cv62.tvl.bean.SportData;

import app.common.util.AppUtils;

public class SportDigitSevenClickListener implements View.OnClickListener {
    public final SearchSportActivity activity;
    public final TextView durationInput;
    public final SportData sportData;
    public final TextView durationView;
    public final TextView caloriesView;

    public SportDigitSevenClickListener(SearchSportActivity activity, TextView durationInput, SportData sportData, TextView durationView, TextView caloriesView) {
        this.activity = activity;
        this.durationInput = durationInput;
        this.sportData = sportData;
        this.durationView = durationView;
        this.caloriesView = caloriesView;
    }

    @Override
    public void onClick(View view) {
        durationInput.setText(AppUtils.appendInput(durationInput, "7"));
        // durationInput is passed as a view, not a value, so this recalculation has to run after
        // setText to count the 7.
        SearchSportActivity.setCalories(activity,SearchSportActivity.calculateCalories(activity, sportData, durationInput, durationView));
        caloriesView.setText(SearchSportActivity.getCalories(activity) + " 千卡");
    }
}
