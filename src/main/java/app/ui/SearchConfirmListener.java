/*
 * Click handler for a food-confirm dialog that closes the AnyLayer and returns the chosen food to
 * the previous screen as an activity result. It builds a FoodNewestInfo copy of the food's name
 * and nutrient fields, then sets the intake from the dialog text. It recalculates the food's
 * energy from SearchActivity.getCalories and puts both objects in the result Intent under
 * newestInfo and foodInfo.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.SearchActivity;
import com.vr9.cv62.tvl.bean.FoodInfo;
import com.vr9.cv62.tvl.bean.FoodNewestInfo;

import per.goweii.anylayer.AnyLayer;

public class SearchConfirmListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final AnyLayer layer;
    public final FoodInfo foodInfo;
    public final TextView intakeView;
    public final TextView initialView;

    public SearchConfirmListener(SearchActivity activity, AnyLayer layer, FoodInfo foodInfo, TextView txtIntake, TextView initialView) {
        this.activity = activity;
        this.layer = layer;
        this.foodInfo = foodInfo;
        this.intakeView = txtIntake;
        this.initialView = initialView;
    }

    @Override
    public void onClick(View view) {
        layer.dismiss();
        Intent intent = new Intent();
        FoodNewestInfo foodNewestInfo = new FoodNewestInfo();
        foodNewestInfo.setName(foodInfo.getName());
        foodNewestInfo.setNengliang(foodInfo.getNengliang());
        foodNewestInfo.setTanshui(foodInfo.getTanshui());
        foodNewestInfo.setDanbai(foodInfo.getDanbai());
        foodNewestInfo.setZhifang(foodInfo.getZhifang());

        // The copy's fields were set before setNengliang below, so newestInfo carries the energy
        // value from before recalculation.
        intent.putExtra("newestInfo", foodNewestInfo);
        // Empty intake falls back to initialView, and the chosen text must parse as an int or
        // parseInt throws NumberFormatException.
        if (TextUtils.isEmpty(intakeView.getText().toString())) {
            foodInfo.setIntake(Integer.parseInt(initialView.getText().toString()));
        } else {
            foodInfo.setIntake(Integer.parseInt(intakeView.getText().toString()));
        }
        foodInfo.setNengliang(String.valueOf(SearchActivity.getCalories(activity)));
        intent.putExtra("foodInfo", foodInfo);
        // Result code 101 plus finish() delivers this Intent to the launching screen, and a caller
        // matching on 101 can read both extras.
        activity.setResult(101, intent);
        activity.finish();
    }
}
