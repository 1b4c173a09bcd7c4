/*
 * Shows a list of ErpServiceBean items as rows with a name, a price and a count. Taps on the plus
 * and minus icons become CarEvent posts on the default EventBus. The adapter reads the caller's
 * list directly, so callers change counts in that list and rebind rows to update the screen. The
 * count decides whether the minus group is visible.
 */
package com.bellavan.erpmodel.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellavan.erpmodel.CarEvent;
import com.bellavan.erpmodel.bean.ErpServiceBean;
import com.bellavan.store.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ERP_Service_Adapter extends RecyclerView.Adapter<ERP_Service_Adapter.ViewHolder> {

    /**
     * Holds the caller's list by reference; getItemCount and every bind read it live.
     */
    private ArrayList<ErpServiceBean> data;
    private Context mContext;



    public ERP_Service_Adapter(ArrayList<ErpServiceBean> datalist, Context context, Handler mhandler) {
        this.data = datalist;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_erp_service, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Both listeners capture this bean, so a tap acts on the item bound at that moment;
        // rebinding the holder replaces both listeners.
        final  ErpServiceBean bean = data.get(position);
        holder.addimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An add tap sends code 9500001 with the tapped icon attached as well as the bean;
                // the minus tap below sends 9500002 with the bean only.
                CarEvent messageEvent= new CarEvent(9500001);
                messageEvent.setViewA(holder.addimg);
                messageEvent.setBean(bean);
                EventBus.getDefault().post(messageEvent);
            }
        });
        holder.minimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarEvent messageEvent= new CarEvent(9500002);
                messageEvent.setBean(bean);
                EventBus.getDefault().post(messageEvent);
            }
        });

        // INVISIBLE rather than GONE keeps the group's space in the layout when the count moves
        // between 0 and 1.
        if(bean.getCount()==0){
            holder._erpcar_minly.setVisibility(View.INVISIBLE);
        }else {
            holder._erpcar_minly.setVisibility(View.VISIBLE);
        }
        holder.goodsnub.setText(String.valueOf(data.get(position).getCount()));
        holder.itemName.setText(bean.getSgName());
        // The price sits inside a font tag so that Html.fromHtml colours only the amount; a price
        // of 12.5 renders as ￥ followed by a coloured 12.5.
        String price  = "￥<font color=\"#E84B29\">"+bean.getSalesPrice()+"</font>";
        holder.itemPrice.setText(Html.fromHtml(price));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is only one view type.
        return 0;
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
