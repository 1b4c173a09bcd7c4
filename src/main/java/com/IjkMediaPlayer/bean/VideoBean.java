/*
 * An immutable video entry: the title shown above the row, the thumbnail source Glide loads, and
 * the address that is parsed into a Uri for playback.
 */
package com.IjkMediaPlayer.bean;

public class VideoBean {
    private final String title;
    private final String thumb;
    private final String url;

    public VideoBean(String title, String thumb, String url) {
        this.title = title;
        this.thumb = thumb;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
