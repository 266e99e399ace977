/*
 * Handles the HTTP DNS result for HostResolver. A failed or disabled lookup (null) is replaced by
 * the built-in cache holding the host name itself; the cache is then stored under the host and a
 * rewritten URL is delivered.
 */
package com.calravo.purchase.app.http.dns;

import com.calravo.purchase.AppManager;

/**
 * 通过HttpDNS解析，失败时使用ServerHost本身。<br>
 *
 */
class DirectDnsParser extends HttpDnsParser {

    final HostResolver resolver;
    final String host;

    DirectDnsParser(HostResolver resolver, String host) {
        this.resolver = resolver;
        this.host = host;
    }

    @Override
    protected void onResult(DnsCache dnsCache) {
        //保存缓存
        if (dnsCache == null) {
            dnsCache = resolver.buildBackupCache(host);
        }
        AppManager.getInstance().getStorage().getDnsCacheStore().put(host, dnsCache);
        resolver.deliver(resolver.replaceHost(dnsCache.pickRandomIp()));
    }
}
