/*
 * Draws one vertical bar per NutritionInfo entry for the nutrient chosen by category: 0 calories,
 * 1 carbohydrates, 2 protein, 3 fat, and any other value falls back to calories. Each bar is
 * labelled with the day of month and the numeric value. getIntakeValue and getTargetValue pick the
 * measured value and its limit for that category. onBindViewHolder scales the bar height against
 * maxIntake and picks the bar image and text colour by comparing the value with its limit.
 * Category, maxIntake and the list are set in the constructor, and there is no setter for the
 * list.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.NutritionInfo;

import app.common.util.AppUtils;
import app.util.format.DensityUtils;

import java.util.List;

public class NutritionHistogramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<NutritionInfo> items;
    public Context context;
    public int category;
    /**
     * Denominator for bar height: a value equal to maxIntake fills 80% of 230dp. It should be at
     * least the largest value in the list, because a larger value gives a taller bar.
     */
    public int maxIntake;

    public NutritionHistogramAdapter(Context context, List<NutritionInfo> items, int maxIntake, int category){
        this.context = context;
        this.items = items;
        this.maxIntake = maxIntake;
        this.category = category;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistogramViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_cycle_length, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HistogramViewHolder viewHolder = (HistogramViewHolder) holder;
        // The date label is derived by AppUtils.getDayOfMonth from the entry's time. Category 0
        // then sets it white, and every other category uses color_929397_60.
        viewHolder.dateView.setText(AppUtils.getDayOfMonth(items.get(position).getTime()));
        if(category == 0) {
            viewHolder.dateView.setTextColor(Color.WHITE);
        }else {
            viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.color_929397_60));
        }
        viewHolder.valueView.setText(getIntakeValue(position)+"");
        // The layout params are changed in place and reapplied at the end, because a recycled
        // holder still carries the previous row's bar height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.histogramView.getLayoutParams();
        // A zero value collapses the bar to height 0 and leaves whatever image the recycled holder
        // had, which is hidden at that height. Only the value text colour is set, using the
        // category's usual colour.
        if(getIntakeValue(position) == 0) {
            params.height = 0;
            if(category==0) {
                viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.white));
            }else if (category==1){
                viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.color_FFCE73));
            }else if(category==2){
                viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.color_7CD7E2));
            }else{
                viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.color_FFB5A9));
            }
        }else{
            // bar height relative to the largest value, at most 80% of 230dp
            params.height = (int) (DensityUtils.dpToPx(230.0F) * 0.8 * getIntakeValue(position) / (float) maxIntake);
            // Whatever the category, a value above its target gets histogram_s and color_F47D6A. A
            // value equal to the target counts as within the limit.
            if (getIntakeValue(position) > getTargetValue(position)) { //超出摄入限度
                if(category==0) {
                    viewHolder.histogramView.setImageResource(R.drawable.histogram_s);
                    viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.color_F47D6A));
                }else{
                    viewHolder.histogramView.setImageResource(R.drawable.histogram_s);
                    viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.color_F47D6A));
                }
            }else{
                // Within the limit, category 0 pairs histogram_yellow with white text, 1 uses
                // histogram_tanshui with color_FFCE73, and 2 uses histogram_protein with
                // color_7CD7E2. Anything else uses histogram_red with color_FFB5A9, so a category
                // above 3 shows calorie values in the fat styling.
                if(category==0) {
                    viewHolder.histogramView.setImageResource(R.drawable.histogram_yellow);
                    viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.white));
                }else if(category==1){
                    viewHolder.histogramView.setImageResource(R.drawable.histogram_tanshui);
                    viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.color_FFCE73));
                }else if(category==2){
                    viewHolder.histogramView.setImageResource(R.drawable.histogram_protein);
                    viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.color_7CD7E2));
                }else{
                    viewHolder.histogramView.setImageResource(R.drawable.histogram_red);
                    viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.color_FFB5A9));
                }
            }
        }
        // Reapplying the params makes the new height take effect, since setLayoutParams requests a
        // new layout pass.
        viewHolder.histogramView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HistogramViewHolder extends RecyclerView.ViewHolder {

        public ImageView histogramView;
        public TextView dateView;
        public TextView valueView;

        public HistogramViewHolder(@NonNull View itemView) {
            super(itemView);
            histogramView = itemView.findViewById(R.id.iv_item_histogram_yellow);
            dateView = itemView.findViewById(R.id.tv_item_histogram);
            valueView = itemView.findViewById(R.id.tv_histogram_cycle);
        }
    }

    /**
     * A category outside 0 to 3 returns calories, matching getTargetValue's fallback, so the value
     * and its limit always refer to the same nutrient.
     */
    public final int getIntakeValue(int position){
        if(category==0) {
            return items.get(position).getIntakeCals();
        }else if(category==1){
            return items.get(position).getCarbohydrates();
        }else if(category==2){
            return items.get(position).getProtein();
        }else if(category==3){
            return items.get(position).getFat();
        }else{
            return items.get(position).getIntakeCals();
        }
    }

    /**
     * Used only for the over-limit test in onBindViewHolder. Category 0 compares calories with
     * getHighestIntake, and categories 1 to 3 use the daily carbohydrate, protein or fat figure.
     */
    public final int getTargetValue(int position){
        if(category==0) {
            return items.get(position).getHighestIntake();
        }else if(category==1){
            return items.get(position).getDailyCarbohydrates();
        }else if(category==2){
            return items.get(position).getDailyProtein();
        }else if(category==3){
            return items.get(position).getDailyFat();
        }else{
            return items.get(position).getHighestIntake();
        }
    }

}
