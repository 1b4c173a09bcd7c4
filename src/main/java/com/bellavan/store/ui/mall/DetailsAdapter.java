/*
 * Shows a list of image URL strings as large pictures, one item_details row per URL, with MyLoader
 * drawing each URL into that row's bigImg view.
 */
package com.bellavan.store.ui.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.store.R;
import com.bellavan.store.utils.MyLoader;

import java.util.ArrayList;

public class DetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<String> objectList;

    public DetailsAdapter(Context context, ArrayList<String> objectList) {
        this.context = context;
        this.objectList = objectList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_details, null));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ImageView imageView=holder.itemView.findViewById(R.id.bigImg);
        // A new MyLoader is created on each bind and given the URL string at this position
        // directly.
        MyLoader loader=new MyLoader();
        loader.displayImage(context,objectList.get(position),imageView);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before the list is set.
        // Once the list is non-null, the count is the list size.
        if (objectList==null){
            return 0;
        }
        return objectList.size();
    }
}
