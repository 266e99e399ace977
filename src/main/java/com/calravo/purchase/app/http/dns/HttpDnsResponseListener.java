/*
 * Passes a successful HTTP DNS reply through the parser's parseResponse and hands the resulting
 * cache, possibly null, to onResult.
 */
package com.calravo.purchase.app.http.dns;

import com.android.volley.Response;

class HttpDnsResponseListener implements Response.Listener<String> {

    final HttpDnsParser parser;

    HttpDnsResponseListener(HttpDnsParser parser) {
        this.parser = parser;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        DnsCache dnsCache = parser.parseResponse(response);
        parser.onResult(dnsCache);
    }
}
