package com.bellavan.store.bean;

/** A slide of the mall's home banner. */
public class BannerRes {
    private String bannerUrl;
    private String bannerTitle;

    public String getBannerUrl() { return bannerUrl; }
    public String getBannerTitle() { return bannerTitle; }
}
