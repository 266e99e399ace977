/*
 * Shows the home-page banner popup. showBanner asks the app's Volley queue for the image, and
 * BannerBitmapListener hands the result to showDialog. The tap and close listeners use the shared
 * dialog and context fields, and clear dialog when they close it. Separately, it keeps a
 * comma-separated id list in preferences.
 */
package com.calravo.purchase.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 功能：首页广告弹窗
 */
public class BannerDialog {
    /**
     * Package-visible so the listeners can cancel it; null means the next showDialog builds a
     * fresh dialog.
     */
    Dialog dialog = null;
    Context context;
    
    public BannerDialog(Context context) {
        this.context = context;
    }
    
    /** 是否包含指定的downnloadId */
    public boolean containsDownloadId(String id) {
        // Exact string match against the stored list: with "5,9" stored, "9" matches but "59" does
        // not.
        boolean result = false;
        String[] ids = getDownloadIds();
        for(String d : ids) {
            if(d.equals(id)) {
                result = true;
                break;
            }
        }
        
        return result;
    }
    
    /** 添加downloadId到缓存中 */
    public void addDownloadId(String id) {
        // Keeps only the last stored id and appends the new one, so at most two ids remain: "3,4"
        // plus "7" becomes "4,7".
        String[] ids = getDownloadIds();
        String lastId = null;
        if(ids.length > 0) {
            lastId = ids[ids.length - 1];
        }
        if(lastId != null) {
            id = lastId + "," + id;
        }

        PrefsUtils.putString(context, "ad_dialog_download_ids", id);
    }
    
    /** 缓存中的banner的id */
    private String[] getDownloadIds() {
        String s = PrefsUtils.getString(context, "ad_dialog_download_ids", "");
        return s.split(",");
    }

    /**
     * 加载Banner图片，加载成功后弹窗展示
     * @param banner 显示Banner信息
     */
    public void showBanner(Banner banner) {
        // Nothing is requested for a missing banner or an empty image URL.
        if(banner == null || TextUtils.isEmpty(banner.getImgUrl())) {
            return;
        }
                                                                                            
        // 加载图片，展示dialog。
        ImageRequest request = new ImageRequest(banner.getImgUrl(),
                new BannerBitmapListener(this, banner), 0, 0,
                Bitmap.Config.RGB_565, new BannerImageErrorListener(this));
        // A max width and height of 0 make Volley decode the image at full size.
        AppManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * The bitmap and banner only take effect when the dialog is built, so an existing dialog keeps
     * its earlier image and listeners. The context must be an Activity because of the cast below.
     */
    final void showDialog(Context context, Bitmap bitmap, final Banner banner) {
        if(dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null);
            dialog.setContentView(dialogView);
            dialog.setCanceledOnTouchOutside(false);
            ImageView cancel = (ImageView)dialogView.findViewById(R.id.ad_dialog_cancel);
            ImageView imageView = (ImageView)dialogView.findViewById(R.id.ad_dialog_image);
            
            // 设置图片宽度
            final int screenWidth = ActivityUtils.getScreenWidth((Activity) context);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Width is 86% of the screen, and height keeps the bitmap's aspect ratio inside the
            // paddings. For example, a 1000 px screen gives 860, minus 10+10 horizontal padding
            // leaves 840; a 600x300 bitmap gives 420, plus 10+10 vertical padding makes 440.
            int viewWidth = (int)(screenWidth * 0.86f);
            layoutParams.width = viewWidth;
            layoutParams.height = (int)((viewWidth - imageView.getPaddingLeft() - imageView.getPaddingRight()) * bitmap.getHeight() * 1.0f / bitmap.getWidth()) + imageView.getPaddingTop() + imageView.getPaddingBottom();
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(bitmap);
            
            imageView.setOnClickListener(new BannerClickListener(this, banner));

            cancel.setOnClickListener(new BannerCloseListener(this));
        }
        // The dialog shows only for a live Activity when it is not already showing, so the show
        // event is counted once per actual display.
        if(context != null && context instanceof Activity && !((Activity) context).isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
            trackStat("navigation_small_ad");
        }
    }

    final void trackStat(String event) {
        UmengStat.trackEvent(this.context, event);
    }
}
