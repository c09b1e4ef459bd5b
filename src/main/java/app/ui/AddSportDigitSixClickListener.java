/*
 * Handles a tap on the sport keypad's "6" key. It appends "6" to sportInput via
 * AppUtils.appendInput, then recomputes calories with AddSportActivity.callComputeCalories from
 * sportInfo, sportInput and defaultView. It stores the result through setCalories and shows
 * getCalories plus 千卡 in nowCalView.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.AddSportActivity;
import com.vr9.cv62.tvl.bean.SportNewestInfo;

import app.common.util.AppUtils;

public class AddSportDigitSixClickListener implements View.OnClickListener {
    public final AddSportActivity activity;
    public final SportNewestInfo sportInfo;
    public final TextView sportInput;
    public final TextView defaultView;
    public final TextView nowCalView;

    public AddSportDigitSixClickListener(AddSportActivity activity, TextView textViewSportInput, SportNewestInfo sportInfo, TextView defaultView, TextView tvNowCal) {
        this.activity = activity;
        this.sportInput = textViewSportInput;
        this.sportInfo = sportInfo;
        this.defaultView = defaultView;
        this.nowCalView = tvNowCal;
    }

    @Override
    public void onClick(View view) {
        sportInput.setText(AppUtils.appendInput(sportInput, "6"));
        // The order matters: callComputeCalories is handed sportInput after the digit lands, and
        // nowCalView must read after setCalories stores the new figure.
        AddSportActivity.setCalories(activity, AddSportActivity.callComputeCalories(activity, sportInfo, sportInput, defaultView));
        nowCalView.setText(AddSportActivity.getCalories(activity) + " 千卡");
    }
}
