/*
 * Holds one community moment as text: the author's head image and name, creation time, content,
 * like state and counts, its photos and its comments. Photos are imageList entries whose URLs
 * imgList collects into a new list, and comments are CommentDto entries, the same type
 * commentsResult wraps for a newly posted comment. Only the like fields and the comment count have
 * setters, matching the likeFlag, likeCount and likeId a LikeResult carries.
 */
package com.bellavan.store.bean;

import java.util.ArrayList;
import java.util.List;

/** A moment: its author, text, photos, likes and comments. */
public class momentListBean {
    private String momentId;
    private String headImage;
    private String realName;
    private String createTime;
    private String content;
    private String likeFlag;
    private String likeId;
    private String likeCount;
    private String commentCount;
    /**
     * A new instance starts with empty photo and comment lists rather than null.
     */
    private List<imageList> imageList = new ArrayList<>();
    private List<CommentDto> commentList = new ArrayList<>();

    public String getMomentId() { return momentId; }
    public String getHeadImage() { return headImage; }
    public String getRealName() { return realName; }
    public String getCreateTime() { return createTime; }
    public String getContent() { return content; }
    public String getLikeFlag() { return likeFlag; }
    public void setLikeFlag(String likeFlag) { this.likeFlag = likeFlag; }
    public String getLikeId() { return likeId; }
    public void setLikeId(String likeId) { this.likeId = likeId; }
    public String getLikeCount() { return likeCount; }
    public void setLikeCount(String likeCount) { this.likeCount = likeCount; }
    public String getCommentCount() { return commentCount; }
    public void setCommentCount(String commentCount) { this.commentCount = commentCount; }
    public List<CommentDto> getCommentList() { return commentList; }

    /** The photos' URLs. */
    public ArrayList<String> imgList() {
        // Copies URLs in photo order into a fresh list, so changing the result leaves the moment
        // untouched; no photos give an empty list, and a photo without a URL adds null.
        ArrayList<String> urls = new ArrayList<>();
        // Reads the private momentImageUrl directly, which Java allows from the enclosing class.
        for (imageList image : imageList) urls.add(image.momentImageUrl);
        return urls;
    }

    /** A photo of a moment. */
    public static class imageList {
        /**
         * Height and width are strings, so layout code must parse them before sizing a photo.
         */
        private String momentImageHeight;
        private String momentImageUrl;
        private String momentImageWidth;

        public String getMomentImageHeight() { return momentImageHeight; }
        public void setMomentImageHeight(String momentImageHeight) { this.momentImageHeight = momentImageHeight; }
        public String getMomentImageUrl() { return momentImageUrl; }
        public void setMomentImageUrl(String momentImageUrl) { this.momentImageUrl = momentImageUrl; }
        public String getMomentImageWidth() { return momentImageWidth; }
        public void setMomentImageWidth(String momentImageWidth) { this.momentImageWidth = momentImageWidth; }
    }

    /** A comment, or a reply of its first user to a second one. */
    public static class CommentDto {
        private String firstUserId;
        private String firstUserName;
        private String secondUserName;
        private String content;

        public String getFirstUserId() { return firstUserId; }
        public String getFirstUserName() { return firstUserName; }
        public String getSecondUserName() { return secondUserName; }
        public String getContent() { return content; }
    }
}
