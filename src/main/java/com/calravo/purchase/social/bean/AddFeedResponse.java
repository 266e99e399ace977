package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.model.BaseInfo;

import java.io.Serializable;

/**
 * 发表图文Http请求的Response bean
 */
public class AddFeedResponse extends BaseInfo {
    private static final long serialVersionUID = 5297467557055234438L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, each Data holds a reference to its enclosing response, and Java
     * serialization writes that response along with it.
     */
    public class Data implements Serializable {

        private static final long serialVersionUID = 1617879469253047912L;

        /**
         * Package-private, unlike the other fields; other classes read it through the getter.
         */
        String feedId;

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "feedId='" + feedId + '\'' +
                    '}';
        }
    }
}
