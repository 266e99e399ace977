/*
 * Receives the URL produced by host resolution and hands it to the fragment's loadUrl, which adds
 * the no-cache headers.
 */
package com.calravo.purchase.microshop.productdetailnew.fragment;

import com.calravo.purchase.app.http.dns.HostResolver;

class LoadUrlCallback implements HostResolver.ResolveCallback {
	final ProductImageFragment fragment;
	
	LoadUrlCallback(ProductImageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResolved(String newUrl) {
		fragment.loadUrl(newUrl);
	}
}
