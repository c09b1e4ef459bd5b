package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.SearchActivity;
import com.vr9.cv62.tvl.bean.FoodInfo;

import app.common.util.AppUtils;

/**
 * Keypad key for the search dialog. It appends "7" to titleView, then recomputes calories from the
 * same views.
 */
public class DigitSevenClickListener implements View.OnClickListener {

    public final TextView titleView;
    public final FoodInfo foodInfo;
    public final TextView amountView;
    public final TextView caloriesView;
    public final SearchActivity activity;

    public DigitSevenClickListener(SearchActivity activity, TextView titleView, FoodInfo foodInfo, TextView amountView, TextView caloriesView) {
        this.activity = activity;
        this.titleView = titleView;
        this.foodInfo = foodInfo;
        this.amountView = amountView;
        this.caloriesView = caloriesView;
    }

    @Override
    public void onClick(View v) {
        // 处理“7”按钮的逻辑
        titleView.setText(AppUtils.appendInput(titleView, "7"));
        // This runs after setText because titleView itself is passed in, so the new digit is
        // included in the result.
        SearchActivity.setCalories(activity, SearchActivity.callComputeCalories(activity, foodInfo, titleView, amountView));
        caloriesView.setText(SearchActivity.getCalories(activity) + " 千卡");

    }

}
