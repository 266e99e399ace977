/*
 * Builds a Volley DefaultRetryPolicy and keeps its own copy of the retry count, so a caller
 * holding this subclass can read the count back.
 */
package com.calravo.purchase.app.http;

import com.android.volley.DefaultRetryPolicy;

/**
 * Volley's DefaultRetryPolicy that also tells its maximum number of retries, which Volley's
 * RetryPolicy does not expose. ErrorRetryListener tries no other host when it is 0.
 */
public class CountedRetryPolicy extends DefaultRetryPolicy {

	private final int maxRetryNum;

	public CountedRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
		// Set from the same argument passed to super, so the two counts always agree.
		this.maxRetryNum = maxNumRetries;
	}

	public int getMaxRetryNum() {
		return maxRetryNum;
	}
}
