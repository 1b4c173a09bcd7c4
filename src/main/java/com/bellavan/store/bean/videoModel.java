/*
 * A community video's title, index URL and playback URL, as strings read through getters; the
 * class has no setters.
 */
package com.bellavan.store.bean;

/** A video of the community. */
public class videoModel {
    private String videoTitle;
    private String videoIndexUrl;
    private String videoUrl;

    public String getVideoTitle() { return videoTitle; }
    public String getVideoIndexUrl() { return videoIndexUrl; }
    public String getVideoUrl() { return videoUrl; }
}
