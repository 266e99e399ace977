/*
 * Queries an HTTP DNS server for a host and turns the text reply into a CACHE_LEVEL_HTTP DnsCache.
 * Subclasses receive the outcome through onResult, where null means no usable reply. The request
 * goes through NetWork with listeners that call back into parseResponse and onResult.
 */
package com.calravo.purchase.app.http.dns;

import android.text.TextUtils;

import com.calravo.core.network.NetWork;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.app.util.AppUtils;

/**
 * <B>HttpDNS解析</B><br>
 * 返回结果格式：ip;ip;ip;ip,ttl<br>
 *
 */
public abstract class HttpDnsParser {

    public void parse(String host) {
        requestDns(host);
    }

    private void requestDns(String host) {
        // When HTTP DNS is switched off in settings, onResult(null) runs at once and
        // synchronously.
        if (!AppManager.getInstance().getSettings().isHttpDnsOpen()) {
            onResult(null);
        } else {
            // The host is appended directly to the configured server URL, followed by the ttl
            // query parameter.
            String url = AppManager.getInstance().getSettings().getHttpDnsServerUrl() + host + "&ttl=1";
            fetch(url);
        }
    }

    private void fetch(String url) {
        NetWork.getDefault().get(url)
                .setListener(new HttpDnsResponseListener(this))
                .setErrorListener(new HttpDnsErrorListener(this))
                .send();
    }

    protected abstract void onResult(DnsCache cache);

    protected DnsCache parseResponse(String response) {
        DnsCache cache = new DnsCache();

        if (TextUtils.isEmpty(response)) {
            cache = null;
        } else {
            String[] ipCashArray = response.split(";");
            if (ipCashArray.length == 0) {
                cache = null;
            } else {
                // Every segment but the last is an IP, and entries that are not valid IP addresses
                // are skipped.
                for(int i=0; i<ipCashArray.length-1; i++) {
                    if (StringUtils.isIpAddress(ipCashArray[i])) {
                        cache.addIp(ipCashArray[i]);
                    }
                }

                // The last segment holds "ip,ttl". Example: "a;b,60" adds a and b and sets TTL 60.
                // Without a TTL field, setTtl is not called.
                parseEntries(ipCashArray[ipCashArray.length-1], cache);
                cache.setLevel(DnsCacheStore.CACHE_LEVEL_HTTP);
            }
        }

        return cache;
    }

    private void parseEntries(String ipEntry, DnsCache cache) {
        String[] ips = ipEntry.split(",");
        if (ips.length == 0) {
            return;
        }

        if (StringUtils.isIpAddress(ips[0])) {
            cache.addIp(ips[0]);
        }

        if (2 <= ips.length) {
            cache.setTtl(AppUtils.toInt(ips[1]));
        }

    }

}
