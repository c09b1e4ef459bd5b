/*
 * Mirrors the food list adapter for FoodNewestInfo items. Each item_search row shows the name plus
 * "/100g" and the energy value. Both the row container and its add view report the bound position
 * to an ItemCallback. Rows are inflated once per holder and filled per position on bind. New data
 * appears only after setFoodList swaps the list, or after the held list is changed and the adapter
 * is notified.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.FoodNewestInfo;

import app.ui.callback.ItemCallback;

import java.util.List;

/**
 * Lists recently added foods in item_search rows. Row taps and the add button both report the
 * adapter position to the listener.
 */
public class FoodNewestAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller by reference and read on every bind and count query. It must stay
     * non-null, and it must not shrink while the RecyclerView still holds positions past its new
     * end.
     */
    public List<FoodNewestInfo> foodList;
    public Context context;
    public ItemCallback listener;

    public FoodNewestAdapter(Context context, List<FoodNewestInfo> foodList, ItemCallback listener){
        this.context = context;
        this.foodList = foodList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        return new FoodNewestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FoodNewestViewHolder holder = (FoodNewestViewHolder) viewHolder;
        holder.nameView.setText(foodList.get(position).getName() + "/100g");
        holder.sizeView.setText(foodList.get(position).getNengliang());
        // The position is captured at bind time. Because each bind installs fresh listeners, a
        // recycled holder reports the index of the item it now shows, not the one it showed
        // before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return foodList.size();
    }

    public void setFoodList(List<FoodNewestInfo> foodList) {
        this.foodList = foodList;
        // notifyDataSetChanged rebinds all visible rows, which keeps the positions captured by the
        // listeners in step with the new list.
        notifyDataSetChanged();
    }

    public class FoodNewestViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public ConstraintLayout container;
        public TextView addView;
        public TextView tipsView;

        public FoodNewestViewHolder(View itemView) {
            super(itemView);
            Log.e("jdoe", "22222222222222");
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            sizeView = (TextView) itemView.findViewById(R.id.tv_size);
            addView = (TextView) itemView.findViewById(R.id.tv_item_add);
            container = (ConstraintLayout) itemView.findViewById(R.id.csl_item_search);
            tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
            // Every holder forces the tips view visible, whatever the layout sets by default.
            tipsView.setVisibility(View.VISIBLE);
        }
    }
}
