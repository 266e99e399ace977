/*
 * Links a list of cached published posts to the account uid they belong to, so a cache written
 * under a different account can be detected by comparing uid.
 */
package com.calravo.purchase.social.bean;

import java.util.List;
import java.io.Serializable;

/**
 * 一个账号最近发布的晒单缓存
 */
public class FeedCache implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uid;
    private List<FeedCacheModel> lists;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<FeedCacheModel> getLists() {
        return lists;
    }

    public void setLists(List<FeedCacheModel> lists) {
        this.lists = lists;
    }

    @Override
    public String toString() {
        return "FeedCache{" + "uid=" + uid + ", " + "lists=" + lists + "}";
    }
}
