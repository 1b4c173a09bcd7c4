/*
 * Adapter that shows an array of ResueRes records as one card per element. Each card holds member
 * name, phone, car number, update time, address and a status text mapped by
 * ResueStatus.ResueStatusCheck. Tapping a card opens ResueOrderDetail with the tapped record as
 * the "data" extra. The item count is simply the array length.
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

public class ResueAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ResueRes[] objectList;
    Context context;
    public ResueAdapter2(Context context,ResueRes[] objectList) {
        this.context=context;
        this.objectList=objectList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the item root's layout params are not resolved against
        // the RecyclerView parent.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_resue2,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The ViewHolder stores no view references, so every bind looks up all six views again
        // through itemView.
        TextView resueName = viewHolder.itemView.findViewById(R.id.resueName);
        TextView resueCarNo = viewHolder.itemView.findViewById(R.id.Code);
        TextView resueTime = viewHolder.itemView.findViewById(R.id.resueTime);
        TextView resueAddress = viewHolder.itemView.findViewById(R.id.rescueAdress);
        TextView resuePhone = viewHolder.itemView.findViewById(R.id.Phone);
        TextView status=viewHolder.itemView.findViewById(R.id.status);

        resueName.setText(objectList[position].getMemberName());
        resuePhone.setText(objectList[position].getMemberMobile());
        // Appending an empty string makes setText receive a String, whatever type getCarNo
        // returns.
        resueCarNo.setText(objectList[position].getCarNo()+"");
        resueTime.setText(objectList[position].getUpdateTime());
        resueAddress.setText(objectList[position].getAddress());
        // The raw status value is turned into display text by ResueStatus before it is shown.
        status.setText(ResueStatus.ResueStatusCheck(objectList[position].getStatus()));
   viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
           // putExtra accepts the record directly, so ResueRes must be Serializable or Parcelable
           // for this call to compile.
           context.startActivity(new Intent(context, ResueOrderDetail.class).putExtra("data", objectList[position]));
       }
   });
    }

    @Override
    public int getItemCount() {
        return objectList.length;
    }

    /**
     * An empty holder is enough because onBindViewHolder works on itemView directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
