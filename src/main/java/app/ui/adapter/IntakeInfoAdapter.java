/*
 * Displays a list of logged food intakes in item_intake_info rows. One text shows the food name
 * with the grams eaten, and the other shows its energy in kilocalories. No click handling is
 * attached, so the adapter only turns list entries into text. setIntakes swaps the list and
 * redraws every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.FoodInfo;

import java.util.List;

public class IntakeInfoAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<FoodInfo> intakes;

    public IntakeInfoAdapter(Context context, List<FoodInfo> intakes){
        this.context = context;
        this.intakes = intakes;
    }

    /**
     * Replaces the reference rather than copying the list, then rebinds every row. A null list
     * would fail at the next getItemCount.
     */
    public void setIntakes(List<FoodInfo> intakes){
        this.intakes = intakes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_intake_info, parent, false);
        return new IntakeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        IntakeViewHolder holder = (IntakeViewHolder) viewHolder;
        holder.calsView.setText(intakes.get(position).getNengliang() + " 千卡");
        // For a name "Rice" and an intake of 150 this reads "Rice/150克", and the calorie view gets
        // the energy value followed by " 千卡".
        holder.nameView.setText(intakes.get(position).getName() + "/" + intakes.get(position).getIntake() + "克");
    }

    @Override
    public int getItemCount() {
        return intakes.size();
    }

    public class IntakeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView calsView;

        public IntakeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
            calsView = (TextView) itemView.findViewById(R.id.iv_item_cals);
        }
    }
}
