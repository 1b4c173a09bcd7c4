/*
 * Lists packages by name and reports which one was tapped through a Handler. onBindViewHolder sets
 * the name text and gives the row's button layout a listener that builds a message from MsgNum
 * with a fixed code, puts the row index in arg1 and sends it. The adapter does no other work on a
 * tap; the Handler's owner decides what follows.
 */
package com.bellavan.erpmodel.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendadex.lib.util.MsgNum;
import com.bellavan.erpmodel.bean.Erp_TC_Bean;
import com.bellavan.store.R;

import java.util.ArrayList;

public class ERP_BlingtcAdapter extends RecyclerView.Adapter<ERP_BlingtcAdapter.ViewHolder> {
    private ArrayList<Erp_TC_Bean.ListBean> data;
    private Context mContext;
    /**
     * Receives one message per tap; it must be non-null before any row is clicked.
     */
    private Handler handler;
    public ERP_BlingtcAdapter(ArrayList<Erp_TC_Bean.ListBean> datalist, Context context, Handler mhandler) {
        this.data = datalist;
        mContext = context;
        this.handler=mhandler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the root view's layout_* XML attributes are not applied to the row.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_erp_tc, null));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Erp_TC_Bean.ListBean bean = data.get(position);
        holder.tcname.setText(bean.getMealName());
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Message is built on each tap because a Message must not be sent twice.
                Message message=MsgNum.getMessage(9500011);
                // arg1 holds the index the row had when bound, so it matches data only while the
                // list is unchanged since that bind.
                message.arg1=position;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_tc_name)
        TextView tcname;
        @BindView(R.id.item_tcbutton)
        RelativeLayout button;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
