/*
 * Renders each VipBean as an item_vip2 row with an image and a description. It keeps no Context of
 * its own and inflates rows with the parent's. Unlike the other adapters it is typed to its own
 * ViewHolder, so no cast is needed on bind. It accepts a null list by reporting zero items.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.VipBean;

import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.VipViewHolder> {

    public List<VipBean> vips;

    public VipAdapter(List<VipBean> vips){
        this.vips = vips;
    }

    @NonNull
    @Override
    public VipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip2,parent, false);
        return new VipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipViewHolder holder, int position) {
        // getPic is passed as a drawable resource id, and getText supplies the description text.
        holder.picView.setImageResource(vips.get(position).getPic());
        holder.descView.setText(vips.get(position).getText());
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields a count of 0, so onBindViewHolder is never called and never
        // reads vips.
        if(vips != null && vips.size() > 0) {
            return vips.size();
        }else{
            return 0;
        }
    }

    /**
     * Declared static, so holders keep no reference to the adapter instance.
     */
    public static class VipViewHolder extends RecyclerView.ViewHolder{

        public ImageView picView;
        public TextView descView;

        public VipViewHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.pic_iv);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }
}
