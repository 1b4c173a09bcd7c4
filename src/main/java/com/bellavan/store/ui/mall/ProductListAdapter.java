/*
 * Lists products from an array as item_category rows showing image, title, price and sales count,
 * and opens ProductDetailActivity with the tapped product's id. It also exposes getters and
 * setters for its context and array, so a caller can swap in new data. The setters do not notify
 * RecyclerView; the caller has to do that.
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
import com.bellavan.store.bean.ProductList;
import com.bellavan.store.utils.GildeUtils;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ProductList[] objectList;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // The new context takes effect for the next inflate, image load or click. Listeners on
        // rows already bound read this field when clicked, so they use it as well.
        this.context = context;
    }

    public ProductList[] getObjectList() {
        return objectList;
    }

    public void setObjectList(ProductList[] objectList) {
        // Replaces only the reference. Call notifyDataSetChanged afterwards so that getItemCount
        // and the visible rows reflect the new array.
        this.objectList = objectList;
    }

    public ProductListAdapter(Context context, ProductList[] objectList) {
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
        // The title, price and sales prefix are set exactly as HotAdapter sets them, for example a
        // show price of 25 appears as "¥25".
        item_name_txt.setText(objectList[position].getTitle());
        item_price_txt.setText("¥"+objectList[position].getShowPrice());
        item_sale_txt.setText("销量："+objectList[position].getSaleCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads objectList at click time and passes that product's goods id
                // under the "id" extra.
                context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra("id",objectList[position].getGoodsId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return objectList.length;
    }
}
