package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.AddSportActivity;
import com.vr9.cv62.tvl.bean.SportNewestInfo;

import app.common.util.AppUtils;

/**
 * Keypad button that feeds "4" through AppUtils.appendInput into the sport input, then recomputes
 * and shows the calories.
 */
public class AddSportDigitFourClickListener implements View.OnClickListener {
    public final AddSportActivity activity;
    public final SportNewestInfo sportInfo;
    public final TextView sportInput;
    public final TextView defaultView;
    public final TextView nowCalView;

    public AddSportDigitFourClickListener(AddSportActivity activity, TextView textViewSportInput, SportNewestInfo sportInfo, TextView defaultView, TextView tvNowCal) {
        this.activity = activity;
        this.sportInput = textViewSportInput;
        this.sportInfo = sportInfo;
        this.defaultView = defaultView;
        this.nowCalView = tvNowCal;
    }

    @Override
    public void onClick(View view) {
        sportInput.setText(AppUtils.appendInput(sportInput, "4"));
        // Must follow the setText above, because callComputeCalories reads sportInput; the label
        // below reads the stored value, so it comes after setCalories.
        AddSportActivity.setCalories(activity, AddSportActivity.callComputeCalories(activity, sportInfo, sportInput, defaultView));
        nowCalView.setText(AddSportActivity.getCalories(activity) + " 千卡");
    }
}
