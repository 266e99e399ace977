/*
 * Sends a picked image and the finished order comment to the shop API and reports both outcomes to
 * the presenter held in callback. For an image, upload decodes a downscaled copy, re-encodes it as
 * JPEG, Base64 and URL-encodes it into a JSON body, notifies the presenter of the pick, then
 * posts; UploadResponseListener returns the server URL for that row and slot. submitComment posts
 * the body built by MicroShopApi, and CommentSubmitListener returns the reply text. Both listeners
 * read callback when the reply arrives.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.UploadImageView;
import com.calravo.purchase.microshop.api.MicroShopApi;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageUploader {

    /**
     * 回调
     */
    OrderCommentPresenter callback = null;

    public ImageUploader(OrderCommentPresenter callback) {
        this.callback = callback;
    }

    /**
     * The image is decoded and encoded on the calling thread before the request is queued, and
     * callback must be non-null because showPickedImage is called on it without a check.
     */
    public void upload(Context context, UploadImageView uploadImageView, int commentIndex, int uploadIndex, Uri uri) {
        String bodyStr = "data=" + buildRequestParams(encodeImage(context, uri));
        String buildUrl = ApiUrls.wxBaseUrlString;

        // The presenter is told of the pick before the request is sent, so this call happens even
        // if the upload later fails.
        callback.showPickedImage(uploadImageView, commentIndex, uploadIndex, uri);

        RequestManager.getInstance().requestDefault(buildUrl, bodyStr, UploadResponse.class, new UploadResponseListener(this, uploadImageView, commentIndex, uploadIndex, uri));
    }

    private String buildRequestParams(String encodeImage) {
        com.alibaba.fastjson.JSONObject jsonObj = new JSONObject();
        jsonObj.put("client_type", "android");
        jsonObj.put("client_version", DeviceUtils.getVersionName(CalravoApplication.getAppContext()));
        jsonObj.put("imei", DeviceUtils.getImei(CalravoApplication.getAppContext()));
        jsonObj.put("package_name", AppUtils.getAppPackageName());
        jsonObj.put("token", AccountManager.getAuthToken(CalravoApplication.getAppContext()));
        jsonObj.put("method", "img_upload");
        try {
            // Base64.DEFAULT output contains line breaks and '+', '/' and '=' characters, so the
            // image text is percent-encoded; the rest of the JSON goes into the body unencoded
            // after the data= prefix.
            jsonObj.put("img_data", URLEncoder.encode(encodeImage, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonObj.toJSONString();
    }

    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth) {
        Bitmap bitmap = null;
        if (uri != null && reqWidth > 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
                // Only the larger of the two bounds is used, so the order of outHeight and
                // outWidth here does not affect the result.
                int width = options.outHeight;
                int height = options.outWidth;
                int reqSize = width >= height ? width : height;

                // Example: a 4000-pixel longest side with reqWidth 1080 gives 4000 / 1080 = 3; the
                // decoder may round this down to a power of two, so the decoded image can still be
                // wider than reqWidth.
                options.inSampleSize = reqSize > reqWidth ? (reqSize / reqWidth) : 1;
                options.inJustDecodeBounds = false;

                bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
            } catch (FileNotFoundException e) {
                Logger.e(e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Returns null if decoding or compression fails, including when decodeSampledBitmap gives null
     * because the Uri is null or the stream cannot be opened.
     */
    public String encodeImage(Context context, Uri imageUri) {
        String result = null;
        try {
            Bitmap bitmap = decodeSampledBitmap(context, imageUri, AppUtils.getScreenWidth());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 100 keeps JPEG quality at maximum; the size is reduced only by the sampling
            // above.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            byte[] bitmapByte = out.toByteArray();
            out.close();
            result = new String(Base64.encode(bitmapByte, Base64.DEFAULT));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 提交订单评价
     * @param orderSn
     * @param params
     * @param commentList
     */

    public void submitComment(String orderSn, HashMap<String, String> params, ArrayList<HashMap<String, Object>> commentList) {
        String bodyStr = MicroShopApi.commentOrder(orderSn, params, commentList);
        String url = ApiUrls.wxBaseUrlString;
        RequestManager.getInstance().requestDefault(url, bodyStr, String.class, new CommentSubmitListener(this));
    }

}
