/*
 * Bridges download events from the product image web view to the WebViewContext presenter.
 */
package com.calravo.purchase.microshop.productdetailnew.fragment;

import android.webkit.DownloadListener;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.microshop.productdetailnew.controller.WebViewContext;

class ImageDownloadListener implements DownloadListener {
    final ProductImageFragment fragment;
    final WebViewContext presenter;
    
    ImageDownloadListener(ProductImageFragment fragment, WebViewContext presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }
    
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Logger.log("url---" + url);
        // Each download is logged by URL and then passed on with all of its arguments unchanged,
        // so how the file is handled is decided by the presenter alone.
        presenter.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
    }
}
