/*
 * Shows SaveFrequencyBean items as selectable text cells in a RecyclerView, choosing a week or a
 * month layout by list size. onCreateViewHolder inflates the layout. onBindViewHolder sets the
 * label plus selected or unselected styling. Each tap reports the holder's position and item to
 * the ItemClickListener; the adapter itself never changes isSelect.
 */
package com.vr9.cv62.tvl.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.SaveFrequencyBean;

import java.util.List;

public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.ViewHolder> {
    public List<SaveFrequencyBean> items;
    public ItemClickListener listener;
    public WeekAdapter(List<SaveFrequencyBean> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SaveFrequencyBean item = items.get(position);
        holder.tvValue.setText(item.child);
        // more than 7 items means a month view, otherwise a week view
        if (item.isSelect) {
            // Example: 7 items use the week drawables and 8 or more the month ones. The same size
            // test picks the layout in onCreateViewHolder, so layout and drawables stay in step.
            holder.tvValue.setBackgroundResource(items.size() >7 ? R.drawable.shape_bg_month_s:R.drawable.shape_bg_gradient_corner);
            holder.tvValue.setTextColor(Color.WHITE);
        } else {
            holder.tvValue.setBackgroundResource(items.size() >7 ? R.drawable.shape_bg_month_n: R.drawable.shape_bg_regular_state_n);
            holder.tvValue.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_8A80F7));
        }
        // getAdapterPosition is read at click time, so it reflects later moves, while item is the
        // one captured when this row was bound. A null listener makes taps do nothing.
        holder.tvValue.setOnClickListener(view -> {
            if (listener!=null){
                listener.onItemClick(holder.getAdapterPosition(),item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(items.size() >7 ? R.layout.item_month:R.layout.item_week, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvValue)
        public TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, SaveFrequencyBean item);
    }

}
