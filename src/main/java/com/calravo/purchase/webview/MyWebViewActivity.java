/*
 * Hosts a web page in a WebView and wires it to a JsBridge. onCreate builds the bridge, then
 * parseIntentParams derives the WebViewParams from a URI query, a template query or a serialized
 * extra, and either finishes or sets up the progress bar and top bar and starts loading. Page
 * callbacks drive the progress bar and inject configured scripts once a load finishes. JSParams
 * events posted on EventBus are forwarded to the bridge's callBack, which is how other components
 * answer a page's request.
 */
package com.calravo.purchase.webview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.webview.BaseWebViewActivity;
import com.calravo.core.webview.WebViewDelegate;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.dns.HostResolver;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.download.receiver.DownloadCompleteHandler;
import com.calravo.purchase.pay.unionpay.UnionPay;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.webview.component.TopBar;
import com.calravo.purchase.webview.component.WebViewParams;
import com.calravo.purchase.webview.client.ActivityWebChromeClient;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;

public class MyWebViewActivity extends BaseWebViewActivity {

    private ProgressBar progressBar;
    private TopBar webViewHelper;
    WebViewParams params;
    private String template;
    JsBridge jsBridge;

    /**
     * Packs title and url into a WebViewParams under the "params" extra, the fallback that
     * parseIntentParams reads; a null context does nothing, and the transition animation is
     * overridden only when the context is an Activity.
     */
    public static void start(Context context, String title, String url) {
        if (context != null) {
            Intent intent = new Intent(context, MyWebViewActivity.class);
            WebViewParams params = new WebViewParams();
            params.setTitle(title);
            params.setUrl(url);
            intent.putExtra("params", params);
            ActivityUtils.startActivity(context, intent);
            if (context instanceof Activity) {
                AppUtils.overrideTransitionAnim((Activity) context, false);
            }

        }
    }

    @Override
    protected WebViewDelegate createDelegate() {
        return createWebViewDelegate();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityUtils.prepareWindow(this);
        ActivityUtils.prepareTheme(this);
        super.onCreate(savedInstanceState);

        // The bridge must exist before parseIntentParams, because that call can reach loadUrl,
        // which hands jsBridge to loadPage.
        jsBridge = new JsBridge(getDelegate());
        parseIntentParams();

        startService(new Intent(getResources().getString(R.string.provider_action)).setPackage(getPackageName()));
        // Registration enables onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void parseIntentParams() {
        Bundle bundles = getIntent().getExtras();
        // Order of precedence: a URI whose query parameter parses wins; otherwise a "WEB" template
        // with a non-empty query string is parsed from JSON; in every other case the serialized
        // "params" extra is used.
        if (handleUriIntent(getIntent())) {
            // 如果是uri的跳转uri方式 直接调用
        }
        // 如果是模板页面跳转过来的话
        else if (bundles != null) {
            String query = bundles.getString("query");
            template = bundles.getString("template");
            if (template != null && "WEB".equals(template)) {
                if (TextUtils.isEmpty(query)) {
                    params = (WebViewParams) getIntent().getSerializableExtra("params");
                } else {
                    try {
                        Logger.info("query---" + query);
                        // A malformed query leaves params null, which the check below turns into a
                        // toast and finish.
                        params = JSON.parseObject(query, WebViewParams.class);
                    } catch (Exception e) {
                        params = null;
                        Logger.debug(e.getMessage());
                    }
                }
            } else {
                params = (WebViewParams) getIntent().getSerializableExtra("params");
            }
        } else {
            params = (WebViewParams) getIntent().getSerializableExtra("params");
        }

        // Without params or a URL the activity finishes early, leaving progressBar and
        // webViewHelper unset.
        if (params == null || params.getUrl() == null) {
            ToastUtils.showLong(this, "传递的参数有误");
            finish();
        } else {
            // The progress bar and top bar are set up before loadUrl because the page callbacks
            // use them.
            progressBar = (ProgressBar) mViewFinder.findView(R.id.pb_top);
            applyProgressStyle();
            webViewHelper = new TopBar(this);
            loadUrl();
        }
    }

    /**
     * Returns true only when the intent carries data whose "query" parameter parses into
     * WebViewParams; host, path, url and title are only logged. On a parse failure params is set
     * to null and false is returned, so the extras are tried next.
     */
    private boolean handleUriIntent(Intent intent) {
        boolean result = false;
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        Logger.warn("yedr[MyWebViewActivity]", "intent-->" + intent + "; scheme-->" + scheme + "; uri-->" + uri);
        if (uri != null) {
            String host = uri.getHost();
            String path = uri.getPath();
            String dataString = intent.getDataString();
            String queryString = uri.getQuery();
            String url = uri.getQueryParameter("url");
            String title = uri.getQueryParameter("title");
            String query = uri.getQueryParameter("query");
            Logger.warn("yedr[MyWebViewActivity]", "host-->" + host + "; path-->" + path + "; dataString-->"
                    + dataString + "; queryString-->" + queryString + "; url-->" + url + "; title-->" + title);
            if (!TextUtils.isEmpty(query)) {
                try {
                    params = JSON.parseObject(query, WebViewParams.class);
                    result = true;
                } catch (Exception e) {
                    params = null;
                    Logger.error("yedr[MyWebViewActivity]", e.getMessage());
                }
            }
        }

        return result;
    }

    private void loadUrl() {
        Logger.verbose("yedr[MyWebViewActivity]", "WebView loadUrl-->" + params.getUrl());
        // URLs that the settings flag with isHttpDomainName go through HostResolver with a
        // ParsedUrlCallback bound to this activity, and this method returns without loading; other
        // URLs load at once with the bridge registered under WEBVIEW_INTERFACE_NAME.
        if(AppManager.getInstance().getSettings().isHttpDomainName(params.getUrl())){
            HostResolver resolver = new HostResolver();
            resolver.setCallback(new ParsedUrlCallback(this));
            resolver.resolve(params.getUrl());
        } else {
            loadPage(null, params.getUrl(), jsBridge,JsBridge.WEBVIEW_INTERFACE_NAME);
        }
    }

    private void applyProgressStyle() {
        // Any stored sex other than SEX_GIRL gets the boy drawable.
        if (AppPreferences.getInstance().getSex(this) == Sex.SEX_GIRL) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.webview_progressbar_bg_girl));
        } else {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.webview_progressbar_bg_boy));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void onBackPressed() {
        // The cast holds because createDelegate returns createWebViewDelegate's
        // ActivityWebChromeClient. Back first closes a custom view shown by the chrome client and
        // leaves the activity only when none was showing.
        if (!((ActivityWebChromeClient) getDelegate()).hideCustomViewIfShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // endPage here pairs with startPage in onResume for the same simple class name.
        UmengStat.endPage(getClass().getSimpleName());
        UmengStat.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        UmengStat.startPage(getClass()
                .getSimpleName());
        UmengStat.onResume(this);
    }

    public void bindDownloadId(long downId) {
        // Registers a DownloadCompleteHandler for this download id with the app-wide download
        // receiver.
        AppManager.getInstance().getDownloadReceiver().registerCallback(downId, new DownloadCompleteHandler(true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The release is guarded so that a failure there still lets the EventBus unregister run.
        try {
            releaseWebView();
        } catch (Exception e) {
            Logger.verbose(e.getMessage());
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 销毁web页面，进行一系列的销毁操作
     */
    private void releaseWebView() {
        if (webView != null) {
            // Clears the in-memory cache (clearCache(false) keeps disk files), the history and
            // stored form data, then detaches the view from its parent and removes its children.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.clearCache(false);
            webView.clearHistory();
            WebViewDatabase.getInstance(this).clearFormData();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null)
                parent.removeView(webView);
            webView.removeAllViews();
            // Destruction is deferred on a Timer by ViewConfiguration's zoom-controls timeout, the
            // delay before zoom controls auto-hide.
            long delay = ViewConfiguration.getZoomControlsTimeout();
            Timer timer = new Timer();
            timer.schedule(new DestroyWebViewTimerTask(this), delay);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Logger.debug("yedr[MyWebViewActivity]", "onPageStarted(), url--" + url);
        // Each load restarts the bar at 0; onProgressChanged advances it, and onPageFinished sets
        // 100 and hides it.
        progressBar.setProgress(0);
        show(progressBar);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Logger.debug("yedr[MyWebViewActivity]", "onPageFinished(), url--" + url);
        progressBar.setProgress(100);
        hide(progressBar);
        // An optional script from params runs first. The settings' jsCode is then injected once
        // for every configured domain string the URL contains, so a URL matching two entries runs
        // it twice.
        if(this.params.getRunJs() != null){
            ((ActivityWebChromeClient) getDelegate()).loadRawUrl(this.params.getRunJs(),true);
        }
        if (AppManager.getInstance().getSettings() != null) {
            List<String> urlList = AppManager.getInstance().getSettings().getJsDomain();
            String js = AppManager.getInstance().getSettings().getJsCode();
            for (String temp : urlList) {
                if (url.contains(temp)) {
                    ((ActivityWebChromeClient) getDelegate()).loadRawUrl(js,true);
                }
            }
        }
        afterPageFinished();
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        webViewHelper.setTitle(title);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    protected ActivityWebChromeClient createWebViewDelegate() {
        return new ActivityWebChromeClient(this);
    }

    public WebViewParams getWebViewParams() {
        return params;
    }

    public void onEventMainThread(JSParams jsParams) {
        // Lets any component answer a page call by posting a JSParams event; EventBus delivers it
        // on the main thread, and its method, code and value go to callBack.
        jsBridge.callBack(jsParams.getMethod(), jsParams.getCode(), jsParams.getValue());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result, whatever its request code, is also passed to a new UnionPay
        // instance.
        new UnionPay(this).onPayResult(requestCode, resultCode, intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
