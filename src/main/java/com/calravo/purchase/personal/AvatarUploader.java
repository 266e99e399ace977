/*
 * Sets a picked image as the user's avatar in two requests. uploadImage decodes the image at
 * reduced size, compresses it to JPEG, Base64-encodes it and posts it as method img_upload.
 * AvatarUploadCallback sends the returned image URL to updateAvatar, which posts an edit_info
 * request with the stored gender and the new head_image_url. AvatarUpdateCallback then shows and
 * saves that URL. activity and imageView are package-visible so both callbacks can reach them.
 */
package com.calravo.purchase.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.bean.UpdateAvatarResponse;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.ordercomment.UploadResponse;
import com.calravo.purchase.view.CustomImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 头像上传工具类
 */
public class AvatarUploader {
    Activity activity;
    CustomImageView imageView;

    public AvatarUploader(Activity context, CustomImageView imageView) {
        this.activity = context;
        this.imageView = imageView;
    }

    public void uploadImage(Context context, Uri uri) {
        //转换为base64图片
        String img_data = encodeImage(context, uri);
        //上传照片
        if (!TextUtils.isEmpty(img_data)) {
            // The body is "data=" followed by JSON; the Base64 text inside it is URL-encoded first
            // because its '+', '/' and '=' characters would otherwise be altered by form decoding.
            String request = "data=" + buildUploadParams(img_data);
            // Both requests go to the same base URL, and the "method" field selects the operation.
            String url = ApiUrls.wxBaseUrlString;
            RequestManager.getInstance().requestDefault(url, request, UploadResponse.class, new AvatarUploadCallback(this));
        }
    }

    private String buildUploadParams(String img_data) {

        JSONObject object = new JSONObject();
        object.put("client_type", "android");
        object.put("client_version", DeviceUtils.getVersionName(CalravoApplication.getAppContext()));
        object.put("imei", DeviceUtils.getImei(CalravoApplication.getAppContext()));
        object.put("package_name", AppUtils.getAppPackageName());
        object.put("token", AccountManager.getAuthToken(CalravoApplication.getAppContext()));
        object.put("method", "img_upload");

        try {
            // UTF-8 is always available in Java, so the catch is not reached in practice.
            object.put("img_data", URLEncoder.encode(img_data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        return object.toJSONString();
    }

    public String encodeImage(Context context, Uri uri) {
        String img_data = null;
        try {
            Bitmap b = decodeSampledBitmap(context, uri, AppUtils.getMaxImageSize());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps full JPEG quality, so the size reduction comes only from sampling
            // at decode time.
            b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            baos.close();


            // Base64.DEFAULT wraps the output with line breaks, and those are URL-encoded along
            // with the rest.
            img_data = new String(Base64.encode(bytes, Base64.DEFAULT));
        } catch (Exception e) {


        }

        return img_data;
    }

    /**
     * Decodes in two passes, the first reading only the bounds. It returns null for a null uri,
     * for a max of zero or less, or when the URI cannot be opened.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int max) {
        if (uri == null) {
            return null;
        }
        Bitmap bitmap = null;
        if (max > 0) {
            InputStream inputStream = null;

            //用于获取bitmap尺寸
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;


                inputStream = context.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(inputStream, null, options);
                int oHeight = options.outHeight;// 此处是bitmap的原始的宽、高
                int oWidth = options.outWidth;

                int len = oWidth >= oHeight ? oWidth : oHeight;
                // Example: a 4000x3000 image with max 1024 gives len 4000 and an integer sample
                // size of 4000/1024 = 3; an image no larger than max keeps a sample size of 1.
                options.inSampleSize = (len > max) ? len / max : 1;
                options.inJustDecodeBounds = false;
                // The stream is opened again because the bounds pass has already read the first
                // one.
                inputStream = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);

            } catch (FileNotFoundException e) {
                Logger.warn(e.getMessage());
            }

        }
        return bitmap;
    }

    /**
     * Builds the edit_info form body. When url is empty, it resends the head image URL already
     * stored in AccountManager.
     */
    private String buildEditInfoParams(String url) {
        JSONObject object = new JSONObject();

        object.put("client_type", "Android");
        object.put("imei", DeviceUtils.getImei(activity));
        object.put("client_version", DeviceUtils.getVersionName(activity));
        object.put("api_version", "v2");
        object.put("package_name", activity.getPackageName());
        object.put("token", AccountManager.getAuthToken(activity));
        object.put("method", "edit_info");

        JSONObject user_info_object = new JSONObject();
        user_info_object.put("gender", AccountManager.getGender(activity));
        if (TextUtils.isEmpty(url)) {
            user_info_object.put("head_image_url", AccountManager.getHeadImageUrl(activity));
        } else {
            user_info_object.put("head_image_url", url);
        }
        object.put("user_info", user_info_object);

        return "data=" + object.toJSONString();

    }

    /**
     * Called from AvatarUploadCallback; the same url goes into the request body and into the
     * callback, which applies it locally after success.
     */
    protected void updateAvatar(String url) {

        //更新用户信息
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                buildEditInfoParams(url), UpdateAvatarResponse.class, new AvatarUpdateCallback(this, url));
    }

}
