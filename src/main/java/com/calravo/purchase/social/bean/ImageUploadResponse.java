/*
 * Holds the reply to an image upload: the fields inherited from BaseInfo plus a nested Data object
 * that carries the resulting image URL.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.model.BaseInfo;

import java.io.Serializable;

/**
 * 上传图片返回结果
 */
public class ImageUploadResponse extends BaseInfo implements Serializable {
    private static final long serialVersionUID = -6478611942661970322L;
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each Data instance is bound to an enclosing ImageUploadResponse
     * and can only be created through one.
     */
    public class Data implements Serializable {
        private static final long serialVersionUID = -4436971884103464979L;
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
