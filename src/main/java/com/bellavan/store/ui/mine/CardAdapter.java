/*
 * Lists the user's bank cards from a fixed array, writing the card holder, card number and bank
 * name into views whose ids are name, phone and address. Tapping a row either hands the CardInfo
 * back to the caller or opens AddCardActivity to edit it, chosen by isNeedBack. The delete icon
 * sends the card id to the server. Only the callback from that request refreshes the list, through
 * the hosting CardManagerActivity.
 */
package com.bellavan.store.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.store.R;
import com.bellavan.store.api.API;
import com.bellavan.store.api.ResultListenner;
import com.bellavan.store.bean.CardInfo;

import java.util.HashMap;

public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    CardInfo[] objectList;
    Context context;
    /**
     * True means a row tap returns the card to the caller and closes the screen; false means the
     * tap opens the edit screen for that card.
     */
    boolean isNeedBack;

    public boolean isNeedBack() {
        return isNeedBack;
    }

    public void setNeedBack(boolean needBack) {
        isNeedBack = needBack;
    }

    public CardAdapter(Context context, CardInfo[] objectList) {
        this.context = context;
        this.objectList = objectList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cardinfo, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardInfo bean = objectList[position];
        TextView name = holder.itemView.findViewById(R.id.name);
        // The card number and bank name go into views with the ids phone and address, so
        // item_cardinfo must declare those ids along with name and delete_address.
        TextView cardNo = holder.itemView.findViewById(R.id.phone);
        TextView bankName = holder.itemView.findViewById(R.id.address);
        ImageView delete=holder.itemView.findViewById(R.id.delete_address);
        bankName.setText("开户行" + bean.getBankName());
        name.setText("收款人：" + bean.getBankCardName());
        cardNo.setText("收款人卡号：" + bean.getBankCardNo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting the context to Activity requires the adapter to be built with an
                // Activity whenever isNeedBack is true; the result carries the CardInfo under the
                // "data" extra.
                if (isNeedBack) {//需要从银行卡管理返回
                    ((Activity) context).setResult(Activity.RESULT_OK,new Intent().putExtra("data",bean));
                    ((Activity) context).finish();
                } else {//不需要回传，更改银行卡
                    context.startActivity(new Intent(context, AddCardActivity.class).putExtra("data",bean));
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCard(bean.getGarageBankCardId());
            }
        });
    }
    /**
     * Posts garageBankCardId to the delete endpoint. The array is not touched here, so the deleted
     * card stays visible until CardManagerActivity.getList runs in the callback, and the context
     * must be that activity.
     */
    private void deleteCard(String id){
        HashMap<String, String> params = new HashMap<>();
        params.put("garageBankCardId", id);
        API.Companion.getMInstance().request(context, "/gsGarageBankCard/del", params, new ResultListenner() {
            @Override
            public void onFinish(Object data) {
                ((CardManagerActivity)context).getList();
            }
        });
    }

    @Override
    public int getItemCount() {
        return objectList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
