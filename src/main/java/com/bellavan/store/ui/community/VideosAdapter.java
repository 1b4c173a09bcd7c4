/*
 * Lists videos from an array, with each row holding a JCVideoPlayerStandard player. Holders carry
 * no fields, so each bind finds the player by id, sets it up with the entry's video URL and title,
 * and gives it a preview image.
 */
package com.bellavan.store.ui.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.store.R;
import com.bellavan.store.bean.videoModel;
import com.bellavan.store.utils.MyLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    videoModel[] videoModels;

    public VideosAdapter(Context context, videoModel[] videoModels) {
        this.context = context;
        this.videoModels = videoModels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JCVideoPlayerStandard videoPlayerStandard = holder.itemView.findViewById(R.id.videoplayer);
        // The player is set up in its normal in-row layout, with the entry's title shown alongside
        // its URL.
        videoPlayerStandard.setUp(videoModels[position].getVideoUrl()
                , JCVideoPlayer.SCREEN_LAYOUT_NORMAL, videoModels[position].getVideoTitle());
        // A new MyLoader is made on each bind. It draws the entry's index image URL into the
        // player's own thumbnail view.
        MyLoader loader = new MyLoader();
        loader.displayImage(context, videoModels[position].getVideoIndexUrl(), videoPlayerStandard.thumbImageView);
    }

    @Override
    public int getItemCount() {
        return videoModels.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
