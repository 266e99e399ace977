/*
 * Header of a tag's page: a full FeedTagModel plus a description and an image.
 */
package com.calravo.purchase.social.bean;

import java.io.Serializable;

/**
 * 标签页头部信息
 */
public class FeedTagListInfo extends FeedTagModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String desc;
    private String image;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        // Prints only the two fields declared here, leaving out the inherited tag fields.
        return "FeedTagListInfo{" + "desc=" + desc + ", " + "image=" + image + "}";
    }
}
