/*
 * Hosts a web page inside an activity. onCreate inflates the subclass's layout, moves its
 * CustomWebView into a ViewFlipper, obtains the delegate, and wires the view's clients to it. When
 * the delegate is also a WebViewCallback, it receives client events, downloads and file-chooser
 * results; otherwise the clients get null. The activity is the WebPageListener: it logs page
 * events and takes page titles. Lifecycle calls act on whichever web view the flipper shows.
 */
package com.calravo.core.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.calravo.core.R;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.webview.component.CustomWebChromeClient;
import com.calravo.core.webview.component.CustomWebView;
import com.calravo.core.webview.component.CustomWebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * An activity that shows web pages: its layout (getLayoutId) holds a CustomWebView with the id
 * "webview", which is put in a ViewFlipper (getViewFlipper). The delegate (createDelegate) is the
 * page's host for the clients and the script bridge; this activity listens to the page.
 */
public abstract class BaseWebViewActivity extends BaseCoreActivity implements WebPageListener {

    private static final String TAG = "BaseWebViewActivity";

    public CustomWebView webView;
    private ViewFlipper viewFlipper;
    private WebViewDelegate delegate;

    protected abstract int getLayoutId();

    protected abstract WebViewDelegate createDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        webView = (CustomWebView) findViewById(R.id.webview);
        // The order matters: the web view must be found before it is wrapped, and the delegate
        // must exist before setupWebView, which reads it.
        viewFlipper = wrapInFlipper(webView);
        delegate = createDelegate();
        setupWebView(webView);
    }

    /**
     * Puts the web view in a ViewFlipper at its place in the layout.
     */
    private ViewFlipper wrapInFlipper(CustomWebView view) {
        ViewFlipper flipper = new ViewFlipper(this);
        flipper.setId(R.id.viewFlipper);
        // The web view must already sit in a ViewGroup. The flipper takes its index and its
        // original layout params, so it fills the same slot among its siblings, and the web view
        // then fills the flipper.
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeView(view);
        flipper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(flipper, index, params);
        return flipper;
    }

    private void setupWebView(CustomWebView view) {
        // A delegate that is not a WebViewCallback gives null here, so both clients get null and
        // no download listener is set.
        final WebViewCallback callback = delegate instanceof WebViewCallback ? (WebViewCallback) delegate : null;
        view.setWebViewClient(new CustomWebViewClient(callback, this));
        view.setWebChromeClient(new CustomWebChromeClient(callback, this));
        if (callback != null) {
            view.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                            long contentLength) {
                    callback.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            });
        }
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * Null until onCreate has run createDelegate.
     */
    public WebViewDelegate getDelegate() {
        return delegate;
    }

    public ViewFlipper getViewFlipper() {
        return viewFlipper;
    }

    public CustomWebView getWebView() {
        return webView;
    }

    /**
     * The web view on show (the last one opened).
     */
    public CustomWebView getCurrentWebView() {
        // Falls back to the first web view when the flipper shows something other than a
        // CustomWebView.
        if (viewFlipper != null && viewFlipper.getCurrentView() instanceof CustomWebView) {
            return (CustomWebView) viewFlipper.getCurrentView();
        }
        return webView;
    }

    /**
     * Loads the URL in the web view with the script interface added under interfaceName; host,
     * when given, is sent as the Host header (the URL may name the server by IP).
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void loadPage(String host, String url, Object jsInterface, String interfaceName) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The interface is added before loadUrl so the page being loaded can call it; if either
        // argument is null, nothing is added.
        if (jsInterface != null && interfaceName != null) {
            webView.addJavascriptInterface(jsInterface, interfaceName);
        }
        String target = CustomWebView.normalizeUrl(url);
        // The Host header is sent only when host differs from the URL's host. For host "a.b.com"
        // and a URL naming "c.d.com", loadUrl gets {Host: a.b.com}. A matching or empty host loads
        // without extra headers.
        if (!TextUtils.isEmpty(host) && !TextUtils.equals(host, Uri.parse(target).getHost())) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Host", host);
            webView.loadUrl(target, headers);
        } else {
            webView.loadUrl(target);
        }
    }

    /**
     * Called when the user goes back a page; the progress shown is of the page before.
     */
    public void onNavigateBack() {
        Logger.debug(TAG, "navigate back from " + (getCurrentWebView() != null ? getCurrentWebView().getUrl() : null));
    }

    /**
     * Called by subclasses once a page has finished: the cookies it set are saved.
     */
    protected void afterPageFinished() {
        CookieManager.getInstance().flush();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.debug(TAG, "onPageStarted " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.debug(TAG, "onPageFinished " + url);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        setTitle(title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    @Override
    public void onMessage(String info) {
        Logger.debug(TAG, "console: " + info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the web view on show is activated or deactivated; other web views in the flipper
        // are not touched here.
        if (getCurrentWebView() != null) {
            getCurrentWebView().activate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getCurrentWebView() != null) {
            getCurrentWebView().deactivate();
        }
    }

    /**
     * Hands a file chooser's result to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. Any result is also ignored when the delegate has no
        // callbacks holding the page's pending chooser.
        if (requestCode != CustomWebChromeClient.FILE_CHOOSER_REQUEST || !(delegate instanceof WebViewCallback)) {
            return;
        }
        WebViewCallback callback = (WebViewCallback) delegate;
        // The newer multi-file callback takes precedence. Each callback is cleared after one
        // delivery so the same result is never delivered twice.
        if (callback.getUploadMessageAboveL() != null) {
            callback.getUploadMessageAboveL().onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            callback.setUploadMessageAboveL(null);
        } else if (callback.getUploadMessage() != null) {
            // A cancelled chooser or missing data sends null, so the page's pending request still
            // gets an answer.
            callback.getUploadMessage().onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
            callback.setUploadMessage(null);
        }
    }
}
