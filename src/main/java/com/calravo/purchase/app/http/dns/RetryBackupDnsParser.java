/*
 * Feeds the backup IP lookup back into HostResolver. A cache is stored and its URL delivered. A
 * null result makes the resolver move to the next level, or deliver null once retries run out.
 */
package com.calravo.purchase.app.http.dns;

import com.calravo.purchase.AppManager;

/**
 * 重试请求备用DNS.<br>
 *
 */
class RetryBackupDnsParser extends BackupDnsParser {

    final HostResolver resolver;
    final String host;

    RetryBackupDnsParser(HostResolver resolver, String host) {
        this.resolver = resolver;
        this.host = host;
    }

    @Override
    protected void onResult(DnsCache dnsCache) {
        if (dnsCache == null) {
            resolver.retry();
        } else {
            AppManager.getInstance().getStorage().getDnsCacheStore().put(host, dnsCache);
            resolver.deliver(resolver.replaceHost(dnsCache.pickRandomIp()));
        }
    }
}
