package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.AddActivity;
import com.vr9.cv62.tvl.bean.FoodNewestInfo;

import app.common.util.AppUtils;

/**
 * Keypad key "5" in the add dialog. It appends the digit and refreshes the calorie label.
 */
public class AddFoodDigitFiveClickListener implements View.OnClickListener {
    public final AddActivity activity;
    public final TextView titleView;
    public final FoodNewestInfo foodInfo;
    public final TextView amountView;
    public final TextView caloriesView;

    public AddFoodDigitFiveClickListener(AddActivity activity, TextView titleView, FoodNewestInfo foodInfo, TextView amountView, TextView caloriesView) {
        this.activity = activity;
        this.titleView = titleView;
        this.foodInfo = foodInfo;
        this.amountView = amountView;
        this.caloriesView = caloriesView;
    }

    @Override
    public void onClick(View v) {
        // 处理“5”按钮的逻辑
        titleView.setText(AppUtils.appendInput(titleView, "5"));
        // This must follow the setText above, because calcCals is handed titleView and should see
        // the appended digit.
        AddActivity.setCurrentCals(activity,AddActivity.calcCals(activity, foodInfo, titleView, amountView));
        caloriesView.setText(AddActivity.getCurrentCals(activity)+" 千卡");
    }
}
