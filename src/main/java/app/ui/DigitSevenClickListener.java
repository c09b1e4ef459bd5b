package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.SearchActivity;
import com.vr9.cv62.tvl.bean.FoodInfo;

import app.common.util.AppUtils;

/**
 * Keypad key for the search dialog. It appends "7" to amountView, then recomputes calories from the
 * same views.
 */
public class DigitSevenClickListener implements View.OnClickListener {

    public final TextView amountView;
    public final FoodInfo foodInfo;
    public final TextView initialView;
    public final TextView eatenCalView;
    public final SearchActivity activity;

    public DigitSevenClickListener(SearchActivity activity, TextView amountView, FoodInfo foodInfo, TextView initialView, TextView eatenCalView) {
        this.activity = activity;
        this.amountView = amountView;
        this.foodInfo = foodInfo;
        this.initialView = initialView;
        this.eatenCalView = eatenCalView;
    }

    @Override
    public void onClick(View v) {
        // 处理“7”按钮的逻辑
        amountView.setText(AppUtils.appendInput(amountView, "7"));
        // This runs after setText because amountView itself is passed in, so the new digit is
        // included in the result.
        SearchActivity.setCalories(activity, SearchActivity.callComputeCalories(activity, foodInfo, amountView, initialView));
        eatenCalView.setText(SearchActivity.getCalories(activity) + " 千卡");

    }

}
