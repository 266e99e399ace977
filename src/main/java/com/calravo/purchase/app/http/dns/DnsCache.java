/*
 * Holds one resolution result: the candidate IPs, a level marking which source produced it, and an
 * absolute deadline in epoch seconds derived from the TTL.
 */
package com.calravo.purchase.app.http.dns;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.calravo.purchase.app.util.AppUtils;

/**
 * <B>DNS的结果</B> <br>
 */
public class DnsCache {
	/**
	 * Time To Live, 过期时间，秒
	 */

	int ttl;

	long deadline;

	List<String> ipList = new ArrayList<String>();

	int level;

	public void setTtl(int ttl) {
		this.ttl = ttl;
		// The deadline is fixed at the time of the call. A cache whose setTtl is never called
		// keeps deadline 0 and reads as expired.
		setDeadline(currentTimeSeconds() + ttl);
	}

	public boolean isExpired() {
		return currentTimeSeconds() > getDeadline()
				|| getDeadline() - currentTimeSeconds() < getRefreshFraction();
	}

	private double getRefreshFraction() {
		// Example: ttl 60 gives 15, so the cache counts as expired once fewer than 15 seconds
		// remain. A ttl of 30 or less gives 0, so the cache expires only after its deadline.
		return 30 >= ttl ? 0 : ttl * 0.25;
	}

	private long currentTimeSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	private long getDeadline() {
		return deadline;
	}

	private void setDeadline(long deadline) {
		this.deadline = deadline;
	}

	public void addIp(String ip) {
		ipList.add(ip);
	}

	public String pickRandomIp() {
		return AppUtils.isListEmpty(ipList) ? null : ipList.get(new Random()
				.nextInt(ipList.size()));
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public String toString() {
		return "DnsCache [" + "ipLists=" + ipList + ", ttl=" + ttl
				+ ", deadline=" + deadline + ", level=" + level + "]";
	}

}
