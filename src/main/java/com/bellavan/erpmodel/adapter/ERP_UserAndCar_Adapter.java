/*
 * Lists ERP_USER_BEAN records as rows that show a licence plate and the mobile number with the
 * customer name, and reports row taps to the owner through a Handler. A tap sends a Message for
 * code 9500020 whose arg1 is the row position, so the receiver looks the bean up by index in the
 * list it passed in. Only the three-argument constructor supplies the list and handler that
 * binding and tapping use.
 */
package com.bellavan.erpmodel.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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

public class ERP_UserAndCar_Adapter extends RecyclerView.Adapter<ERP_UserAndCar_Adapter.ViewHolder> {

    private ArrayList<ERP_USER_BEAN> data;
    private Context mContext;
    private Handler handler;

    /**
     * Sets only the context; data and handler stay null here.
     */
    public ERP_UserAndCar_Adapter(Context context) {
        mContext = context;
    }

    public ERP_UserAndCar_Adapter(ArrayList<ERP_USER_BEAN> datalist, Context context, Handler mhandler) {
        this.data = datalist;
        this.mContext = context;
        this.handler = mhandler;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_erp_userandcar, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ERP_USER_BEAN bean = data.get(position);
        holder.carnub.setText(bean.getLicensePlateNo());
        // Mobile and name are joined by three spaces on one line, so 123 and Ann give "123   Ann".
        holder.drivernub.setText(bean.getMobile() + "   " + bean.getCustomerName());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arg1 carries the position captured at bind time, so the rows must be rebound
                // after inserts or removals for it to match the list.
                Message msg = MsgNum.getMessage(9500020);
                System.out.println("位置点击" + position);
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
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
        @BindView(R.id.item_name)
        ImageView itemName;
        @BindView(R.id.id_roundly)
        MyRoundLayout idRoundly;
        @BindView(R.id.carnub)
        TextView carnub;
        @BindView(R.id.drivernub)
        TextView drivernub;
        @BindView(R.id.id_itemly2)
        ConstraintLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
