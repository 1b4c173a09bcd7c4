/*
 * Shows an array of rescue requests in a RecyclerView, each row holding the member's name and
 * phone, plate number, update time, address and a status label. ResueStatus.ResueStatusCheck turns
 * the status code into display text. Tapping a row opens ResueOrderDetail with the whole ResueRes
 * as the "data" extra.
 */
package com.bellavan.store.ui.resue;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.store.R;
import com.bellavan.store.bean.ResueRes;
import com.bellavan.store.utils.ResueStatus;

public class ResueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed at construction; with no setter, showing new data needs a new adapter.
     */
    ResueRes[] objectList;
    Context context;

    public ResueAdapter(Context context, ResueRes[] objectList) {
        this.context = context;
        this.objectList = objectList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_resue, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        TextView linkman = view.findViewById(R.id.linkMan);
        TextView car_no = view.findViewById(R.id.car_no);
        TextView resueTime = view.findViewById(R.id.resueTime);
        TextView rescue_address = view.findViewById(R.id.rescue_address);
        TextView linkmanPhone = view.findViewById(R.id.linkmanPhone);
        TextView linkmanStatus= view.findViewById(R.id.status);
        linkman.setText(objectList[position].getMemberName());
        linkmanPhone.setText(objectList[position].getMemberMobile());
        car_no.setText("车牌号:" + objectList[position].getCarNo());
        // The time shown is the record's update time, passed through as the string the bean holds.
        resueTime.setText(objectList[position].getUpdateTime());
        rescue_address.setText(objectList[position].getAddress());
        // A null status throws inside the switch in ResueStatusCheck, and codes it does not list
        // show as an empty label.
        linkmanStatus.setText(ResueStatus.ResueStatusCheck(objectList[position].getStatus()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ResueOrderDetail.class).putExtra("data", objectList[position]));

            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty array gives zero rows; a null one throws here.
        return objectList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
