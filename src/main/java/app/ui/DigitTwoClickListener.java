/*
 * Keypad key "2" in the food amount dialog. Each click appends the digit to amountView, recomputes
 * calories from that view, stores them in SearchActivity and displays them in kilocalories.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.SearchActivity;
import com.vr9.cv62.tvl.bean.FoodInfo;

import app.common.util.AppUtils;

public class DigitTwoClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final FoodInfo foodInfo;
    public final TextView amountView;
    public final TextView initialView;
    public final TextView eatenCalView;

    public DigitTwoClickListener(SearchActivity activity, TextView txtAmount, FoodInfo foodInfo, TextView initialView, TextView tvEatenCal) {
        this.activity = activity;
        this.amountView = txtAmount;
        this.foodInfo = foodInfo;
        this.initialView = initialView;
        this.eatenCalView = tvEatenCal;
    }

    @Override
    public void onClick(View view) {
        amountView.setText(AppUtils.appendInput(amountView, "2"));
        // This runs only after the amount text changes, since callComputeCalories reads amountView
        // directly. The label afterwards shows the stored value from getCalories, keeping what is
        // displayed equal to what is kept.
        SearchActivity.setCalories(activity, SearchActivity.callComputeCalories(activity, foodInfo, amountView, initialView));
        eatenCalView.setText(SearchActivity.getCalories(activity) + " 千卡");
    }

}
