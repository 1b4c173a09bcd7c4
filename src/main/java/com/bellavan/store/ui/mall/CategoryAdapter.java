/*
 * Shows product categories from an array as image-and-name tiles in the item_mall_home_miaosha
 * layout, and opens CategorySelectActivity for the tapped category. Each bind looks up the image
 * and name views by id, loads the category image with rounded corners through GildeUtils, and sets
 * the name.
 */
package com.bellavan.store.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.store.R;
import com.bellavan.store.bean.category;
import com.bellavan.store.utils.GildeUtils;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    category[] objectList;

    public CategoryAdapter(Context context, category[] objectList) {
        this.context = context;
        this.objectList = objectList;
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
        // getImg supplies the picture source and getIndexGoodsCategoryName supplies the label;
        // MainCategoryAdapter uses the same getters for its ordinary tiles.
        GildeUtils.loadRoundImage(context, objectList[position].getImg(), classify_image);
        TextView classify_name = holder.itemView.findViewById(R.id.classify_name);
        classify_name.setText(objectList[position].getIndexGoodsCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                // The tapped category's id goes under the "id" extra, the same key
                // MainCategoryAdapter uses when it opens CategorySelectActivity.
                context.startActivity(new Intent(context, CategorySelectActivity.class).putExtra("id", objectList[position].getGoodsCategoryId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return objectList.length;
    }
}
