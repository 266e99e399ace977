/*
 * Builds the lowest-priority DNS cache from fixed IP lists held in app settings. parse picks one
 * of two lists by comparing the host with ApiUrls.host or ApiUrls.wxHost. It wraps that list in a
 * DnsCache tagged CACHE_LEVEL_BACKUP, with a TTL taken from settings, and hands it to the subclass
 * through onResult. Any other host gets onResult(null) right away.
 */
package com.calravo.purchase.app.http.dns;

import java.util.ArrayList;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.util.AppUtils;

/**
 * <B>加载备用DNS请求的工具</B><br>
 * 1. 如果当前Host是API Host，加载配置中的固定ip<br>
 * 2. 如果当前Host是wx Host，加载配置中的另一组固定ip<br>
 * 3. 否则返回null<br>
 *
 */
public abstract class BackupDnsParser {

    final static String TAG = "yedr[BackupDnsParser]";

    /**
     * Runs synchronously, and every branch ends in exactly one onResult call.
     */
    public void parse(String host) {
        Logger.debug(TAG, "BackupDnsParser-->" + host);
        if (ApiUrls.host.equals(host)) {
            prepare();
            buildCache(loadIpList());
        } else if (ApiUrls.wxHost.equals(host)) {
            prepare();
            buildCache(loadChuchuIpList());
        } else {
            onResult(null);
        }
    }

    private ArrayList<String> loadIpList() {
        //如果取到的ip为空，使用一个空ip
        ArrayList<String> ipList = AppManager.getInstance().getSettings().getIpList();
        // Substituting a one-item list keeps the list non-empty, so buildCache always builds a
        // cache for the two known hosts instead of reporting null.
        if (AppUtils.isListEmpty(ipList)) {
            ipList = new ArrayList<String>();
            ipList.add("");
        }

        return ipList;
    }

    private ArrayList<String> loadChuchuIpList() {
        ArrayList<String> ipList = AppManager.getInstance().getSettings().getChuchuIpList();
        if (AppUtils.isListEmpty(ipList)) {
            ipList = new ArrayList<String>();
            ipList.add("");
        }

        return ipList;
    }

    private void buildCache(ArrayList<String> ipList) {
        if (AppUtils.isListEmpty(ipList)) {
            onResult(null);
            return;
        }

        DnsCache cache = new DnsCache();
        for (String ip : ipList) {
            cache.addIp(ip);
        }

        cache.setTtl(getTtl());
        cache.setLevel(DnsCacheStore.CACHE_LEVEL_BACKUP);

        Logger.info(TAG, "get BackupDnsCacle-->" + cache.toString());
        onResult(cache);
    }

    private int getTtl() {
        int ttl = AppUtils.toInt(AppManager.getInstance().getSettings().getBackupIpTtl());
        // A setting that converts to 0 falls back to DEFAULT_TTL, which is 60 seconds.
        return ttl == 0 ? DEFAULT_TTL : ttl;
    }

    protected abstract void onResult(DnsCache dnsCache);

    private static final int DEFAULT_TTL = 60;


    // 目前无需预处理
    private void prepare() {

    }

}
