package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.AddActivity;
import com.vr9.cv62.tvl.bean.FoodNewestInfo;

import app.common.util.AppUtils;

/**
 * Backspace key in the add dialog. titleView becomes the AppUtils.removeLastDigit result, then
 * calories are recomputed.
 */
public class AddFoodDigitDeleteClickListener implements View.OnClickListener {
    public final AddActivity activity;
    public final TextView titleView;
    public final FoodNewestInfo foodInfo;
    public final TextView amountView;
    public final TextView caloriesView;

    public AddFoodDigitDeleteClickListener(AddActivity activity, TextView titleView, FoodNewestInfo foodInfo, TextView amountView, TextView caloriesView) {
        this.activity = activity;
        this.titleView = titleView;
        this.foodInfo = foodInfo;
        this.amountView = amountView;
        this.caloriesView = caloriesView;
    }

    @Override
    public void onClick(View v) {
        // 处理“退格”按钮的逻辑
        titleView.setText(AppUtils.removeLastDigit(titleView));
        // This runs after setText so calcCals, handed titleView, sees the shortened text. The
        // label reads back the stored value.
        AddActivity.setCurrentCals(activity,AddActivity.calcCals(activity, foodInfo, titleView, amountView));
        caloriesView.setText(AddActivity.getCurrentCals(activity)+" 千卡");
    }
}
