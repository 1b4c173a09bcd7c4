/*
 * Keeps one process-wide video list in a static field. setVideoList stores the given list itself,
 * or a new empty list for null, so getVideoList never returns null.
 */
package com.IjkMediaPlayer.util;

import com.IjkMediaPlayer.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/** The video list that RecyclerViewFragment shows. */
public class DataUtil {
    private static List<VideoBean> videoList = new ArrayList<>();

    public static void setVideoList(List<VideoBean> list) {
        videoList = list == null ? new ArrayList<VideoBean>() : list;
    }

    public static List<VideoBean> getVideoList() {
        return videoList;
    }
}
