/*
 * Serializable model for one sticker, filled through its setters with an id, a poster URL and a
 * size rate. The bitmap lives only in memory: it is transient for Java serialization and excluded
 * from JSON by the annotations. After either round trip it comes back null and has to be loaded
 * again.
 */
package com.calravo.purchase.social.photoprocess.model;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One sticker of a group (sticker/list): its picture and its default size rate. The bitmap is
 * loaded on the device when the sticker is shown.
 */
public class Sticker implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String posterUrl;
    private float rate;
    private transient Bitmap bitmap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    @JSONField(serialize = false, deserialize = false)
    public Bitmap getBitmap() {
        return bitmap;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
