/*
 * Fetches a graphic verification-code image into a CustomImageView and refreshes it whenever the
 * image is tapped. requestImageCode clears the code input, fires the optional callback's onStart
 * and sends the request. ImageVerifyResponseListener receives the result, calls onFinish, and
 * either calls showImage or shows a failure drawable. showImage also records the image's file
 * name, which getImageName returns, so that name reflects the last image shown successfully.
 */
package com.calravo.purchase.account.model;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.calravo.purchase.R;
import com.calravo.purchase.account.bind.BaseResponse;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.view.CustomImageView;

import java.io.Serializable;

public class ImageVerifyHelper implements View.OnClickListener {

    /**
     * onStart fires when a request is sent, and onFinish fires when either a response or a network
     * error comes back.
     */
    public interface VerifyCallback {
        public void onStart();
        public void onFinish();
    }

    public static class ImageVerifyData implements Serializable {

        private static final long serialVersionUID = 5458009825536519864L;
        private String imageUrl;

        public String getVerify_code_img_url() {
            return imageUrl;
        }

        public void setVerify_code_img_url(String url) {
            imageUrl = url;
        }

    }

    public static class ImageVerifyReponse extends BaseResponse {
        private static final long serialVersionUID = 4432289363598537772L;
        private ImageVerifyData data;

        public ImageVerifyData getData() {
            return data;
        }

        public void setData(ImageVerifyData data) {
            this.data = data;
        }
    }

    private String imageName;
    /**
     * These three fields are package-private so that ImageVerifyResponseListener can read them.
     */
    Activity activity;
    CustomImageView imageView;
    VerifyCallback callback;
    private EditText codeInput;

    public String getImageName() {
        return imageName;
    }

    public ImageVerifyHelper(Activity activity, CustomImageView imageView, EditText codeInput) {
        this.activity = activity;
        this.imageView = imageView;
        this.codeInput = codeInput;
        // Registering itself as the click listener means any tap on the image calls
        // requestImageCode.
        this.imageView.setOnClickListener(this);
    }

    public ImageVerifyHelper setCallback(VerifyCallback callback) {
        this.callback = callback;
        return this;
    }

    public void requestImageCode() {
        // Clearing the input discards any code typed for the previous image before the new one
        // loads.
        codeInput.setText("");

        if (callback != null) {
            callback.onStart();
        }

        // Set the callback before calling this method, or onStart is skipped for this request.
        String url = MicroShopApi.requestVerifyCode();
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, url, ImageVerifyReponse.class,
                new ImageVerifyResponseListener(this));
    }

    void showImage(String url) {
        ImageLoader.getInstance().displayImage(imageView, url, R.drawable.verify_code_load_failed);
        parseImageName(url);
    }

    @Override
    public void onClick(View v) {
        requestImageCode();
    }

    // The image name is the last path segment of the image URL.
    private void parseImageName(String url) {
        if (url != null) {
            // For "img/codes/x.png" the pieces are img, codes and x.png, so imageName becomes
            // "x.png". Trailing empty pieces are dropped by split, so "img/codes/" gives "codes".
            // A null url leaves the previous name in place.
            String[] pices = url.split("/");
            if (pices.length > 0) {
                imageName = pices[pices.length - 1];
            }
        }

    }

}
