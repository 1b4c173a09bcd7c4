/*
 * Displays the user's saved products as rows taken from a fixed Collection array. Each row shows a
 * rounded image, title, price and sales count. Tapping a row starts ProductDetailActivity with
 * that product's goods id under the "id" extra. Nothing here changes the data; the array given to
 * the constructor is the only source of rows.
 */
package com.bellavan.store.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.store.R;
import com.bellavan.store.bean.Collection;
import com.bellavan.store.ui.mall.ProductDetailActivity;
import com.bellavan.store.utils.GildeUtils;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Collection[] objectList;
    Context context;

    public CollectionAdapter(Context context, Collection[] objectList) {
        this.context = context;
        this.objectList = objectList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The category item layout is used for these rows, so the ids read in onBindViewHolder
        // must exist in that layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ImageView image = holder.itemView.findViewById(R.id.item_category_img);
        GildeUtils.loadRoundImage(context, objectList[position].getGoodsImageUrl(), image);

        TextView name = holder.itemView.findViewById(R.id.item_name_txt);
        TextView price = holder.itemView.findViewById(R.id.item_price_txt);
        TextView count = holder.itemView.findViewById(R.id.item_sale_txt);

        name.setText(objectList[position].getTitle());
        // The price is shown as the currency sign followed directly by the showPrice value, and
        // the sales line as a label followed by saleCount.
        price.setText("¥" + objectList[position].getShowPrice());
        count.setText("销量：" + objectList[position].getSaleCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bound position and looks the item up only when tapped,
                // so the goods id opened is whatever sits at that index at tap time.
                context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra("id", objectList[position].getGoodsId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return objectList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
