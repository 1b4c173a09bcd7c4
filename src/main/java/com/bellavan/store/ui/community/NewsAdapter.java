/*
 * Shows an array of news entries as a scrolling list and opens a web page when a row is tapped.
 * RecyclerView sizes the list from the array length and creates bare holders. onBindViewHolder
 * then finds the row's views by id and fills them with the time, rounded cover image, title and
 * content of the entry at that position. The tap handler starts WebActivity with the entry's
 * external link under the "url" extra and a fixed string under the "title" extra.
 */
package com.bellavan.store.ui.community;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.store.R;
import com.bellavan.store.WebActivity;
import com.bellavan.store.bean.NewsBean;
import com.bellavan.store.utils.GildeUtils;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    NewsBean[] objectList;
    Context context;

    public NewsAdapter(Context context, NewsBean[] objectList) {
        this.context = context;
        this.objectList = objectList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.itemview_news, null));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The position comes straight from RecyclerView and indexes the array directly, so it
        // stays valid only while it is below the length reported by getItemCount.
        NewsBean object=objectList[position];
        TextView newsTime=holder.itemView.findViewById(R.id.newsTime);
        ImageView thumbImg=holder.itemView.findViewById(R.id.thumbImg);
        TextView newsTitle=holder.itemView.findViewById(R.id.newsTitle);
        TextView newsContent=holder.itemView.findViewById(R.id.newsContent);
        newsTime.setText(object.getReleaseTimeStr());
        GildeUtils.loadRoundImage(context,object.getCoverLabel(),thumbImg);
        newsTitle.setText(object.getTitle());
        newsContent.setText(object.getContent());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from the array when the row is clicked, using the position
                // captured when this row was bound.
                context.startActivity(new Intent(context,WebActivity.class).putExtra("url",objectList[position].getExternalLink()).putExtra("title","示例新闻"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return objectList.length;
    }
}
