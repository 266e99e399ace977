/*
 * Carries the reply to a tag query: the BaseInfo fields plus an inner ReqTagQueryData object that
 * holds a template string and a query string.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.model.BaseInfo;

import java.io.Serializable;

/**
 * 标签查询请求的回包
 */
public class ReqTagQueryResponse extends BaseInfo implements Serializable {


    private static final long serialVersionUID = 7036556828553300224L;
    /**
     * Null until set; toString then prints data=null rather than failing.
     */
    private ReqTagQueryData data;


    public ReqTagQueryData getData() {
        return data;
    }

    public void setData(ReqTagQueryData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ReqTagQueryResponse{"
                + "data="
                + data
                + '}';
    }

    /**
     * 标签查询请求data
     */
    public class ReqTagQueryData implements Serializable {

        private static final long serialVersionUID = 8979520994556445749L;
        /**
         * ReqTagQueryData is a non-static inner class, so each instance needs an enclosing
         * ReqTagQueryResponse to be created. It holds the same template and query pair as
         * NotifySummary, without a count.
         */
        private String template;
        private String query;

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        @Override
        public String toString() {
            // Wraps both values in single quotes, so a null value prints as 'null'.
            return "ReqTagQueryData{"
                    + "template='"
                    + template
                    + '\''
                    + ", query='"
                    + query
                    + '\''
                    + '}';
        }
    }
}
