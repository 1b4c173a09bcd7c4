/*
 * Shows second-level categories from a list as image-and-name tiles and reports taps through the
 * onSelect interface it declares, instead of starting an activity itself. CategoryFirstAdapter
 * takes the same interface type as its callback, so one listener can receive selections from both
 * levels. Each selection arrives as a position plus a category id string.
 */
package com.bellavan.store.ui.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.store.R;
import com.bellavan.store.bean.categorySelect;
import com.bellavan.store.utils.GildeUtils;

import java.util.ArrayList;

public class CategorySecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The caller's ArrayList is kept by reference. Entries the caller adds or removes show up once
     * this adapter is notified.
     */
    ArrayList<categorySelect> objectList;
    onSelect onSelect;

    public CategorySecondAdapter(Context context, ArrayList<categorySelect> objectList, onSelect onSelect) {
        this.context = context;
        this.objectList = objectList;
        this.onSelect = onSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mall_home_miaosha, null));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ImageView classify_image = holder.itemView.findViewById(R.id.classify_image);
        GildeUtils.loadRoundImage(context, objectList.get(position).getImg(),classify_image);
        TextView classify_name =holder.itemView.findViewById(R.id.classify_name);
        classify_name.setText(objectList.get(position).getGoodsCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; the listener decides what the position and the
                // getGoodsCategoryId value lead to.
                onSelect.onselect(position,objectList.get(position).getGoodsCategoryId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    public interface onSelect{
        /**
         * Receives the position within the reporting adapter and the category id string of that
         * row.
         */
        public void onselect(int position, String id);
    }
}
