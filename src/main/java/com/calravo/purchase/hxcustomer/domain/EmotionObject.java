/*
 * Serializable holder for an emotion kept as a stored object; it carries only an image path,
 * written and read through its accessor pair.
 */
package com.calravo.purchase.hxcustomer.domain;

import java.io.Serializable;

/**
 * 以存储对象形式存在的表情
 * 
 */
public class EmotionObject implements Serializable {

    private static final long serialVersionUID = -7385988991613448637L;

    private String emotionImagePath;

    public String getEmotionImagePath() {
        return emotionImagePath;
    }

    public void setEmotionImagePath(String emotionImagePath) {
        this.emotionImagePath = emotionImagePath;
    }

}
