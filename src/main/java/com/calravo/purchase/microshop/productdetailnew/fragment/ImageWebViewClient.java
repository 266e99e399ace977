/*
 * Web view client for the product image page that keeps the shared client's presenter and page
 * listener, and simulates a click on the owning fragment's web view whenever a page finishes.
 */
package com.calravo.purchase.microshop.productdetailnew.fragment;

import android.webkit.WebView;

import com.calravo.core.webview.WebPageListener;
import com.calravo.core.webview.WebViewCallback;
import com.calravo.core.webview.component.CustomWebViewClient;

class ImageWebViewClient extends CustomWebViewClient {
	final ProductImageFragment fragment;
	
	ImageWebViewClient(ProductImageFragment fragment,
			WebViewCallback presenter, WebPageListener view) {
		super(presenter, view);
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		fragment.webView.performClick();
	}
}
