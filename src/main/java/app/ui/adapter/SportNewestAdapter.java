/*
 * Shows recent sports as item_search rows, the layout the food adapters also use. Each row has the
 * name with its required minutes and a bare calorie number. Taps on the add view go to an
 * ItemCallback with the bound position. Only onAddClick is ever called, because the row container
 * gets no listener. There is no setter, so new rows appear only when the held list is changed and
 * the adapter is notified.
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
import com.vr9.cv62.tvl.bean.SportNewestInfo;

import app.ui.callback.ItemCallback;

import java.util.List;

public class SportNewestAdapter extends RecyclerView.Adapter {

    public List<SportNewestInfo> sports;
    public Context context;
    public ItemCallback listener;

    public SportNewestAdapter(Context context, List<SportNewestInfo> sports, ItemCallback listener){
        this.context = context;
        this.sports = sports;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        return new SportNewestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SportNewestViewHolder holder = (SportNewestViewHolder) viewHolder;
        // A sport named "Cycling" with timeRequired 20 reads "Cycling/20分钟".
        holder.nameView.setText(sports.get(position).getName() + "/" + sports.get(position).getTimeRequired()+"分钟");
        // Appending "" turns the argument into a String, so setText shows the value as text
        // whatever type getCals returns.
        holder.calsView.setText(sports.get(position).getCals()+"");
        // The listener is reassigned on every bind, so a recycled row reports the position of the
        // item it currently shows.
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

    public class SportNewestViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView calsView;
        public TextView addView;

        public SportNewestViewHolder(View itemView) {
            super(itemView);
            Log.e("jdoe", "44444444444444");
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            // In this adapter the tv_size view holds the calorie number.
            calsView = (TextView) itemView.findViewById(R.id.tv_size);
            addView = (TextView) itemView.findViewById(R.id.tv_item_add);
        }
    }

}
