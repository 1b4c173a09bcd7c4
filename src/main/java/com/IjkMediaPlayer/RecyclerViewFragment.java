/*
 * Shows DataUtil's current video list in a vertical RecyclerView whose rows are built in code: a
 * title above a 200 dp black frame that holds a cropped thumbnail and a centred play sign. Each
 * onResume gives the list a new adapter over the current list. A tap on a frame first releases
 * every VideoView under the "list" tag in VideoViewManager. It then adds a new VideoView over the
 * thumbnail and registers it under that tag. Recycling a row that holds a player, and destroying
 * the view, release the same tag.
 */
package com.IjkMediaPlayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IjkMediaPlayer.bean.VideoBean;
import com.IjkMediaPlayer.player.VideoViewManager;
import com.IjkMediaPlayer.util.DataUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The video list of DataUtil: one row per video with its title and thumbnail. A tap plays the
 * video inside the row with the platform's VideoView, registered under the tag "list", so only
 * one row plays at a time.
 */
public class RecyclerViewFragment extends Fragment {
    /**
     * Shared tag for every player this screen registers. play, onViewRecycled and onDestroyView
     * all release by it, so they must all use the same value.
     */
    public static final String TAG_LIST = "list";
    private RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list may have been replaced (DataUtil.setVideoList) since the view was made.
        list.setAdapter(new VideoAdapter(DataUtil.getVideoList()));
    }

    @Override
    public void onDestroyView() {
        // Stops and detaches the registered VideoView, if there is one, when the list's views go
        // away. With nothing registered under the tag the call does nothing.
        VideoViewManager.instance().releaseByTag(TAG_LIST);
        super.onDestroyView();
    }

    /**
     * Converts dp to pixels with the screen density, and the int cast truncates the result: 12 dp
     * at density 2.625 gives 31.5, returned as 31.
     */
    private static int dp(Context c, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    /**
     * Keeps the title, the frame a player is added to, and the thumbnail, so binding and playing
     * need no view lookups.
     */
    private static class Row extends RecyclerView.ViewHolder {
        final TextView title;
        final FrameLayout player;
        final ImageView thumb;

        Row(LinearLayout row, TextView title, FrameLayout player, ImageView thumb) {
            super(row);
            this.title = title;
            this.player = player;
            this.thumb = thumb;
        }
    }

    private static class VideoAdapter extends RecyclerView.Adapter<Row> {
        /**
         * The list from DataUtil itself, not a copy; its size at each call sets the row count.
         */
        private final List<VideoBean> videos;

        VideoAdapter(List<VideoBean> videos) {
            this.videos = videos;
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            Context c = parent.getContext();
            LinearLayout row = new LinearLayout(c);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(c, 12), dp(c, 8), dp(c, 12), dp(c, 8));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(c);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.parseColor("#333333"));
            row.addView(title);
            FrameLayout player = new FrameLayout(c);
            player.setBackgroundColor(Color.BLACK);
            ImageView thumb = new ImageView(c);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The thumbnail and the play sign are the frame's first two children. onViewRecycled
            // relies on that and takes a third child to be a player.
            player.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView play = new TextView(c);
            play.setText("▶");
            play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            play.setTextColor(Color.WHITE);
            player.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            row.addView(player, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(c, 200)));
            return new Row(row, title, player, thumb);
        }

        @Override
        public void onBindViewHolder(final Row row, int position) {
            final VideoBean video = videos.get(position);
            row.title.setText(video.getTitle());
            Glide.with(row.thumb).load(video.getThumb()).into(row.thumb);
            // The listener is set again on every bind, so it always plays the video of the row's
            // current position.
            row.player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(row.player, video.getUrl());
                }
            });
        }

        @Override
        public void onViewRecycled(Row row) {
            // A row scrolled away stops the player it holds.
            if (row.player.getChildCount() > 2) {
                // A frame with more than its two fixed children holds a VideoView. Releasing the
                // whole tag is enough because play leaves at most one player registered under it.
                VideoViewManager.instance().releaseByTag(TAG_LIST);
            }
        }

        private void play(FrameLayout into, String url) {
            // Stops and removes the previous player, in whichever row it is, before this one is
            // created.
            VideoViewManager.instance().releaseByTag(TAG_LIST);
            VideoView view = new VideoView(into.getContext());
            MediaController controls = new MediaController(into.getContext());
            controls.setAnchorView(view);
            view.setMediaController(controls);
            into.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            // It is registered before playback starts, so a later release of the tag stops this
            // player too.
            VideoViewManager.instance().add(view, TAG_LIST);
            view.setVideoURI(Uri.parse(url));
            view.start();
        }
    }
}
