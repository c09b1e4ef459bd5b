/*
 * Handles the 0 key of the food amount keypad. It appends 0 to the amount text through
 * AppUtils.appendInput and recomputes calories from the updated view. It stores the result on the
 * activity, then shows that stored value with the 千卡 unit.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.SearchActivity;
import com.vr9.cv62.tvl.bean.FoodInfo;

import app.common.util.AppUtils;

/**
 * Keypad button that feeds "0" through AppUtils.appendInput into the amount, then refreshes the
 * eaten-calorie label.
 */
public class DigitZeroClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final FoodInfo foodInfo;
    public final TextView amountView;
    public final TextView initialView;
    public final TextView eatenCalView;

    public DigitZeroClickListener(SearchActivity activity, TextView txtAmount, FoodInfo foodInfo, TextView initialView, TextView tvEatenCal) {
        this.activity = activity;
        this.amountView = txtAmount;
        this.foodInfo = foodInfo;
        this.initialView = initialView;
        this.eatenCalView = tvEatenCal;
    }

    @Override
    public void onClick(View view) {
        amountView.setText(AppUtils.appendInput(amountView, "0"));
        // The amount text is replaced first because callComputeCalories receives amountView
        // itself. Run earlier, it would read the amount without the new zero.
        SearchActivity.setCalories(activity, SearchActivity.callComputeCalories(activity, foodInfo, amountView, initialView));
        eatenCalView.setText(SearchActivity.getCalories(activity) + " 千卡");
    }

}
