/*
 * Shows a product image page in a CustomWebView that is set up once the view is created and is
 * loaded only while progress is still 0. Loads are triggered by activity creation or a visibility
 * hint while visible, and by any ShopCartAnimationController event. The URL goes straight to
 * loadUrl or, when the settings report an HTTP domain name, through HostResolver and
 * LoadUrlCallback. Page callbacks update progress, and onDestroy clears cache, history and form
 * data before a timer hands the final destroy to DestroyWebViewTask.
 */
package com.calravo.purchase.microshop.productdetailnew.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;

import com.calravo.core.fragment.BaseFragment;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.webview.WebPageListener;
import com.calravo.core.webview.component.CustomWebChromeClient;
import com.calravo.core.webview.component.CustomWebView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.dns.HostResolver;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.productdetailnew.NoOpWebViewClient;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.productdetailnew.activity.ShopCartAnimationController;
import com.calravo.purchase.microshop.productdetailnew.controller.WebViewContext;
import com.calravo.purchase.webview.JsBridge;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ProductImageFragment extends BaseFragment implements WebPageListener {

	private String productImageUrl;
	/**
	 * Package-private so the destroy task, runnable and client can reach it; it is set to null
	 * only after the delayed destroy.
	 */
	CustomWebView webView;

	/**
	 * Values in between come from onProgressChanged, and any nonzero value stops loadIfVisible
	 * from loading again.
	 */
	private int progress = 0; // 0:表示页面未加载完成; 100: 表示页面加载完成
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle arguments = getArguments();
		productImageUrl = AppUtils.getBundleString(arguments, "product_image_url");
		EventBus.getDefault().register(this);
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void initView() {
		super.initView();
		
		if (viewHelper == null) {
			viewHelper = new ViewFinder(rootView);
		}

		webView = (CustomWebView) viewHelper.findView(R.id.webView);
		webView.setScrollbarFadingEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		if (DeviceUtils.isHoneycombOrLater()) {
			webView.setLayerType(View.LAYER_TYPE_NONE, null);
		}
		// The cast requires a ProductDetailActivity host; this one presenter is shared by the
		// client, chrome client, JavaScript bridge and download listener.
		WebViewContext presenter = new WebViewContext((ProductDetailActivity) getActivity(), webView);
		NoOpWebViewClient listener = new NoOpWebViewClient();
		webView.getSettings().setSupportMultipleWindows(false);
		webView.getSettings().setUseWideViewPort(false);
		WebViewClient webViewClient = new ImageWebViewClient(this, presenter, listener);
		webView.setWebViewClient(webViewClient);
		// This fragment is the chrome client's page listener, while the web view client is given a
		// NoOpWebViewClient as its listener.
		WebChromeClient webChromeClient = new CustomWebChromeClient(presenter, this);
		webView.setWebChromeClient(webChromeClient);
		Object jsBrige = new JsBridge(presenter);
		// Page scripts reach the bridge under the name CcjJSBridgeInstance.
		webView.addJavascriptInterface(jsBrige, "CcjJSBridgeInstance");
		webView.setDownloadListener(new ImageDownloadListener(this, presenter));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isVisibleToUser()) {
			loadIfVisible();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 当用户可见时加载
		if (isVisibleToUser()) {
			loadIfVisible();
		}
	}

	public void onEventMainThread(ShopCartAnimationController event) {
		// 接受EventBus的订阅，在订阅在主线程中执行
		loadIfVisible();
	}

	private void loadIfVisible() {
		// 页面未开始加载(progress=0)时执行加载图片
		if (webView != null && progress == 0) {
			loadImage();
		}
	}

	public static ProductImageFragment newInstance(Bundle bundle) {
		ProductImageFragment imageFragment = new ProductImageFragment();
		imageFragment.setArguments(bundle);
		return imageFragment;
	}
	
	@Override
	protected View createView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		return arg0.inflate(R.layout.fragment_product_image_view, arg1, false);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.debug("dev", "onPageStarted");
		progress = 0;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		webView.performClick();
		Logger.debug("dev", "onPageFinished");
		// Setting 100 here makes later visibility changes and events skip reloading.
		progress = 100;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		Logger.debug("dev", "onProgressChanged, progress-->" + newProgress);
		progress = newProgress;
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {

	}

	@Override
	public void onReceivedTitle(WebView view, String title) {

	}

	@Override
	public void onMessage(String info) {

	}

	@Override
	public void onDestroy() {
		destroyWebView();
		
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * destroy掉CustomWebView
	 */
	private void destroyWebView() {
		if (webView != null) {
			webView.clearCache(false);
			webView.clearHistory();
			WebViewDatabase.getInstance(getActivity()).clearFormData();
			webView.removeAllViews();
			// 延迟销毁WebView
			long delay = ViewConfiguration.getZoomControlsTimeout();
			TimerTask destroyWebViewTask = new DestroyWebViewTask(this);
			new Timer().schedule(destroyWebViewTask, delay);
		}
	}
	
	private void loadImage() {
		AppManager appManager = AppManager.getInstance();
		// URLs that are not domain names load at once; domain URLs are resolved first and loaded
		// when LoadUrlCallback receives the resolved URL.
		if (!appManager.getSettings().isHttpDomainName(productImageUrl)) {
			loadUrl(productImageUrl);
			return;
		}

		HostResolver dnsResolver = new HostResolver();
		dnsResolver.setCallback(new LoadUrlCallback(this));
		dnsResolver.resolve(productImageUrl);
	}

	/**
	 * 加载url时增加额外的header，禁止webview缓存
	 */
	void loadUrl(String url){
		Map<String, String> header = new HashMap<String,String>(3);
		header.put("Pragma", "no-cache,no-store,must-revalidate");
		header.put("Cache-Control", "no-cache");
		webView.loadUrl(url, header);
	}
}
