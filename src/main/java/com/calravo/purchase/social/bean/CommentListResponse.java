package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.model.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表Http请求的Response bean
 */
public class CommentListResponse extends BaseInfo implements Serializable{

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 5665626744855679985L;

    private CommentListData data;

    public CommentListData getData() {
        return data;
    }

    public void setData(CommentListData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommentListResponse{" +
                "data=" + data +
                '}';
    }

    /**
     * Non-static inner class: each instance references its enclosing response, and that response
     * is serialized with it.
     */
    public class CommentListData implements Serializable{

        private static final long serialVersionUID = 4142734214015877471L;

        private List<CommentModel> commentList;
        /**
         * Query for requesting the next page of comments.
         */
        private String nextQuery;


        public List<CommentModel> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentModel> commentList) {
            this.commentList = commentList;
        }

        public String getNextQuery() {
            return nextQuery;
        }

        public void setNextQuery(String nextQuery) {
            this.nextQuery = nextQuery;
        }

        @Override
        public String toString() {
            return "CommentListData{" +
                    "commentList=" + commentList +
                    ", nextQuery='" + nextQuery + '\'' +
                    '}';
        }
    }
}
