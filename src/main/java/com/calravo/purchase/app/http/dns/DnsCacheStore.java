/*
 * Keeps, per host key, up to three DnsCache candidates indexed by level (HTTP DNS, built-in host,
 * backup IPs), plus a cursor naming the level in use. put stores a cache at its own level and
 * moves the cursor there. getNext steps the cursor forward and wraps after the last level.
 * getLevel reports the cursor so HostResolver can choose which source to refill.
 */
package com.calravo.purchase.app.http.dns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calravo.purchase.app.util.AppUtils;

/**
 * <B>DNS缓存器</B> <br>
 * 存储上一次缓存的状态。<br>
 * Item1. 当前Level的Cache <br>
 * Item2. 下一级Level的Cache <br>
 * Item3. 其他更下级Level的Cache <br>
 *
 */
public class DnsCacheStore {

	Map<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

	public DnsCache getCurrent(String key) {
		CacheEntry entry = entries.get(key);
		return entry == null ? null : entry.current();
	}

	public DnsCache getNext(String key) {
		CacheEntry entry = entries.get(key);
		return entry == null ? null : entry.advance();
	}

	/** Forgets every cached host. */
	public void clear() {
		entries.clear();
	}

	public void put(String host, DnsCache cache) {
		CacheEntry entry = entries.get(host);
		if (entry == null) {
			entry = new CacheEntry();
			entries.put(host, entry);
		}
		entry.add(cache);
	}

	public static final int MAX_LEVEL_SIZE = 3;

	/** HttpDNS解析得到的缓存 */
	public static final int CACHE_LEVEL_HTTP = 0;
	/** 使用ServerHost本身的缓存 */
	public static final int CACHE_LEVEL_BUILTIN = 1;
	/** 备用ip的缓存 */
	public static final int CACHE_LEVEL_BACKUP = 2;

	/**
	 * 获取当前缓存的level<br>
	 */
	public int getLevel(String host) {
		CacheEntry entry = entries.get(host);
		// Unknown hosts report 0, the same value as CACHE_LEVEL_HTTP.
		return entry == null ? 0 : entry.getIndex();
	}

	class CacheEntry {
		int index;
		List<DnsCache> candidates = new ArrayList<DnsCache>();

		public DnsCache current() {
			return AppUtils.isListEmpty(candidates)
					|| index >= candidates.size() ? null : candidates
					.get(index);
		}

		public DnsCache advance() {
			index++;
			// Wraps at MAX_LEVEL_SIZE, so from index 2 the next level is 0.
			index %= MAX_LEVEL_SIZE;
			return current();
		}

		public int getIndex() {
			return index;
		}

		public void add(DnsCache cache) {
			// Example: on an empty list, adding a level-2 cache first inserts empty placeholders
			// for levels 0 and 1. Their deadline stays 0, so they read as expired and getNext on
			// them leads to a refill.
			if (cache.getLevel() > candidates.size()) {
				fillUpTo(cache.getLevel());
				candidates.add(cache);
			} else if (cache.getLevel() == candidates.size()) {
				candidates.add(cache);
			} else {
				candidates.set(cache.getLevel(), cache);
			}
			index = cache.getLevel();
		}

		private void fillUpTo(int level) {
			for (int i = candidates.size(); i < level; i++) {
				DnsCache cache = new DnsCache();
				cache.setLevel(i);
				candidates.add(i, cache);
			}
		}
	}
}
