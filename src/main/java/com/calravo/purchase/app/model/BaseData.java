/*
 * Abstract base for paged response data: the current page, whether more pages follow, a total
 * count, an ad key, a query for the next page and a list of Group entries. Subclasses add their
 * own lists, and hasGroupList reports whether this shared list holds anything.
 */
package com.calravo.purchase.app.model;

import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseData implements Serializable {

    private static final long serialVersionUID = -7168681411432481773L;

    private int page;
    private boolean hasNext;
    private String adKey;
    private int totalCount;
    private ArrayList<Group> groupList;
    private String nextQuery;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the same value as isHasNext. Both read the one hasNext field, so setHasNext changes
     * both.
     */
    public boolean hasNext() {
        return hasNext;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }
    
    public ArrayList<Group> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<Group> groupList) {
        this.groupList = groupList;
    }
    
    /**
     * True when AppUtils.isListEmpty does not report groupList as empty. BrandDetailResponse uses
     * this to decide whether it has data.
     */
    public boolean hasGroupList() {
        return !AppUtils.isListEmpty(groupList);
    }
    

    public String getNextQuery() {
        return nextQuery;
    }

    public void setNextQuery(String nextQuery) {
        this.nextQuery = nextQuery;
    }

    @Override
    public String toString() {
        return "BaseData [page=" + page + ", hasNext=" + hasNext + ", adKey=" + adKey + ", totalCount="
                + totalCount + ", groupList=" + groupList + ", nextQuery=" + nextQuery + "]";
    }
}
