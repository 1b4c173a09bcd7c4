package com.bellavan.store.bean;

/** The newest app version and where to download it. */
public class UpdateBean {
    private String version;
    private String url;

    public String getVersion() { return version; }
    public String getUrl() { return url; }
}
