/*
 * A keyword group for the search page, with a title, a list of plain keyword strings, a list of
 * Banner entries and a history flag. The class does not enforce which list is filled, so readers
 * should check each list for null.
 */
package com.calravo.purchase.search;

import com.calravo.purchase.app.model.Banner;

import java.util.ArrayList;

/**
 * 搜索页的一组关键词: 热门搜索(bannerList) 或 搜索历史(keywordList)
 */
public class SearchGroup {
    private String groupName;
    private ArrayList<String> keywordList;
    private ArrayList<Banner> bannerList;
    private boolean history;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<String> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(ArrayList<String> keywordList) {
        this.keywordList = keywordList;
    }

    public ArrayList<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }
}
