package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.AddActivity;
import com.vr9.cv62.tvl.bean.FoodInfo;
import com.vr9.cv62.tvl.bean.FoodNewestInfo;

import per.goweii.anylayer.AnyLayer;

/**
 * Confirms a food entry in the add dialog: dismisses it, adds the food to the added list and shows
 * that list's size in tv_add_count.
 */
public class AddFoodConfirmClickListener implements View.OnClickListener {
    public final AddActivity activity;
    public final AnyLayer layer;
    public final int from;
    public final FoodNewestInfo foodInfo;
    public final TextView gramView;
    public final TextView initialView;

    public AddFoodConfirmClickListener(AddActivity activity, AnyLayer layer, int from, FoodNewestInfo foodInfo, TextView tvEditTime, TextView tvInitialEdit) {
        this.activity = activity;
        this.layer = layer;
        this.from = from;
        this.foodInfo = foodInfo;
        this.gramView = tvEditTime;
        this.initialView = tvInitialEdit;
    }

    @Override
    public void onClick(View view) {
        layer.dismiss();
        // A preset (from 1) is an unsaved per-100 g copy; it joins the recent foods on completion.
        if (from == 1) {
            activity.newestAddedFoods.add(foodInfo);
        }
        FoodInfo food = new FoodInfo();
        food.setName(foodInfo.getName());
        food.setTanshui(foodInfo.getTanshui());
        food.setDanbai(foodInfo.getDanbai());
        food.setZhifang(foodInfo.getZhifang());
        food.setNengliang(String.valueOf(activity.currentCals));
        if (TextUtils.isEmpty(gramView.getText().toString())) {
            food.setIntake(Integer.parseInt(initialView.getText().toString()));
        } else {
            food.setIntake(Integer.parseInt(gramView.getText().toString()));
        }
        activity.addedFoods.add(food);
        activity.tv_add_count.setText("" + activity.addedFoods.size());
        activity.tv_add_count.setVisibility(View.VISIBLE);
    }
}
