/*
 * Lists customer entries from Erp_CarDetail_Bean.ListBean with a labelled name and phone, and
 * highlights rows whose ischecked flag is set. A row tap sends the caller's Handler a Message for
 * code 9500020 with the row position in arg1. The adapter never changes ischecked itself, so the
 * receiver updates the flags in the shared list and rebinds to move the highlight.
 */
package com.bellavan.erpmodel.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendadex.lib.util.MsgNum;
import com.bellavan.erpmodel.bean.Erp_CarDetail_Bean;
import com.bellavan.store.R;

import java.util.ArrayList;

public class ERP_User_Adapter extends RecyclerView.Adapter<ERP_User_Adapter.ViewHolder> {

    private ArrayList<Erp_CarDetail_Bean.ListBean> data;
    private Context mContext;
    private Handler handler;


    public ERP_User_Adapter(ArrayList<Erp_CarDetail_Bean.ListBean> datalist, Context context, Handler mhandler) {
        this.data = datalist;
        this.mContext = context;
        handler = mhandler;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_general_order_olduser, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Reads the item from the shared list on each bind; the labels are fixed prefixes placed
        // before the customer name and the mobile.
        holder.erpName2.setText("客户姓名：" + data.get(position).getCustomerName());
        holder.erpPhonenub2.setText("手机号码：" + data.get(position).getMobile());
        holder.idErpOldcustomerly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = MsgNum.getMessage(9500020);
                // The position is fixed when the row is bound, so it stays correct only while the
                // list order is unchanged since that bind.
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
        // Both branches set a background because holders are recycled; without the else, a row
        // reused after a checked item would keep the blue rim.
        if (data.get(position).ischecked) {
            holder.idErpOldcustomerly.setBackgroundResource(R.drawable.rim_blue_6dp);
        } else {
            holder.idErpOldcustomerly.setBackgroundResource(R.drawable.round_grey_6dp);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.erp_phonenub2)
        TextView erpPhonenub2;
        @BindView(R.id.erp_name2)
        TextView erpName2;
        @BindView(R.id.id_erp_oldcustomerly)
        LinearLayout idErpOldcustomerly;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
