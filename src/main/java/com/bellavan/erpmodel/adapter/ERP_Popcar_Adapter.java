/*
 * Lists cart services and goods, each with add and reduce buttons. A tap posts a CarEvent carrying
 * that row's bean on the default EventBus, with code 9500001 for add and 9500002 for reduce. It
 * then sends empty message 1 or 2 to the handler. The adapter changes no counts itself. Each bind
 * shows the count, name, price and type from the bean, so new counts appear only after the list is
 * changed and rebound.
 */
package com.bellavan.erpmodel.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendadex.lib.util.DoubleUtile;
import com.bellavan.erpmodel.CarEvent;
import com.bellavan.erpmodel.bean.ErpServiceBean;
import com.bellavan.store.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ERP_Popcar_Adapter extends RecyclerView.Adapter<ERP_Popcar_Adapter.ViewHolder> {

   private ArrayList<ErpServiceBean> data;
    private Context mContext;
    /**
     * Must not be null, since both click listeners send messages to it.
     */
    private Handler handler;
    
    public ERP_Popcar_Adapter(ArrayList<ErpServiceBean> datalist, Context context,Handler handler){
       
        this.data = datalist;
        this.mContext = context;
        this.handler=handler;
    }
    @Override
    public int getItemViewType(int position) {
         return 0;
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_erp_car,null));
        
    }
    @Override
    public void onBindViewHolder(@NonNull ERP_Popcar_Adapter.ViewHolder holder, final int position) {
        final ErpServiceBean bean = data.get(position);
        
        //添加
        holder.addimg.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is posted before the handler message is sent, so subscribers
                        // receive the bean first.
                        CarEvent messageEvent = new CarEvent(9500001);
                        
                        messageEvent.setBean(bean);
                        EventBus.getDefault().post(messageEvent);
                        handler.sendEmptyMessage(1);
                    }
                }
        );
    
        //减少
        holder.minimg.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        
                        CarEvent messageEvent = new CarEvent(9500002);
    
                        messageEvent.setBean(bean);
                        EventBus.getDefault().post(messageEvent);
                        handler.sendEmptyMessage(2);
                       
                    }
                }
        );
        
        
        // A count of 0 hides the minus group with INVISIBLE, so it keeps its space; a count of 3
        // shows it, with "3" as the number.
        if(bean.getCount()==0){
            holder._erpcar_minly.setVisibility(View.INVISIBLE);
        }else{
            holder._erpcar_minly.setVisibility(View.VISIBLE);
        }
        
        // This reads the same element as bean, so the number always matches the visibility
        // decision above.
        holder.goodsnub.setText(String.valueOf(data.get(position).getCount()));
        
        holder.itemName.setText(bean.getSgName());
        // The price becomes a string first and is then passed through StringFormatPrice; the
        // returned text is shown as is.
        String price=String.valueOf(bean.getSalesPrice());
        String formattedPrice= DoubleUtile.StringFormatPrice(price);
        
        holder.itemPrice.setText(formattedPrice);

         // Only "1" gets the service icon; any other value, including null, gets the goods icon.
         if("1".equals(bean.getSgType())){
             //服务
             holder.sgType.setImageResource(R.mipmap.icon_erpcar_service);
         }else {
             //商品
             holder.sgType.setImageResource(R.mipmap.icon_erpcar_goods);
         }
        
    }

    
    @Override
    public int getItemCount() {
         return data.size();
     }
   
    
    static class ViewHolder extends RecyclerView.ViewHolder{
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
        
        /**
         * ButterKnife.bind fills the fields from itemView before any bind reads them.
         */
        public ViewHolder(View itemView){
             super(itemView);
           
             ButterKnife.bind(this, itemView);
         }
     }
}
