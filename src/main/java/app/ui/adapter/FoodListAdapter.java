/*
 * Binds a list of FoodInfo items into item_search rows and forwards taps to an ItemCallback. Each
 * row shows the food name with a "/100g" suffix and its energy value. The RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its views, then onBindViewHolder for each position
 * to fill them. setFoods swaps the whole list and triggers a full rebind.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.FoodInfo;

import app.ui.callback.ItemCallback;

import java.util.List;

public class FoodListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, and must stay non-null because getItemCount calls size() on
     * it.
     */
    public List<FoodInfo> foods;
    public Context context;
    public ItemCallback listener;

    public FoodListAdapter(Context context, List<FoodInfo> foods, ItemCallback listener){
        this.context = context;
        this.foods = foods;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        return new FoodListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FoodListViewHolder holder = (FoodListViewHolder) viewHolder;
        // For example, a name "Apple" is shown as "Apple/100g".
        holder.nameView.setText(foods.get(position).getName() + "/100g");
        holder.sizeView.setText(foods.get(position).getNengliang());
        // Both listeners capture the bind-time position, so a tap on the row gives onItemClick and
        // a tap on the add view gives onAddClick with the same index. They are replaced on every
        // bind, so a recycled row never reports the position it held before.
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
        return foods.size();
    }

    public void setFoods(List<FoodInfo> foods) {
       this.foods = foods;
        // A full-data notification rebinds every visible row, which also refreshes the positions
        // captured by the click listeners.
        notifyDataSetChanged();
    }

    public class FoodListViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public ConstraintLayout container;
        public TextView addView;
        public TextView tipsView;

        public FoodListViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            sizeView = (TextView) itemView.findViewById(R.id.tv_size);
            addView = (TextView) itemView.findViewById(R.id.tv_item_add);
            container = (ConstraintLayout) itemView.findViewById(R.id.csl_item_search);
            tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
            // Every holder made by this adapter forces the tips view visible, whatever the layout
            // sets by default.
            tipsView.setVisibility(View.VISIBLE);
        }
    }
}
