/*
 * Turns a URL into one whose host part is an IP and reports it through ResolveCallback. resolve
 * tries the stored cache at its current level and falls back to HTTP DNS. Each later resolveNext
 * or retry steps the store to the next level and refills it from HTTP DNS, from the host name
 * itself, or from the backup IP lists. retriesLeft starts at 3, and each resolve or resolveNext
 * call uses one. The URL saved by resolve is the one replaceHost rewrites.
 */
package com.calravo.purchase.app.http.dns;

import android.text.TextUtils;

import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.AppManager;

/**
 * <B>HOST解析器</B> <br>
 * 包含3次重试逻辑：HTTP DNS -> ServerHost请求重试 -> 备用IP库<br>
 *
 */
public class HostResolver {

    private int retriesLeft = 3;
    private String host;
    private ResolveCallback callback;

    public void resolve(String host) {
        // An empty URL returns without delivering, so the callback never fires for it.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        retriesLeft--;
        String serverHost = NetworkUtils.extractHost(host);
        // A URL that already names an IP is delivered unchanged and is not saved in host.
        if (StringUtils.isIpAddress(serverHost)) {
            deliver(host);
            return;
        }
        this.host = host;
        resolveFromCache(serverHost);
    }

    public boolean hasRetriesLeft() {
        return retriesLeft > 0;
    }

    /**
     * Does not check retriesLeft itself; retry and hasRetriesLeft do that.
     */
    public void resolveNext(String host) {
        retriesLeft--;
        String serverHost = NetworkUtils.extractHost(host);
        if (StringUtils.isIpAddress(serverHost)) {
            deliver(host);
        } else {
            resolveFromBackup(serverHost);
        }
    }

    public void retry() {
        if (retriesLeft <= 0) {
            deliver(null);
            return;
        }
        resolveNext(host);
    }

    private void resolveFromCache(String key) {
        DnsCache cache = AppManager.getInstance().getStorage().getDnsCacheStore().getCurrent(key);
        if (cache == null || cache.isExpired()) {
            startHttpParse(key);
        } else {
            deliver(replaceHost(cache.pickRandomIp()));
        }
    }

    private void resolveFromBackup(String key) {
        DnsCache cache = AppManager.getInstance().getStorage().getDnsCacheStore().getNext(key);
        if (cache == null || cache.isExpired()) {
            // The switch reads the cursor after getNext has moved it, so it picks the source for
            // the new level. A host absent from the store reads as level 0 and starts HTTP DNS.
            switch (AppManager.getInstance().getStorage().getDnsCacheStore().getLevel(key)) {
                case DnsCacheStore.CACHE_LEVEL_HTTP:
                    startHttpParse(key);
                    break;
                case DnsCacheStore.CACHE_LEVEL_BUILTIN:
                    cache = buildBackupCache(key);
                    AppManager.getInstance().getStorage().getDnsCacheStore().put(key, cache);
                    deliver(replaceHost(cache.pickRandomIp()));
                    break;
                case DnsCacheStore.CACHE_LEVEL_BACKUP:
                    startBackupParse(key);
                    break;
                default:
                    deliver(null);
                    break;
            }
        } else {
            deliver(replaceHost(cache.pickRandomIp()));
        }
    }


    private void startHttpParse(String host) {
        new DirectDnsParser(this, host).parse(host);
    }

    /*default*/
    final DnsCache buildBackupCache(String key) {
        DnsCache cache = new DnsCache();
        cache.addIp(key);
        cache.setTtl(BUILDIN_TTL);
        cache.setLevel(DnsCacheStore.CACHE_LEVEL_BUILTIN);
        return cache;
    }

    private void startBackupParse(String host) {
        new RetryBackupDnsParser(this, host).parse(host);
    }

    /*default*/
    final String replaceHost(String realIp) {
        // A null IP keeps the saved URL. Otherwise every occurrence of the extracted host text in
        // the URL is replaced by the IP.
        return realIp == null ? host : host == null ? null : host.replace(NetworkUtils.extractHost(host), realIp);
    }

    protected void deliver(String url) {
        if (callback != null) {
            callback.onResolved(url);
        }
    }

    public void setCallback(ResolveCallback callback) {
        this.callback = callback;
    }

    private static final int BUILDIN_TTL = 60;


    public interface ResolveCallback {
        void onResolved(final String resolvedUrl);
    }
}
