/*
 * Shows a grid of category tiles, with a tenth tile that opens the full MainCategory screen.
 * getItemCount caps the number of rows at 10. onBindViewHolder gives position 9 a fixed label, the
 * more_category drawable and a tap that starts MainCategory. Every other position shows its
 * category and opens CategorySelectActivity with that category's id.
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

public class MainCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    category[] objectList;

    public MainCategoryAdapter(Context context, category[] objectList) {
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
        ImageView classify_image=holder.itemView.findViewById(R.id.classify_image);
        TextView classify_name=holder.itemView.findViewById(R.id.classify_name);
        // Position 9 exists only when the array has more than nine entries. In that case the tenth
        // category and any after it are never shown as tiles here.
        if (position == 9) {
            classify_name.setText("更多");
            classify_image.setImageDrawable(context.getDrawable(R.mipmap.more_category));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MainCategory.class));
                }
            });
        } else {
            // Both branches set the image, the name and their own click listener, so a recycled
            // row that last showed position 9 is fully overwritten.
            GildeUtils.loadRoundImage(context, objectList[position].getImg(), classify_image);
            classify_name.setText(objectList[position].getIndexGoodsCategoryName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, CategorySelectActivity.class).putExtra("id", objectList[position].getGoodsCategoryId()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 15 categories give 10 rows (nine tiles plus the more tile), while 6
        // categories give 6 rows and no more tile.
        if (objectList.length > 9) {
            return 10;
        } else {
            return objectList.length;
        }
    }
}
