package app.ui;

import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.SearchSportActivity;
import com.vr9.cv62.tvl.bean.SportData;

import app.common.util.AppUtils;

/**
 * Backspace key in the sport dialog. durationInput is replaced with the AppUtils.removeLastDigit
 * result, then calories are recalculated.
 */
public class SportDeleteClickListener implements View.OnClickListener {
    public final SearchSportActivity activity;
    public final TextView durationInput;
    public final SportData sportData;
    public final TextView durationView;
    public final TextView caloriesView;

    public SportDeleteClickListener(SearchSportActivity activity, TextView durationInput, SportData sportData, TextView durationView, TextView caloriesView) {
        this.activity = activity;
        this.durationInput = durationInput;
        this.sportData = sportData;
        this.durationView = durationView;
        this.caloriesView = caloriesView;
    }

    @Override
    public void onClick(View v) {
        // 处理“退格”按钮的逻辑
        durationInput.setText(AppUtils.removeLastDigit(durationInput));
        // This must run after the text change, since calculateCalories is handed durationInput.
        // SportConfirmClickListener saves the stored result.
        SearchSportActivity.setCalories(activity,SearchSportActivity.calculateCalories(activity, sportData, durationInput, durationView));
        caloriesView.setText(SearchSportActivity.getCalories(activity)+" 千卡");
    }
}
