/*
 * A serializable bean of six string fields describing one downloadable app, with plain getters and
 * setters and no validation; every field is null until set.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * A partner app offered for download on the app list.
 */
public class App implements Serializable {
    /**
     * Fixed serial version keeps stored copies readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String description;
    /**
     * imgUrl is kept as given; no URL form is checked.
     */
    private String imgUrl;
    /**
     * packageName and downloadUrl are independent strings; nothing here checks that the URL
     * delivers that package.
     */
    private String packageName;
    private String downloadUrl;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
