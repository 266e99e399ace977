/*
 * Singleton entry point for API posts and file downloads. request, requestDefault and
 * requestWithRetryFlag all end in doRequest. doRequest creates a HostResolver, gives it an
 * HttpRequestCallback that holds the request data and the resolver itself, and starts resolving
 * the url. That callback then calls buildRequest. download enqueues a file download and registers
 * the caller's callback with the app's download receiver.
 */
package com.calravo.purchase.app.http;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.calravo.core.download.DownloadManager;
import com.calravo.core.download.request.DownloadRequest;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.builder.PostRequestBuilder;
import com.calravo.core.network.filter.impl.NetworkRequestFilter;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.dns.HostResolver;
import com.calravo.purchase.download.receiver.DownLoadBroadcastReceiver;

import java.io.File;

/**
 * A manager for making API requests and downloads.
 */
public final class RequestManager {

	/**
	 * Private so that instances come only from getInstance.
	 */
	private RequestManager(){
		// do nothing
	}

	public final static RequestManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
	 * initialization rules make that thread-safe.
	 */
	private static class InstanceHolder {
		private static final RequestManager INSTANCE = new RequestManager();
	}


	/**
	 * The retry flag is false here, but the caller's policy is still kept. ErrorRetryListener
	 * decides host retries from the policy, not from this flag.
	 */
	public <T> void request(String host, String request, Class<T> responseType,
			HttpCallback<T> callback, RetryPolicy retryPolicy) {
		doRequest(host, request, responseType, callback, false, retryPolicy);
	}

	/** The form without a retry policy: the default one, as requestDefault. */
	public <T> void request(String host, String request, Class<T> responseType,
			HttpCallback<T> callback) {
		requestDefault(host, request, responseType, callback);
	}

	/**
	 * The only public form that can set enableRetry to true; the policy is fixed at
	 * CountedRetryPolicy(5000, 2, 1.0F).
	 */
	public <T> void requestWithRetryFlag(String host, String request, Class<T> responseType,
			HttpCallback<T> callback, boolean enableRetry) {
		doRequest(host, request, responseType, callback, enableRetry,
				new CountedRetryPolicy(5000, 2, 1.0F));
	}

	public <T> void requestDefault(String host, String request, Class<T> responseType,
			HttpCallback<T> callback) {
		// Same fixed policy as requestWithRetryFlag, with the flag off.
		doRequest(host, request, responseType, callback, false,
				new CountedRetryPolicy(5000, 2, 1.0F));
	}

	/**
	 * Execute the request with the provided params.
	 *
	 * @param <T> Response Type Parameter
	 * @param url The request url
	 * @param request The request parameters
	 * @param responseType Response class type
	 * @param callback The response callback
	 * @param hasRetry Whether the request has retry while response error
	 */
	private <T> void doRequest(String url, String request, Class<T> responseType,
			HttpCallback<T> callback, boolean hasRetry, RetryPolicy retryPolicy) {
		// A new resolver for each request. Passing it into the callback lets ErrorRetryListener
		// use this same resolver and its remaining retries for later attempts.
		HostResolver retryRequest = new HostResolver();
		// The callback is set before resolve starts, so the resolved host has somewhere to go.
		retryRequest.setCallback(new HttpRequestCallback(this, callback, url, request, responseType, retryPolicy, retryRequest, hasRetry));
		// Just start!
		retryRequest.resolve(url);
	}

    final <T> Request<?> buildRequest(String finalHost, String request, String requestPath, Class<T> responseType, Response.Listener<T> listener, Response.ErrorListener errorListener, boolean hasRetry, RetryPolicy retryPolicy) {
        // The resolved host string is the post target, and requestPath is sent as the body.
        PostRequestBuilder builder = NetWork.getDefault().post(request).setBody(requestPath);
        // The Host header is set only for a non-empty name that is not an IP address, so a server
        // reached at the resolved target still sees the original name.
        if (!TextUtils.isEmpty(finalHost) && !StringUtils.isIpAddress(finalHost)) {
            builder.addHeader("Host", finalHost);
        }
        return builder.typed(responseType)
                .setRequestFilter(new NetworkRequestFilter())
                .setListener(listener)
                .setErrorListener(errorListener)
                .setRetryEnabled(hasRetry)
                .setRetryPolicy(retryPolicy);
    }

	public long download(String url, String name, boolean showNotification, DownLoadBroadcastReceiver.DownloadCallback callback) {
		// A null url or name returns -1 without starting anything and without calling the
		// callback.
		if (url == null || name == null) {
			return -1;
		}

        // The file is prepared before enqueueing; getDownloadFile below decides where it lives.
        FileUtils.prepareFile(CalravoApplication.getAppContext(), name);

		// Start to download
        AppManager.getInstance().ensureDownloadReceiver();
		DownloadManager dm = new DownloadManager(CalravoApplication.getAppContext());
		DownloadRequest request = new DownloadRequest(Uri.parse(url));
	    request.setDestinationUri(Uri.fromFile(getDownloadFile(name)));
		if (showNotification) {
			request.setNotificationVisibility(2);
		}
		request.setVisibleInDownloadsUi(false);
		request.setAllowedOverRoaming(false);
		// The download is hidden from the downloads UI and is not allowed while roaming.
		long downloadid = dm.enqueue(request);

		// A non-negative id means the enqueue worked, and the callback is stored under that id.
		if (0 <= downloadid) {
			// If the enqueue succeeds
			AppManager.getInstance().getDownloadReceiver().registerCallback(downloadid, callback);
		} else {
			if (callback != null) {
				// On failure the callback, if any, hears about it at once, with the negative id as
				// the last argument.
				callback.onDownloadFailed(null, -1, downloadid);
			}
		}
		return downloadid;
	}

	private File getDownloadFile(String name) {
		// A name that FileUtils.isFilePath accepts is used as a path. Any other name goes into the
		// app's files directory; for example, "update.apk" becomes getFilesDir()/update.apk.
		if (FileUtils.isFilePath(name)) {
			return new File(name);
		}
		return new File(CalravoApplication.getAppContext().getFilesDir(), name);
	}

}
