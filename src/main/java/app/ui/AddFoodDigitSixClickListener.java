package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.AddActivity;
import com.vr9.cv62.tvl.bean.FoodNewestInfo;

import app.common.util.AppUtils;

/**
 * Keypad key "6" in the add dialog. It appends the digit and updates the calorie label.
 */
public class AddFoodDigitSixClickListener implements View.OnClickListener {
    public final AddActivity activity;
    public final TextView gramView;
    public final FoodNewestInfo foodInfo;
    public final TextView initialView;
    public final TextView caloriesView;

    public AddFoodDigitSixClickListener(AddActivity activity, TextView gramView, FoodNewestInfo foodInfo, TextView initialView, TextView caloriesView) {
        this.activity = activity;
        this.gramView = gramView;
        this.foodInfo = foodInfo;
        this.initialView = initialView;
        this.caloriesView = caloriesView;
    }

    @Override
    public void onClick(View v) {
        // 处理“6”按钮的逻辑
        gramView.setText(AppUtils.appendInput(gramView, "6"));
        // This runs after setText so calcCals, handed gramView, sees the new digit. The label
        // reads the stored value back.
        AddActivity.setCurrentCals(activity,AddActivity.calcCals(activity, foodInfo, gramView, initialView));
        caloriesView.setText(AddActivity.getCurrentCals(activity)+" 千卡");
    }
}
