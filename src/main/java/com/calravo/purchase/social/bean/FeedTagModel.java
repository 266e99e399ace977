/*
 * A tag on a post: its type, a stored name and a shown name, an id, extra info, and a link given
 * by template and query. There are three ways to build one: empty for deserializers, from the four
 * core fields, or as a copy of another tag. createPriceTag builds type SHOP_PRICE with the unit
 * added to both names and an empty tag id.
 */
package com.calravo.purchase.social.bean;

import java.io.Serializable;

/**
 * 晒单标签
 */
public class FeedTagModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Free-form type string such as SHOP_PRICE; this class accepts any value.
     */
    private String type;
    private String realName;
    private String displayName;
    private String tagOid;
    private String info;
    /** Where the tag leads (the posts with this tag, or a product). */
    private String template;
    private String query;

    public FeedTagModel() {
    }

    /**
     * Leaves info, template and query null.
     */
    public FeedTagModel(String type, String realName, String displayName, String tagOid) {
        this.type = type;
        this.realName = realName;
        this.displayName = displayName;
        this.tagOid = tagOid;
    }

    /** Copies the tag's own fields and its link (template, query). */
    public FeedTagModel(FeedTagModel other) {
        // A null source throws a NullPointerException here. The copy takes all seven fields, and
        // they are immutable strings, so later changes to either tag never reach the other.
        this(other.getType(), other.getRealName(), other.getDisplayName(), other.getTagOid());
        this.info = other.getInfo();
        setTemplate(other.getTemplate());
        setQuery(other.getQuery());
    }

    /** A price tag: the price with its unit, which TagSelectorActivity strips again. */
    public static FeedTagModel createPriceTag(String price) {
        // For example "99" gives realName and displayName "99元", and a null price gives "null元".
        return new FeedTagModel("SHOP_PRICE", price + "元", price + "元", "");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTagOid() {
        return tagOid;
    }

    public void setTagOid(String tagOid) {
        this.tagOid = tagOid;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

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
        // Leaves out template and query, so two tags with different links can print the same.
        return "FeedTagModel{" + "type=" + type + ", " + "realName=" + realName + ", " + "displayName=" + displayName + ", " + "tagOid=" + tagOid + ", " + "info=" + info + "}";
    }
}
