/*
 * Wraps one page of results in a nested Data holder that sits beside the fields inherited from
 * BaseResponse. Both data and its list stay null if the answer lacked them, so callers check
 * before reading the page.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the api-host query applist: one page of partner apps.
 */
public class AppListResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * hasNext defaults to false, so a page read without this flag is taken as the last one.
         */
        private boolean hasNext;
        private List<App> appList;

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<App> getAppList() {
            return appList;
        }

        public void setAppList(List<App> appList) {
            this.appList = appList;
        }
    }
}
