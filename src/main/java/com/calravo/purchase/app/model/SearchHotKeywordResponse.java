/*
 * Typed wrapper for keyword suggestions: the BaseResponse fields plus a nested Serializable Data
 * holding a single list of SearchSuggest items.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of search/suggestkeywords: keywords that match what was typed.
 */
public class SearchHotKeywordResponse extends BaseResponse {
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
         * Nothing here creates the list, so it is null until setKeywordList runs, and callers
         * check before use.
         */
        private ArrayList<SearchSuggest> keywordList;

        public ArrayList<SearchSuggest> getKeywordList() {
            return keywordList;
        }

        public void setKeywordList(ArrayList<SearchSuggest> keywordList) {
            this.keywordList = keywordList;
        }
    }
}
