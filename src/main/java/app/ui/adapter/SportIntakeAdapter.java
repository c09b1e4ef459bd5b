/*
 * Lists logged exercise sessions in item_intake_info rows, the same layout the food intake list
 * uses. Each row shows the activity name with the minutes spent and the calories burned. There is
 * no click handling, and setSports replaces the backing list and rebinds every row.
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
import com.vr9.cv62.tvl.bean.SportData;

import java.util.List;

public class SportIntakeAdapter extends RecyclerView.Adapter {

    /**
     * Kept by the caller's reference and must be non-null, since getItemCount calls size() on it.
     */
    public List<SportData> sports;
    public Context context;

    public SportIntakeAdapter(Context context, List<SportData> sports){
        this.context = context;
        this.sports = sports;
    }

    public void setSports(List<SportData> sports) {
        this.sports = sports;
        // A full-data notification rebinds all visible rows, so a replaced list shows at once.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_intake_info, parent, false);
        return new SportIntakeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SportIntakeViewHolder holder = (SportIntakeViewHolder) viewHolder;
        // A session named "Running" with consumeTime 30 and cals 300 shows "300 千卡" here and
        // "Running/30分钟" in the name view.
        holder.calsView.setText(sports.get(position).getCals()+" 千卡");
        holder.nameView.setText(sports.get(position).getName() + "/" + sports.get(position).getConsumeTime()+"分钟");
    }

    @Override
    public int getItemCount() {
        return sports.size();
    }

    public class SportIntakeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView calsView;

        public SportIntakeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
            calsView = (TextView) itemView.findViewById(R.id.iv_item_cals);
        }
    }
}
