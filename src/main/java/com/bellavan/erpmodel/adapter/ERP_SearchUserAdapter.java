/*
 * Shows customers that match a search, one row each with plate, mobile and name. A tap on a row
 * sends message 9500020 from MsgNum to the handler, with arg1 set to the row's position. The
 * handler's owner can then read that entry from its own list by index.
 */
package com.bellavan.erpmodel.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendadex.lib.ui.MyRoundLayout;
import com.zendadex.lib.util.MsgNum;
import com.bellavan.erpmodel.bean.ERP_USER_BEAN;
import com.bellavan.store.R;

import java.util.ArrayList;

public class ERP_SearchUserAdapter extends RecyclerView.Adapter<ERP_SearchUserAdapter.ViewHolder> {

   private ArrayList<ERP_USER_BEAN >data;
    private Context mContext;
    /**
     * Must not be null, since every row tap sends a message through it.
     */
    private Handler handler;
    
    public ERP_SearchUserAdapter(ArrayList<ERP_USER_BEAN> datalist, Context context, Handler mhandler){
       
        this.data = datalist;
        this.mContext = context;
        this.handler=mhandler;
        
    }
    @Override
    public int getItemViewType(int position) {
         return 0;
    }
    @NonNull
    @Override
    public ERP_SearchUserAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so a holder can be rebound for any position.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_erp_searchuser, null));
    }
    @Override
    public void onBindViewHolder(@NonNull ERP_SearchUserAdapter.ViewHolder holder, final int position) {
         ERP_USER_BEAN bean = data.get(position);
         holder.carnub.setText(bean.getLicensePlateNo());
         
         // Mobile and name are joined with three spaces, e.g. "M" and "N" give "M   N".
         holder.drivernub.setText(bean.getMobile()+"   "+bean.getCustomerName());
        holder.item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg= MsgNum.getMessage(9500020);
    
                System.out.println("位置点击" +position);
                // arg1 is the position captured at bind time, the index this row had in data when
                // it was bound.
                msg.arg1=position;
                handler.sendMessage(msg);
            }
        });
        
    }
    
    @Override
    public int getItemCount() {
        return data.size();
    }
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_name)
        ImageView itemName;
        @BindView(R.id.id_roundly)
        MyRoundLayout idRoundly;
        @BindView(R.id.id_carnub)
        TextView carnub;
        @BindView(R.id.id_drivernub)
        TextView drivernub;
        @BindView(R.id.id_itemly)
        ConstraintLayout item;
        
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
