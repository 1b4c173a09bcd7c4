package com.bellavan.store.bean;

/** The like state of a moment after a like or unlike. */
public class LikeResult {
    private String likeFlag;
    private String likeCount;
    private String likeId;

    public String getLikeFlag() { return likeFlag; }
    public String getLikeCount() { return likeCount; }
    public String getLikeId() { return likeId; }
}
