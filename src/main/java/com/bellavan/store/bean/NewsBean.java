/*
 * Carries a community article's title, content, cover label, release time and external link as
 * strings with getters only; the release time stays text, so nothing here parses a date.
 */
package com.bellavan.store.bean;

/** A news article of the community. */
public class NewsBean {
    private String title;
    private String content;
    private String coverLabel;
    private String releaseTimeStr;
    private String externalLink;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getCoverLabel() { return coverLabel; }
    public String getReleaseTimeStr() { return releaseTimeStr; }
    public String getExternalLink() { return externalLink; }
}
