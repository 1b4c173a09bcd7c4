/*
 * Shows stock rows, each giving an item's name, its stock number, and a line with brand,
 * specification and unit. onBindViewHolder reads each bean from the list passed to the first
 * constructor and only writes text; there are no listeners. The context-only constructor leaves
 * the list null, and getItemCount then reports no rows.
 */
package com.bellavan.erpmodel.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellavan.erpmodel.bean.Erp_InventoryBean;
import com.bellavan.store.R;

import java.util.ArrayList;

public class ERP_Intentory_Adapter extends RecyclerView.Adapter<ERP_Intentory_Adapter.ViewHolder> {
    private ArrayList<Erp_InventoryBean> data;
    private Context mContext;

    public ERP_Intentory_Adapter(ArrayList<Erp_InventoryBean> datalist, Context context, Handler mhandler) {
        this.data = datalist;
        mContext = context;
    }

    /**
     * With data null, RecyclerView sees zero items and never calls onBindViewHolder, so data.get
     * there is not reached.
     */
    public ERP_Intentory_Adapter(Context context) {
        mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_erp_inventory, null));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Erp_InventoryBean bean = data.get(position);
        holder.itemName.setText(bean.getSgName());
        // Concatenating with an empty string turns the stock value into text, so setText gets a
        // string whatever type the getter returns.
        holder.itemType2.setText(bean.getStockNum() + "");
        // For example brand A, specification 500ml and unit bottle give "A   500ml/bottle"; any
        // null part prints as null through string concatenation.
        holder.itemType.setText(bean.getBrandName() + "   " + bean.getSpecification() + "/" + bean.getUnitName());

    }

    @Override
    public int getItemCount() {
        // the context-only constructor leaves no list
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_type)
        TextView itemType;
        @BindView(R.id.item_type2)
        TextView itemType2;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
