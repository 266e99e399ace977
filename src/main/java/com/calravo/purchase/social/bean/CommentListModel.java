/*
 * Serializable holder for a list of comments together with a count.
 */
package com.calravo.purchase.social.bean;

import java.util.List;
import java.io.Serializable;

/**
 * 评论列表
 */
public class CommentListModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<CommentModel> commentList;
    /**
     * A separate field that is never taken from commentList, so it need not equal the list's size.
     */
    private int count;

    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "CommentListModel{" + "commentList=" + commentList + ", " + "count=" + count + "}";
    }
}
