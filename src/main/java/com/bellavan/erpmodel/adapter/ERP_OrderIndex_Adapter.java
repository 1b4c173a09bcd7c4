/*
 * Shows the chosen services and goods in a read-only order summary, one row per bean.
 * onBindViewHolder sets the name, picks a service or goods icon from sgType, and writes the unit
 * price and quantity. It attaches no listeners and does not change the list.
 */
package com.bellavan.erpmodel.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellavan.erpmodel.bean.ErpServiceBean;
import com.bellavan.store.R;

import java.util.ArrayList;

public class ERP_OrderIndex_Adapter extends RecyclerView.Adapter<ERP_OrderIndex_Adapter.ViewHolder> {
    /**
     * Read by position on each bind; the caller supplies it and it must not be null.
     */
    private ArrayList<ErpServiceBean> data;
    private Context mContext;

    public ERP_OrderIndex_Adapter(ArrayList<ErpServiceBean> datalist, Context context, Handler mhandler) {
        this.data = datalist;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null, the row root's layout_* XML attributes are ignored.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_erp_orderindex, null));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ErpServiceBean bean = data.get(position);

        holder.itemName.setText(bean.getSgName());
        // Uses the same rule as the billing list: only "1" means service, every other value shows
        // the goods icon.
        if ("1".equals(bean.getSgType())) {
            holder.sgType.setImageResource(R.mipmap.icon_erpcar_service);
        } else {
            holder.sgType.setImageResource(R.mipmap.icon_erpcar_goods);
        }
        // The price is printed as-is with no formatter, for example a sales price printing as 12.5
        // with count 2 gives ￥12.5X2.
        holder.itemShowtx.setText("￥" + bean.getSalesPrice() + "X" + bean.count);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sgType)
        ImageView sgType;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_showtx)
        TextView itemShowtx;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
