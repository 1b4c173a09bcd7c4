package com.bellavan.store.bean;

/** The answer to a new comment. */
public class commentsResult {
    private momentListBean.CommentDto commentDto;

    public momentListBean.CommentDto getCommentDto() { return commentDto; }
}
