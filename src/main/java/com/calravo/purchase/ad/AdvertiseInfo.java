/*
 * A plain serializable record for one advertisement, with no validation in its setters. fastjson
 * writes the whole record as JSON into a download's description column and parses it back later.
 * AdvertiseManager and DownloadCompleteListener read it from there when they show an ad, time it,
 * open it or place it in a slot. A number left out of the JSON stays 0 and a string left out stays
 * null.
 */
package com.calravo.purchase.ad;

import java.io.Serializable;

/**
 * 功能：广告数据
 */
public class AdvertiseInfo implements Serializable {
	private static final long serialVersionUID = 8677986126006036322L;
	/**
	 * Compared with the server's id by isSameAd, and used as the image file name, so id 12 is
	 * saved as 12.png.
	 */
	int id;
	/**
	 * Source URL of the ad image; when it is null, downloadAd skips the entry.
	 */
	String picUrl;
	int imgWidth;
	int imgHeight;
	long beginTime;
	long endTime;
	int beginInterval;
	int endInterval;
	/**
	 * Read as seconds by getKeepTime; SplashAdActivity multiplies it by 1000, so 3 becomes a 3000
	 * ms delay.
	 */
	int keepTime;
	/**
	 * Picks the slot in DownloadCompleteListener: 1 fills the first slot, 2 fills the second, and
	 * any other value is never placed.
	 */
	int sort;

	/**
	 * openAdTemplate needs this and query to be non-empty, and the value
	 * "NULL_TEMPLATE_JUMP_NOWHERE" turns off the click.
	 */
	private String template;
	private String query;
	/**
	 * When true, downloadAd restricts the download to network type 2.
	 */
	private boolean onlyWifi;


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getBeginInterval() {
		return beginInterval;
	}

	public void setBeginInterval(int beginInterval) {
		this.beginInterval = beginInterval;
	}

	public int getEndInterval() {
		return endInterval;
	}

	public void setEndInterval(int endInterval) {
		this.endInterval = endInterval;
	}

	public int getKeepTime() {
		return keepTime;
	}

	public void setKeepTime(int keepTime) {
		this.keepTime = keepTime;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public boolean isOnlyWifi() {
		return onlyWifi;
	}

	public void setOnlyWifi(boolean onlyWifi) {
		this.onlyWifi = onlyWifi;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	@Override
	public String toString() {
		return "AdvertiseInfo{" +
				"id=" + id +
				", picUrl='" + picUrl + '\'' +
				", imgWidth=" + imgWidth +
				", imgHeight=" + imgHeight +
				", beginTime=" + beginTime +
				", endTime=" + endTime +
				", beginInterval=" + beginInterval +
				", endInterval=" + endInterval +
				", keepTime=" + keepTime +
				", sort=" + sort +
				", template='" + template + '\'' +
				", query='" + query + '\'' +
				", onlyWifi=" + onlyWifi +
				'}';
	}
}
