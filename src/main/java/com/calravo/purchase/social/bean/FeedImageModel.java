/*
 * Image entry of a post's content list. The create factory marks it as classType IMAGE and stores
 * the URL through BaseBean's setImgUrl. Its tag groups place labels on the picture, while cover
 * and key are plain properties with no logic here.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.model.BaseBean;
import java.util.List;
import java.io.Serializable;

/**
 * 晒单图片 (classType IMAGE)
 */
public class FeedImageModel extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<FeedImageTagGroupModel> imgTag;
    private String cover;
    private int key;

    /**
     * The tag list is stored by reference, so later changes the caller makes to that list show up
     * in this model.
     */
    public static FeedImageModel create(String imgUrl, List<FeedImageTagGroupModel> imgTag) {
        FeedImageModel model = new FeedImageModel();
        model.setClassType("IMAGE");
        model.setImgUrl(imgUrl);
        model.setImgTag(imgTag);
        return model;
    }

    public List<FeedImageTagGroupModel> getImgTag() {
        return imgTag;
    }

    public void setImgTag(List<FeedImageTagGroupModel> imgTag) {
        this.imgTag = imgTag;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "FeedImageModel{" + "imgTag=" + imgTag + ", " + "cover=" + cover + ", " + "key=" + key + "}";
    }
}
