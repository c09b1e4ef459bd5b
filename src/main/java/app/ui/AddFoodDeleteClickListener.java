package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.AddActivity;
import com.vr9.cv62.tvl.bean.FoodNewestInfo;

import app.common.util.AppUtils;

/**
 * Backspace key in the add dialog. gramView becomes the AppUtils.removeLastDigit result, then
 * calories are recomputed.
 */
public class AddFoodDeleteClickListener implements View.OnClickListener {
    public final AddActivity activity;
    public final TextView gramView;
    public final FoodNewestInfo foodInfo;
    public final TextView initialView;
    public final TextView caloriesView;

    public AddFoodDeleteClickListener(AddActivity activity, TextView gramView, FoodNewestInfo foodInfo, TextView initialView, TextView caloriesView) {
        this.activity = activity;
        this.gramView = gramView;
        this.foodInfo = foodInfo;
        this.initialView = initialView;
        this.caloriesView = caloriesView;
    }

    @Override
    public void onClick(View v) {
        // 处理“退格”按钮的逻辑
        gramView.setText(AppUtils.removeLastDigit(gramView));
        // This runs after setText so calcCals, handed gramView, sees the shortened text. The
        // label reads back the stored value.
        AddActivity.setCurrentCals(activity,AddActivity.calcCals(activity, foodInfo, gramView, initialView));
        caloriesView.setText(AddActivity.getCurrentCals(activity)+" 千卡");
    }
}
