package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.SearchSportActivity;
import com.vr9.cv62.tvl.bean.SportData;

import app.common.util.AppUtils;

public class SportDigitFourClickListener implements View.OnClickListener {
    public final SearchSportActivity activity;
    public final TextView titleView;
    public final SportData sportData;
    public final TextView durationView;
    public final TextView caloriesView;

    public SportDigitFourClickListener(SearchSportActivity activity, TextView titleView, SportData sportData, TextView durationView, TextView caloriesView) {
        this.activity = activity;
        this.titleView = titleView;
        this.sportData = sportData;
        this.durationView = durationView;
        this.caloriesView = caloriesView;
    }

    @Override
    public void onClick(View view) {
        titleView.setText(AppUtils.appendInput(titleView, "4"));
        SearchSportActivity.setCalories(activity,SearchSportActivity.calculateCalories(activity, sportData, titleView, durationView));
        caloriesView.setText(SearchSportActivity.getCalories(activity) + " 千卡");
    }
}
