package com.bellavan.store.bean;

/** An activity of the mall's home page: its image, page and name. */
public class Act {
    private String activityImage;
    private String activityUrl;
    private String activityName;

    public String getActivityImage() { return activityImage; }
    public String getActivityUrl() { return activityUrl; }
    public String getActivityName() { return activityName; }
}
