/*
 * One point on an image and the tags attached to it. Every field is stored as given: the
 * coordinates get no range check, and either list may be null.
 */
package com.calravo.purchase.social.bean;

import java.util.List;
import java.io.Serializable;

/**
 * 图片上的一组标签
 */
public class FeedImageTagGroupModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing here limits x or y, so callers must keep them on the same scale that the image view
     * uses to place the label.
     */
    private double x;
    private double y;
    private List<FeedTagModel> tagList;
    private List<FeedTagModel> linkList;

    /** One label on an image: its relative position and its tags (shop tags) or links (product tags). */
    public static FeedImageTagGroupModel create(double x, double y, List<FeedTagModel> tagList, List<FeedTagModel> linkList) {
        FeedImageTagGroupModel model = new FeedImageTagGroupModel();
        model.setX(x);
        model.setY(y);
        model.setTagList(tagList);
        model.setLinkList(linkList);
        return model;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public List<FeedTagModel> getTagList() {
        return tagList;
    }

    public void setTagList(List<FeedTagModel> tagList) {
        this.tagList = tagList;
    }

    public List<FeedTagModel> getLinkList() {
        return linkList;
    }

    public void setLinkList(List<FeedTagModel> linkList) {
        this.linkList = linkList;
    }

    @Override
    public String toString() {
        return "FeedImageTagGroupModel{" + "x=" + x + ", " + "y=" + y + ", " + "tagList=" + tagList + ", " + "linkList=" + linkList + "}";
    }
}
