/*
 * Shows the user's delivery addresses in a RecyclerView from a fixed array and handles taps on
 * each row. A row tap does one of two things, depending on the isNeedBack flag. It either returns
 * the chosen Address to the calling screen or opens AddAddressActivity to edit it. The delete icon
 * sends the row's id to the server. Once that request finishes, it asks the hosting AddressManager
 * to reload, since the adapter never changes its own array.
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
import com.bellavan.store.bean.Address;

import java.util.HashMap;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Address[] objectList;
    Context context;
    /**
     * When true, a row tap ends the host screen with RESULT_OK and the tapped Address under the
     * "data" extra; when false, the tap opens the edit screen instead.
     */
    boolean isNeedBack;//是否需要回传
    public boolean isNeedBack() {
        return isNeedBack;
    }

    public void setNeedBack(boolean needBack) {
        isNeedBack = needBack;
    }

    public AddressAdapter(Context context, Address[] objectList) {
        this.context = context;
        this.objectList = objectList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Address bean = objectList[position];
        TextView name = holder.itemView.findViewById(R.id.name);
        TextView phone = holder.itemView.findViewById(R.id.phone);
        TextView address = holder.itemView.findViewById(R.id.address);
        ImageView delete=holder.itemView.findViewById(R.id.delete_address);
        // Province, city and street are joined in that order with no separator between them.
        address.setText(bean.getProvinceName()+bean.getCityName()+bean.getAddress());
        name.setText("收货人：" + bean.getReceiverName());
        phone.setText("联系电话：" + bean.getPhone());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, not bind time, so a setNeedBack call affects the
                // next tap without a rebind; this branch requires the adapter's context to be an
                // Activity.
                if (isNeedBack) {//需要从地址管理返回，回传数据进行操作
                    ((Activity) context).setResult(Activity.RESULT_OK,new Intent().putExtra("data",bean));
                    ((Activity) context).finish();
                } else {//不需要回传，更改地址
                    context.startActivity(new Intent(context, AddAddressActivity.class).putExtra("data",bean));
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddress(bean.getGarageReceiveGoodsAddressId());
            }
        });
    }

    /**
     * Sends the id as receiveGoodsAddressId. The row stays on screen until the onFinish callback
     * makes the host reload its list, and that callback requires the context to be an
     * AddressManager.
     */
    private void deleteAddress(String id){
        HashMap<String, String> params = new HashMap<>();
        params.put("receiveGoodsAddressId", id);
        API.Companion.getMInstance().request(context, "/gsGarageReceiveGoodsAddress/del", params, new ResultListenner() {
            @Override
            public void onFinish(Object data) {
                ((AddressManager)context).getList();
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
