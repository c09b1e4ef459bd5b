/*
 * Shows sports search results in item_search rows. Each row has the name with its required minutes
 * and a plain calorie number. Only the add view is wired, and it reports the bound position
 * through onAddClick. setSports swaps the result list and rebinds every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.SportData;

import app.ui.callback.ItemCallback;

import java.util.List;

public class SportSearchAdapter extends RecyclerView.Adapter {

    public List<SportData> sports;
    public Context context;
    public ItemCallback listener;

    public SportSearchAdapter(Context context, List<SportData> sports, ItemCallback listener){
        this.context = context;
        this.sports = sports;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        return new SportSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SportSearchViewHolder holder = (SportSearchViewHolder) viewHolder;
        // For a name "Swimming" with timeRequired 45, the line reads "Swimming/45分钟".
        holder.nameView.setText(sports.get(position).getName() + "/" + sports.get(position).getTimeRequired()+"分钟");
        // Appending "" makes the argument a String, so the calorie value is displayed as text
        // rather than passed on as some other type.
        holder.calsView.setText(sports.get(position).getCals()+"");
        // The bind-time position is captured and a fresh listener is set on each bind. The row
        // container gets no listener, so onItemClick is never raised from these rows.
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sports.size();
    }

    public void setSports(List<SportData> sports) {
        this.sports = sports;
        // notifyDataSetChanged refreshes every visible row along with the positions captured by
        // the add listeners, so positions reported after a swap index into the new list.
        notifyDataSetChanged();
    }

    public class SportSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView calsView;
        public TextView addView;

        public SportSearchViewHolder(View itemView) {
            super(itemView);
            Log.e("jdoe", "3333333333333");
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            // The tv_size view holds the calorie number for sport rows.
            calsView = (TextView) itemView.findViewById(R.id.tv_size);
            addView = (TextView) itemView.findViewById(R.id.tv_item_add);
        }
    }

}
