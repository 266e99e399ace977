/*
 * Shared chrome-client behaviour for the app's WebViews: subclasses supply getActivity and
 * getWebView, and this class uses them to run script or URLs, show full-screen video over the
 * window, and turn WebView downloads into a confirm dialog whose listener queues the file. It also
 * keeps the file-chooser callbacks for both upload APIs and filters URLs that must not load.
 * Full-screen state lives in customView, customViewContainer, customViewCallback and
 * originalOrientation, which showCustomView sets together and hideCustomView clears.
 */
package com.calravo.purchase.webview.client;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.calravo.core.download.DownloadManager;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.dialog.DialogUtil;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.webview.WebViewCallback;
import com.calravo.purchase.R;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

/**
 * WebChromeClient 的基类
 *
 */
public abstract class BaseWebChromeClient implements WebViewCallback {

    // file upload callbacks (below L / above L)
    private ValueCallback<Uri> uploadMessage = null;
    /**
     * Upload callbacks are only stored here; callers set them when a file chooser opens and read
     * them back to deliver the chosen files.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL = null;
    // video
    private View customView;
    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int originalOrientation;
    /**
     * Shared layout params that make both the video and its container fill the parent.
     */
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public BaseWebChromeClient() {
    }

    /**
     * 加载Url,如果是Js且系统支持,则使用evaluateJavascript,否则使用loadUrl
     * @param url url
     * @param isJs 是否是js
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void loadRawUrl(String url, boolean isJs) {
        // Any Throwable, including one from a null web view, is logged and swallowed, so a failed
        // load never reaches the caller.
        try {
            if (isJs) {
                // From KitKat on, evaluateJavascript runs the script and JsResultCallback logs its
                // result; older versions use CustomWebView.loadJavascript.
                if (DeviceUtils.hasKitKat()) {
                    getWebView().evaluateJavascript(url, new JsResultCallback(this));
                } else {
                    getWebView().loadJavascript(url);
                }
            } else {
                getWebView().loadUrl(url);
            }
        } catch (Throwable e) {
            Logger.error("loadRawUrl::Exception::", e);
        }
    }

    /**
     *
     * 设置file upload callback (在L以下)
     *
     */
    @Override
    public void setUploadMessage(ValueCallback<Uri> uploadMsg) {
        this.uploadMessage = uploadMsg;
    }

    /**
     *
     * 获取file upload callback (在L以下)
     *
     */
    @Override
    public ValueCallback<Uri> getUploadMessage() {
        return this.uploadMessage;
    }

    /**
     *
     * 设置file upload callback (在L以上)
     *
     */
    @Override
    public void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMsgAboveL) {
        this.uploadMessageAboveL = uploadMsgAboveL;
    }

    /**
     *
     * 获取file upload callback (在L以上)
     *
     */
    @Override
    public ValueCallback<Uri[]> getUploadMessageAboveL() {
        return this.uploadMessageAboveL;
    }

    /**
     * Returns true when full-screen video was showing and has now been closed, so a back press is
     * consumed.
     */
    public boolean hideCustomViewIfShowing() {
        if (customView != null) {
            hideCustomView();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showCustomView(View paramView, int paramInt,
                                     WebChromeClient.CustomViewCallback paramCustomViewCallback) {
        // A second custom view that arrives while one is showing is refused at once by telling its
        // callback it is hidden.
        if (this.customView != null) {
            paramCustomViewCallback.onCustomViewHidden();
            return;
        }
        // -1 means keep the current orientation.
        if (paramInt == -1) {
            paramInt = getActivity().getRequestedOrientation();
        }
        // The orientation is saved before the change so hideCustomView can restore it.
        this.originalOrientation = getActivity().getRequestedOrientation();
        // The container goes onto the window's decor view so it covers the whole activity, WebView
        // included.
        FrameLayout localFrameLayout = (FrameLayout) getActivity().getWindow()
                .getDecorView();
        this.customViewContainer = new BlackFrameLayout(getActivity());
        this.customViewContainer.addView(paramView, FULL_SCREEN_PARAMS);
        localFrameLayout.addView(this.customViewContainer, FULL_SCREEN_PARAMS);
        this.customView = paramView;
        this.customViewCallback = paramCustomViewCallback;
        getActivity().setRequestedOrientation(paramInt);
    }

    @Override
    public void hideCustomView() {
        // Does nothing when no custom view is showing; otherwise it removes the container, clears
        // the state, tells WebView the view is hidden and restores the saved orientation.
        if (this.customView != null) {
            FrameLayout localFrameLayout = (FrameLayout) getActivity().getWindow()
                    .getDecorView();
            localFrameLayout.removeView(this.customViewContainer);
            this.customViewContainer = null;
            this.customView = null;
            this.customViewCallback.onCustomViewHidden();
            getActivity().setRequestedOrientation(this.originalOrientation);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                            String mimeType, long contentLength) {
        // A missing or finishing activity cannot host the dialog, so the download is dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog shows the URL; only its confirm button starts the download, through
        // DownloadConfirmListener, which also receives contentDisposition for naming.
        DialogUtil.createDialog(getActivity(), getActivity().getString(R.string.Download), url, -1,
                getActivity().getString(R.string.dialog_exit_button_commit),
                getActivity().getString(R.string.dialog_exit_button_cancel),
                new DownloadConfirmListener(this, url, contentDisposition)).show();
    }

    String guessFileName(String url, String contentDisposition) {
        // We try to get the filename from the URL
        String tmpFileName = url.substring(url.lastIndexOf("/") + 1);
        if (tmpFileName.contains("?")) {
            tmpFileName = tmpFileName.substring(0, tmpFileName.indexOf("?"));
        }
        // check the contentDisposition for an attachment filename
        Header contentDispHeader = new BasicHeader("Content-Disposition",
                contentDisposition);
        HeaderElement[] contentDispElements = contentDispHeader.getElements();
        if (contentDispElements.length > 0) {
            HeaderElement document = contentDispElements[0];
            if (document.getName().equalsIgnoreCase("attachment")) {
                NameValuePair attachmentFileName = document
                        .getParameterByName("filename");
                if (attachmentFileName != null) {
                    tmpFileName = attachmentFileName.getValue();
                }
            }
        }
        return lastPathSegment(tmpFileName);
    }

    private static String lastPathSegment(String name) {
        if (name == null) {
            return null;
        }
        // Drops everything up to the last slash or backslash, so ../x becomes x; a bare . or ..
        // becomes an empty name.
        String segment = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (".".equals(segment) || "..".equals(segment)) {
            return "";
        }
        return segment;
    }

    /**
     * Built from the external storage root and the public Downloads folder;
     * DownloadConfirmListener uses it in its log line.
     */
    String getDownloadPath(String fileName) {
        return Environment.getExternalStorageDirectory().toString()
                + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + fileName;
    }

    /**
     * Created lazily by DownloadConfirmListener on the first confirmed download and reused after
     * that.
     */
    DownloadManager downloadManager ;

    /**
     * Black backdrop for full-screen video that consumes every touch, so taps never reach the
     * views beneath it.
     */
    static class BlackFrameLayout extends FrameLayout {
        public BlackFrameLayout(Context paramContext) {
            super(paramContext);
            setBackgroundColor(paramContext.getResources().getColor(
                    android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }


    /**
     * 下载已经开始
     * @param downloadId 下载Id
     */
    protected void onDownloadStarted(long downloadId) {
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Returns true for two fixed prefixes and the ThirdPartyUtils scheme without launching
        // anything here; ActivityWebChromeClient adds the external launch for that scheme.
        if (url.startsWith("itaobao://")
                || url.startsWith("intent://a.m.taobao.com")
                || url.startsWith(ThirdPartyUtils.getTaobaoSchemas())) {
            return true;
        }
        return false;
    }

}
