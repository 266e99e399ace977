/*
 * Serializable model of a sticker group, filled through setters with an id, a title, an icon URL
 * and its Sticker list. Java serialization writes the nested stickers too, without their transient
 * bitmaps.
 */
package com.calravo.purchase.social.photoprocess.model;

import java.io.Serializable;
import java.util.List;

/**
 * A sticker group tab (sticker/list): its icon and its stickers.
 */
public class StickerGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String imgUrl;
    /**
     * Has no initial value, so it stays null until set, for example when the JSON has no such
     * list.
     */
    private List<Sticker> stickerModel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<Sticker> getStickerModel() {
        return stickerModel;
    }

    public void setStickerModel(List<Sticker> stickerModel) {
        this.stickerModel = stickerModel;
    }
}
