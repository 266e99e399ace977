/*
 * Holds the title, image URL, target URL, description and type for one share. It can be built from
 * app string resources with type 0, from explicit values, or by copying each field from a
 * ShareData. After construction, only the image URL can be changed.
 */
package com.calravo.purchase.app.model;

import android.content.Context;

import com.calravo.core.utils.check.Preconditions;
import com.calravo.purchase.R;
import com.calravo.purchase.thirdparty.ShareData;

public class ShareInfo {

    private String title;
    private String imgUrl;
    private String url;
    private String des;
    private int type;

    public ShareInfo(Context context) {
        // Reads four string resources in the order title, image URL, target URL and summary, then
        // passes them with type 0 to the field constructor.
        this(context.getResources().getString(R.string.share_app_title), context.getResources().getString(
                R.string.share_img_url), context.getResources().getString(R.string.share_target_url), context
                .getResources().getString(R.string.share_summary), 0);
    }

    public ShareInfo(String title, String imgUrl, String url, String des, int type) {
        super();
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
        this.des = des;
        this.type = type;
    }
 public ShareInfo(ShareData shareData) {
        super();
        // Rejects a null ShareData before any getter is read, so no field is ever left partly
        // copied.
        Preconditions.checkNotNull(shareData,"shareData cant't be null...");
        this.title = shareData.getTitle();
        this.imgUrl = shareData.getImgUrl();
        this.url = shareData.getUrl();
        this.des = shareData.getDes();
        this.type = shareData.getType();
    }
    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * This is the only setter; the other four fields keep their constructed values.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getDes() {
        return des;
    }

    public int getType() {
        return type;
    }

}
