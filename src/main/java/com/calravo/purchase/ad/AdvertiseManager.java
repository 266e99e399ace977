/*
 * Manages splash ads that are kept as downloads, one per preferences key. Each slot key stores a
 * download id, and -1 means the slot is empty. fetchAds sends a request whose reply goes to
 * AdvertiseResponseCallback, which calls downloadAd. downloadAd enqueues the image with the ad's
 * JSON as its description, and DownloadCompleteListener later saves the finished download id under
 * a slot key. showImage, getKeepTime, isSameAd and openAdTemplate all read the stored file or
 * description back through that id.
 */
package com.calravo.purchase.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.download.DownloadManager;
import com.calravo.core.download.request.DownloadRequest;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.social.util.ImageUtils;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.io.File;
import java.io.FileDescriptor;

/**
 * 功能：广告显示管理
 */
public class AdvertiseManager {

    private Context context;
    private DownloadManager downloader;
    
    public AdvertiseManager(Context context) {
        this.context = context;
        downloader = new DownloadManager(context);
    }
    
    /**
     * Returns -1 when the key was never saved or was removed, and hasAd treats -1 as "no ad".
     */
    public long getDownloadId(String key) {
        return PrefsUtils.getLong(context, key, -1L);
    }
    
    /**
     * Returns true only when the slot holds an id and the file decodes to a non-null bitmap.
     */
    public boolean showImage(String type, ImageView view) {
        boolean result = false;       
        if(hasAd(type)) {
            result = loadBitmapInto(view, getDownloadId(type));
            if(!result) {
                // 如果没有加载成功则清除该广告
                removeAd(type);
            }
        }

        return result;
    }
    
    public void saveDownloadId(String key, long id) {
        PrefsUtils.putLong(context, key, id);
    }
    
    /**
     * 删除广告
     */
    public void removeAd(String key) {
        // The guard stops downloader.remove from being called with the -1 placeholder for an empty
        // slot.
        if(hasAd(key)) {            
            downloader.remove(new long[]{getDownloadId(key)});
            PrefsUtils.remove(context, key);
        }
    }
    
    /**
     * 是否存在广告
     */
    public boolean hasAd(String key) {
        return getDownloadId(key) != -1;
    }
    
    /**
     * Decodes the downloaded file in two passes on the same descriptor. The first pass reads only
     * the bounds, which ImageUtils.computeSampleOptions turns into sampling options for the view.
     * Any exception is logged, the splash drawable is shown instead, and false is returned.
     */
    private boolean loadBitmapInto(ImageView view, long downloadId) {
        try {
            ParcelFileDescriptor file = downloader.getProvider().openDownloadedFile(downloadId);
            FileDescriptor fd = file.getFileDescriptor();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // 不生成Bitmap对象
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);

            BitmapFactory.Options sampleOptions = ImageUtils.computeSampleOptions(view, options);
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, sampleOptions);
            file.close();
            
            view.setImageBitmap(bitmap);
            
            // A null bitmap gives false, and showImage then removes the ad.
            return bitmap != null;
        } catch (Exception e) {
            Logger.log(e.getMessage());
            view.setImageResource(R.drawable.splash);
        }
        
        return false;
    }

    /** 打开对应广告的模版 */
    public void openAdTemplate(Activity activity, long downloadId) {
        // The description column holds the JSON that downloadAd stored.
        String jsonString = downloader.getColumn(downloadId, "description");
        AdvertiseInfo adInfo = JSON.parseObject(jsonString, AdvertiseInfo.class);
        // The click does nothing unless query and template are both set and the template is not
        // the sentinel, which is compared ignoring case. On a match, the template is started and
        // the calling activity is finished.
        if(adInfo != null && !TextUtils.isEmpty(adInfo.getQuery())
                && !TextUtils.isEmpty(adInfo.getTemplate()) && !adInfo.getTemplate().equalsIgnoreCase("NULL_TEMPLATE_JUMP_NOWHERE")) {
            Bundle bundle = new Bundle();
            bundle.putString("query", adInfo.getQuery());
            bundle.putString("template", adInfo.getTemplate());
            bundle.putString("back_template", "");
            bundle.putString("back_query", "");
            TemplateUtils.startTemplate(context, -1, bundle);
            activity.finish();
            
            UmengStat.trackEvent(context, "navigation_big_ad_see");
        }
    }

    /** 获取广告展示时间， 单位为秒 */
	public int getKeepTime(long downloadId) {
		// Falls back to 1 second when the download status is not 8 or the description does not
		// parse, and gives 0 if the JSON has no keepTime.
		int result = 1;

		if(downloader.getStatus(downloadId) == 8) {
			String jsonString = downloader.getColumn(downloadId, "description");
			AdvertiseInfo adInfo = JSON.parseObject(jsonString, AdvertiseInfo.class);
			if(adInfo != null) {
				result = adInfo.getKeepTime() ;
			}
		}

		return result;
	}

	/** 是否为相同的广告数据。通过id来判断 */
	public boolean isSameAd(long downloadId, int id) {
		// Compares the stored record's id with the given id, and gives false whenever the download
		// status is not 8.
		if(downloader.getStatus(downloadId) == 8) {
			String jsonString = downloader.getColumn(downloadId, "description");
			AdvertiseInfo adInfo = JSON.parseObject(jsonString, AdvertiseInfo.class);
			return adInfo.getId() == id;
		}

		return false;
	}

	/** 获取广告数据 */
    public void fetchAds(Context ctx) {
        // Asynchronous; AdvertiseResponseCallback gets this manager and ctx to handle the reply.
        RequestManager.getInstance().requestDefault(ApiUrls.API_BASE_URL, buildRequestParams(), AdvertiseResponse.class, new AdvertiseResponseCallback(this, ctx));
    }

    private String buildRequestParams() {
        JSONObject queryObject = new JSONObject();
        queryObject.put("module", "downloads");
        queryObject.put("function", "animation");
        // The result has the form query=<json with module "downloads" and function
        // "animation">&client=<client info>.
        return "query=" + queryObject.toJSONString() + "&client=" +ApiParams.buildClientInfo();
    }

    /** 下载广告数据 */
    void downloadAd(Context context, AdvertiseInfo info) {
        if(info == null || info.getPicUrl() == null) {
            return;
        }
        // The receiver must exist before enqueueing, because the completion callback is registered
        // on it below.
        AppManager.getInstance().ensureDownloadReceiver();

        DownloadManager downloadManager = new DownloadManager(context);
        DownloadRequest request = new DownloadRequest(Uri.parse(info.getPicUrl()));
        // The full record goes into the description, which every later reader parses.
        request.setDescription(JSON.toJSONString(info));
        // The file is named after the ad id with a .png extension, whatever the image format.
        request.setDestinationUri(Uri.fromFile(new File(getAdDir(), info.getId() + ".png")));
        if(info.isOnlyWifi()) {
            request.setAllowedNetworkTypes(2);
        }
        request.setNotificationVisible(false);
        request.setVisibleInDownloadsUi(false);
        Logger.detail("Uri-->" + Uri.fromFile(new File(getAdDir(), info.getId() + ".png")));
        long id = downloadManager.enqueue(request);
        // The completion listener is registered only for a non-negative id; without it, the
        // download is never placed in a slot.
        if(0 <= id) {
            AppManager.getInstance().getDownloadReceiver().registerCallback(id, new DownloadCompleteListener(this));
        }

    }

    private File getAdDir() {
        // "splash" is added straight onto the storage path string, with no separator added here.
        File dir = new File(FileUtils.getStoragePath(CalravoApplication.getAppContext()) + "splash");
        if(!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        return dir;
    }
}
