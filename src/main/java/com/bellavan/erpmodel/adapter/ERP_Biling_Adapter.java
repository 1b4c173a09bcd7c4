/*
 * Shows a list of services and goods as rows with a quantity and plus and minus buttons, and
 * reports each change through a Handler. onBindViewHolder fills a row from the shared list and
 * attaches click listeners that change the bean's count in place, save the whole list to ACache
 * under AC_ERP_SHOPPINGLIST, then send a message. The adapter itself calls no notify method, so
 * the Handler's owner learns of each change only from message what 1 (after a plus) or 2 (after a
 * minus).
 */
package com.bellavan.erpmodel.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendadex.lib.util.ACache;
import com.zendadex.lib.util.DoubleUtile;
import com.bellavan.erpmodel.bean.ErpServiceBean;
import com.bellavan.erpmodel.bean.Post_Order_Bean;
import com.bellavan.store.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ERP_Biling_Adapter extends RecyclerView.Adapter<ERP_Biling_Adapter.ViewHolder> {
    /**
     * List shared with the caller by reference: counts are changed and rows removed in place, so
     * the caller sees the same changes.
     */
    private ArrayList<ErpServiceBean> data;
    private Context mContext;
    private Handler handler;
    public ERP_Biling_Adapter(ArrayList<ErpServiceBean> datalist, final Context context, Handler handler) {
        this.data = datalist;
        mContext = context;
        this.handler=handler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root view's layout_* attributes from the XML, so
        // the row gets default layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_erp_car, null));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Captured by the listeners below, so each click changes this exact bean even if the
        // holder is reused later.
        final ErpServiceBean bean = data.get(position);
        holder.addimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.count++;
                ACache ac=ACache.get(mContext);
                // The whole list is cached after each change, so the stored copy always matches
                // the in-memory counts.
                ac.put("AC_ERP_SHOPPINGLIST",data);
                handler.sendEmptyMessage(1);
            }
        });
        holder.minimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.count--;
                ACache ac=ACache.get(mContext);
                // Only an exact count of 0 removes the row; for example a count of 1 becomes 0 and
                // the bean at the bind-time position is removed before the list is cached.
                if (bean.count==0){
                    data.remove(position);
                }
                ac.put("AC_ERP_SHOPPINGLIST",data);
                handler.sendEmptyMessage(2);
            }
        });
        Post_Order_Bean postOrderBean=new Post_Order_Bean();


        new Gson().toJson(postOrderBean);
        // A zero count hides the minus-and-number group while keeping its space, so the row layout
        // does not shift.
        if (bean.getCount() == 0) {
            holder._erpcar_minly.setVisibility(View.INVISIBLE);
        } else {
            holder._erpcar_minly.setVisibility(View.VISIBLE);
        }

        holder.goodsnub.setText(String.valueOf(data.get(position).getCount()));

        holder.itemName.setText(bean.getSgName());
        // The price is turned into text first because the formatter works on strings.
        String price = String.valueOf(bean.getSalesPrice());
        String formattedPrice= DoubleUtile.StringFormatPrice(price);
        holder.itemPrice.setText(formattedPrice);

        // Only the string "1" selects the service icon; any other value, including null, shows the
        // goods icon.
        if ("1".equals(bean.getSgType())) {
            holder.sgType.setImageResource(R.mipmap.icon_erpcar_service);
        } else {
            holder.sgType.setImageResource(R.mipmap.icon_erpcar_goods);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_price)
        TextView itemPrice;
        @BindView(R.id.id_icon_erp_add)
        ImageView addimg;
        @BindView(R.id.id_icon_erp_min)
        ImageView minimg;
        @BindView(R.id._erpcar_minly)
        RelativeLayout _erpcar_minly;
        @BindView(R.id.id_erp_goodsnub)
        TextView goodsnub;
        @BindView(R.id.sgType)
        ImageView sgType;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
