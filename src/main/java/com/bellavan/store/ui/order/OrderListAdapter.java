/*
 * Shows an array of orders in a RecyclerView, one row per order with its code, total price and up
 * to three product thumbnails. onBindViewHolder refills a plain row on every bind, rebuilding the
 * product strip from the order's item list. Rows with status 1 turn the order-code text into a
 * cancel action that reports the order id through the cancelOrder callback. Tapping any row opens
 * OrderDetailActivity with that order as the "data" extra.
 */
package com.bellavan.store.ui.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.store.R;
import com.bellavan.store.bean.OrderItem;
import com.bellavan.store.utils.GildeUtils;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    OrderItem[] objectList;
    /**
     * Only status-1 rows use this callback. It must be set before such a row is tapped, through
     * the three-argument constructor or setCancelOrder, because the listener calls it directly.
     */
    cancelOrder cancelOrder;

    public OrderListAdapter.cancelOrder getCancelOrder() {
        return cancelOrder;
    }

    public void setCancelOrder(OrderListAdapter.cancelOrder cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    /**
     * Receives the order id string of the row whose cancel text was tapped.
     */
    interface cancelOrder {
        void cancelOrder(String id);
    }

    public OrderListAdapter(Context context, OrderItem[] objectList) {
        this.context = context;
        this.objectList = objectList;
    }

    public OrderListAdapter(Context context, OrderItem[] objectList, OrderListAdapter.cancelOrder cancelOrder) {
        this.cancelOrder = cancelOrder;
        this.context = context;
        this.objectList = objectList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        View view = holder.itemView;
        TextView orderId = view.findViewById(R.id.order_id);
        TextView price = view.findViewById(R.id.order_price);
        LinearLayout product_layout = view.findViewById(R.id.Product_Layout);
        orderId.setText("订单编号:" + objectList[position].getOrderCode());
        price.setText("¥" + objectList[position].getTotalPrice());

        // Status 1 is the only cancellable state here: the order-code text is replaced by the
        // cancel label and becomes the tap target.
        if(objectList[position].getStatus()==1){
            orderId.setText("取消订单");
            orderId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder.cancelOrder(objectList[position].getOrderId());
                }
            });
        } else {
            // Clears any listener that a recycled status-1 row may still carry, so other orders
            // can't be cancelled from it.
            orderId.setOnClickListener(null);
            orderId.setClickable(false);
        }

        // Recycled holders still contain the previous order's product views
        product_layout.removeAllViews();
        // At most three product images; the name is shown only for single-product orders
        for (int i = 0; i < objectList[position].getOrderItemDtoList().size(); i++) {
            // Items past the third are skipped, not removed: an order with five items still runs
            // five iterations but adds only three views.
            if (i < 3) {
                // Only a one-item order gets its goods name; with two items, both entries take the
                // else branch and show images alone.
                if (i == 0 && objectList[position].getOrderItemDtoList().size() == 1) {
                    View item = LayoutInflater.from(context).inflate(R.layout.imageview_80, null);
                    ImageView imageView = item.findViewById(R.id.img_product);
                    TextView textView = item.findViewById(R.id.product_name);
                    textView.setText(objectList[position].getOrderItemDtoList().get(i).getGoodsName());
                    GildeUtils.loadRoundImage(context, objectList[position].getOrderItemDtoList().get(i).getImg(), imageView);
                    product_layout.addView(item);
                } else {
                    View item = LayoutInflater.from(context).inflate(R.layout.imageview_80, null);
                    ImageView imageView = item.findViewById(R.id.img_product);
                    GildeUtils.loadRoundImage(context, objectList[position].getOrderItemDtoList().get(i).getImg(), imageView);
                    product_layout.addView(item);
                }
            }
        }

        // position is captured at bind time, so the extra carries the order at that index of
        // objectList; putExtra here relies on OrderItem being Serializable or Parcelable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("data", objectList[position]));
            }
        });
    }

    @Override
    public int getItemCount() {
        return objectList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
