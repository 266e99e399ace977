/*
 * A response bean for search/filterkeywords: getData().getFilterList() yields the Filter list, and
 * both getters return null until their field is set. Both levels are Serializable with fixed
 * serialVersionUIDs, so serialized copies stay readable as long as the fields are unchanged.
 */
package com.calravo.purchase.search;

import com.calravo.purchase.app.model.BaseResponse;
import com.calravo.purchase.app.model.Filter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索筛选项(search/filterkeywords)返回的数据
 */
public class FilterResponse extends BaseResponse {
    private static final long serialVersionUID = -3160945823721548302L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 4728315069371842196L;

        // 筛选项列表
        private ArrayList<Filter> filterList;

        public ArrayList<Filter> getFilterList() {
            return filterList;
        }

        public void setFilterList(ArrayList<Filter> filterList) {
            this.filterList = filterList;
        }
    }
}
