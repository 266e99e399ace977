/*
 * Push message model parsed from JSON. It adds an ad image URL, a random delay bound, a silent
 * mode and a Wi-Fi-only flag to the stored notification fields, and it is also serialised into a
 * download description and read back later.
 */
package com.calravo.purchase.push;

import com.calravo.purchase.app.storage.db.autogen.NotificationDBInfo;

import java.io.Serializable;

public class PushInfo extends NotificationDBInfo implements Serializable {

	private String adImgUrl;// 推送广告的图片地址

	private int delay_max;// 延时通知的最大值

	/**
	 * The default of -1 means a message without this field takes the ad path, not the notification
	 * path.
	 */
	private int silent = -1;// 为0时在通知栏显示通知，否则按广告类型处理

	private boolean onlyWifi;// 是否只在wifi下下载广告图片
	

	private static final long serialVersionUID = -1224183764710550629L;

	public int getDelay_max() {
		return delay_max;
	}

	public void setDelay_max(final int delay_max) {
		this.delay_max = delay_max;
	}

	public int getSilent() {
		return silent;
	}

	public void setSilent(final int silent) {
		this.silent = silent;
	}

	public String getAdImgUrl() {
		return adImgUrl;
	}

	public void setAdImgUrl(String adImgUrl) {
		this.adImgUrl = adImgUrl;
	}

	public boolean isOnlyWifi() {
		return onlyWifi;
	}

	public void setOnlyWifi(boolean onlyWifi) {
		this.onlyWifi = onlyWifi;
	}
	
}
