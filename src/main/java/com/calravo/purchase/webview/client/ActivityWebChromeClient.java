/*
 * Chrome client for MyWebViewActivity that resolves the current web view and activity through that
 * activity. It handles back navigation across page history and the ViewFlipper page stack, opens
 * one URL scheme in an external app, and logs in with a page-supplied token by posting a request
 * whose reply LoginCallback handles. Download ids are passed back to the activity.
 */
package com.calravo.purchase.webview.client;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.webview.component.CustomWebView;
import com.calravo.purchase.account.LoginResponce;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
import com.calravo.purchase.webview.MyWebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Activity(MyWebViewActivity)的WebChromeClient
 */
public class ActivityWebChromeClient extends BaseWebChromeClient {

    /**
     * Set once in the constructor; LoginCallback also reads it to store account data.
     */
    MyWebViewActivity webViewActivity;

    /**
     * 构造函数,初始化WebViewActivity
     * @param webViewActivity WebViewActivity
     */
    public ActivityWebChromeClient(MyWebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public boolean hideCustomViewIfShowing() {
        boolean result;
        // Back order: close full-screen video first, then step back in web history, then pop the
        // top ViewFlipper page; false lets the caller handle back itself.
        if (super.hideCustomViewIfShowing()) {
            result = true;
        } else {
            CustomWebView webView = getWebView();
            ViewFlipper flipper = this.getWebViewActivity().getViewFlipper();
            // onNavigateBack runs on every path past the video check, even when nothing can go
            // back and false is returned.
            this.getWebViewActivity().onNavigateBack();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                result = true;
            } else if (flipper.getChildCount() > 1) {
                // The top view is deactivated before removal; after showPrevious, getWebView
                // returns the page now shown, which is reactivated. Example: two pages and no
                // history on the top one removes page two and returns true; with one page the
                // result is false.
                this.getWebView().deactivate();
                flipper.removeViewAt(flipper.getChildCount() - 1);
                flipper.showPrevious();
                this.getWebView().activate();
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     *
     * 获取Activity对象
     *
     */
    @Override
    public Activity getActivity() {
        return this.getWebViewActivity();
    }

    public MyWebViewActivity getWebViewActivity() {
        return webViewActivity;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // URLs with the scheme prefix from ThirdPartyUtils are opened by an external app and this
        // activity is finished; other URLs fall back to the base rules.
        if (url.startsWith(ThirdPartyUtils.getTaobaoSchemas())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.webViewActivity.startActivity(intent);
            this.webViewActivity.finish();
            return true;
        }
        return super.shouldOverrideUrl(url);
    }

    /**
     * 通过token获取用户信息并登录
     * @param token token
     */
    public void loginByToken(String token) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("client_type", "Android");
        jsonObj.put("client_version", DeviceUtils.getVersionName(this.webViewActivity));
        jsonObj.put("package_name", this.webViewActivity.getPackageName());
        jsonObj.put("imei", DeviceUtils.getImei(this.webViewActivity));
        jsonObj.put("token", token);
        jsonObj.put("method", "get_user_info_by_token");
        // The JSON is URL-encoded as UTF-8 to become the value of the form field data; if encoding
        // fails, the raw JSON string is sent instead.
        String jsonStr = "";
        try {
            jsonStr = URLEncoder.encode(jsonObj.toJSONString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.debug(e.getMessage());
            jsonStr = jsonObj.toJSONString();
        }
        String uri = "data=" + jsonStr;
        // The reply goes to LoginCallback, which keeps the token so it can be stored on success.
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                uri, LoginResponce.class, new LoginCallback(this, token));
    }

    @Override
    protected void onDownloadStarted(long downloadId) {
        // 记录下载的DownloadId
        this.webViewActivity.bindDownloadId(downloadId);
    }

    /**
     *
     * 获取CustomWebView对象
     *
     */
    @Override
    public CustomWebView getWebView() {
        // Always the activity's current web view, so script loads and back navigation target
        // whichever page is on top.
        return this.getWebViewActivity().getCurrentWebView();
    }

}
