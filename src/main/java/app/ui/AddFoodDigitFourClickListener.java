package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.AddActivity;
import com.vr9.cv62.tvl.bean.FoodNewestInfo;

import app.common.util.AppUtils;

/**
 * Keypad key "4" in the add dialog. It appends the digit, then recomputes calories.
 */
public class AddFoodDigitFourClickListener implements View.OnClickListener {
    public final AddActivity activity;
    public final TextView gramView;
    public final FoodNewestInfo foodInfo;
    public final TextView initialView;
    public final TextView caloriesView;

    public AddFoodDigitFourClickListener(AddActivity activity, TextView gramView, FoodNewestInfo foodInfo, TextView initialView, TextView caloriesView) {
        this.activity = activity;
        this.gramView = gramView;
        this.foodInfo = foodInfo;
        this.initialView = initialView;
        this.caloriesView = caloriesView;
    }

    @Override
    public void onClick(View view) {
        // 处理“4”按钮的逻辑
        gramView.setText(AppUtils.appendInput(gramView, "4"));
        // The text is set before calcCals, which receives gramView, so the new digit counts. The
        // label shows the stored value.
        AddActivity.setCurrentCals(activity,AddActivity.calcCals(activity, foodInfo, gramView, initialView));
        caloriesView.setText(AddActivity.getCurrentCals(activity)+" 千卡");
    }
}
