/*
 * Lists best-selling products from an array as item_category rows showing image, title, price and
 * sales count, and opens ProductDetailActivity for the tapped product. Binding and click handling
 * match ProductListAdapter step for step; only the item type differs, HotSale instead of
 * ProductList.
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
import com.bellavan.store.bean.HotSale;
import com.bellavan.store.utils.GildeUtils;

public class HotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    HotSale[] objectList;

    public HotAdapter(Context context, HotSale[] objectList) {
        this.context = context;
        this.objectList = objectList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, null));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ImageView item_category_img=holder.itemView.findViewById(R.id.item_category_img);
        GildeUtils.loadRoundImage(context,objectList[position].getGoodsImageUrl(),item_category_img);
        TextView item_name_txt=holder.itemView.findViewById(R.id.item_name_txt);
        TextView item_price_txt=holder.itemView.findViewById(R.id.item_price_txt);
        TextView item_sale_txt=holder.itemView.findViewById(R.id.item_sale_txt);
        item_name_txt.setText(objectList[position].getTitle());
        // The price text is the currency sign joined to getShowPrice, so a show price of 59.9
        // renders as "¥59.9".
        item_price_txt.setText("¥"+objectList[position].getShowPrice());
        // The sales label is a fixed prefix followed by getSaleCount, so a count of 120 shows the
        // prefix and then 120.
        item_sale_txt.setText("销量："+objectList[position].getSaleCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product's goods id is passed under the "id" extra for ProductDetailActivity.
                context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra("id",objectList[position].getGoodsId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return objectList.length;
    }
}
