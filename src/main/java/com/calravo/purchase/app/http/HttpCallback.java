package com.calravo.purchase.app.http;

import com.android.volley.VolleyError;

public abstract class HttpCallback<T> {
	
	private boolean mIsErrorTrack = true;
	
	public HttpCallback() {
	}
	
	/**
	 * @see #isErrorTrack()
	 * @param isErrorTrack
	 */
	public HttpCallback(boolean isErrorTrack) {
		mIsErrorTrack = isErrorTrack;
	}
	
	/**
	 * Whether errors of this request are tracked.
	 */
	public boolean isErrorTrack() {
		return mIsErrorTrack;
	}
	
	public abstract void onResponse(T object);
	public abstract void onErrorResponse(VolleyError error);
}
