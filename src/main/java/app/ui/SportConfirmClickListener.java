/*
 * Confirm handler for a sport edit dialog. It closes the dialog and builds a result intent holding
 * a snapshot of the sport's name, calories and required time. It then sets the consumed time from
 * the typed duration, or from the fallback view when nothing was typed. Finally it replaces the
 * calories with the activity's computed value and returns result code 101 before finishing the
 * activity.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.SearchSportActivity;
import com.vr9.cv62.tvl.bean.SportData;
import com.vr9.cv62.tvl.bean.SportNewestInfo;

import per.goweii.anylayer.AnyLayer;

public class SportConfirmClickListener implements View.OnClickListener {
    public final SearchSportActivity activity;
    public final AnyLayer dialogLayer;
    public final SportData sportData;
    public final TextView durationInput;
    public final TextView durationView;

    public SportConfirmClickListener(SearchSportActivity activity, AnyLayer dialogLayer, SportData sportData, TextView durationInput, TextView durationView) {
        this.activity = activity;
        this.dialogLayer = dialogLayer;
        this.sportData = sportData;
        this.durationInput = durationInput;
        this.durationView = durationView;
    }

    @Override
    public void onClick(View view) {
        // 确定按钮逻辑
        dialogLayer.dismiss();
        // 返回结果数据
        Intent resultIntent = new Intent();
        // The snapshot is copied before setCals below, so "newestInfo" keeps the original calories
        // while "foodInfo" carries the computed ones.
        SportNewestInfo newestInfo = new SportNewestInfo();
        newestInfo.setName(sportData.getName());
        newestInfo.setCals(sportData.getCals());
        newestInfo.setTimeRequired(sportData.getTimeRequired());
        resultIntent.putExtra("newestInfo", newestInfo);

        // Empty input falls back to the view's duration; either text must be a plain integer,
        // since text such as "1.5" makes Integer.parseInt throw NumberFormatException.
        if(TextUtils.isEmpty(durationInput.getText().toString())){
            sportData.setConsumeTime(Integer.parseInt(durationView.getText().toString()));
        }else {
            sportData.setConsumeTime(Integer.parseInt(durationInput.getText().toString()));
        }
        sportData.setCals(SearchSportActivity.getCalories(this.activity));
        resultIntent.putExtra("foodInfo", sportData);
        // The caller reads result code 101 with the extras "newestInfo" and "foodInfo".
        activity.setResult(101, resultIntent);
        activity.finish();
    }
}
