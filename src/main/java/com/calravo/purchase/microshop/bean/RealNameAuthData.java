/*
 * Wraps a real-name answer: the inherited status fields plus a data block with the saved name and
 * card pairs and a url string.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.app.model.BaseInfo;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of get_realname / set_realname.
 */
public class RealNameAuthData extends BaseInfo implements Serializable {

    /**
     * Null until set, so check it before calling isRealNameListVaild on it.
     */
    private RealNameData data;

    public RealNameData getData() {
        return data;
    }

    public void setData(RealNameData data) {
        this.data = data;
    }

    public static class RealNameData implements Serializable {

        private ArrayList<RealNameAuthInfo> realname_list;
        private String url;

        public ArrayList<RealNameAuthInfo> getRealname_list() {
            return realname_list;
        }

        public void setRealname_list(ArrayList<RealNameAuthInfo> realname_list) {
            this.realname_list = realname_list;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * True only for a non-null list with at least one entry. The entries themselves are not
         * checked and may still be null.
         */
        public boolean isRealNameListVaild() {
            return realname_list != null && !realname_list.isEmpty();
        }

        /**
         * One saved record, holding a name and a card string, both kept exactly as received.
         */
        public static class RealNameAuthInfo implements Serializable {

            private String name;
            private String card;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCard() {
                return card;
            }

            public void setCard(String card) {
                this.card = card;
            }
        }
    }
}
