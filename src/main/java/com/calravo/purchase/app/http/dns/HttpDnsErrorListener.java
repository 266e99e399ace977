/*
 * Turns a failed HTTP DNS request into onResult(null) after logging it, so the parser's subclass
 * falls back the same way it does for an unusable reply.
 */
package com.calravo.purchase.app.http.dns;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;

class HttpDnsErrorListener implements Response.ErrorListener {

    final HttpDnsParser parser;

    HttpDnsErrorListener(HttpDnsParser parser) {
        this.parser = parser;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("yedr[HttpDnsParser]", "NetWorkError-->" + error);
        parser.onResult(null);
    }
}
