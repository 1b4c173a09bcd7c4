package com.IjkMediaPlayer.player;

import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the playing video views by tag, so a screen can stop all players of a tag at once. */
public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private final Map<String, List<VideoView>> players = new HashMap<>();

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void add(VideoView player, String tag) {
        List<VideoView> list = players.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            players.put(tag, list);
        }
        list.add(player);
    }

    public void releaseByTag(String tag) {
        releaseByTag(tag, true);
    }

    /** Stops and releases the players of the tag; removes them from their rows when asked to. */
    public void releaseByTag(String tag, boolean removeFromParent) {
        List<VideoView> list = players.remove(tag);
        if (list == null) {
            return;
        }
        for (VideoView player : list) {
            player.stopPlayback();
            if (removeFromParent && player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
        }
    }
}
