/*
 * A plain serializable bean of fifteen string fields with getters and setters and no logic. Every
 * field starts null and stays null until its setter is called, so a reader must handle null for
 * any value not yet filled. No setter checks or reshapes its input.
 */
package com.calravo.purchase.app.http;

import java.io.Serializable;

/**
 * Device and session facts sent as the client= part of every api-host request (ApiParams.buildClientInfo).
 */
public class Client implements Serializable {
	/**
	 * Fixed serial version, so saved instances still read back after compatible field additions;
	 * changing it makes older serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String platform;
	private String packageName;
	private String version;
	private String gender;
	private String channel;
	/**
	 * imei and deviceId are separate fields; no setter copies one into the other, so each must be
	 * set on its own.
	 */
	private String imei;
	private String xingeToken;
	private String deviceId;
	private String shopToken;
	private String ageGroup;
	private String userId;
	/**
	 * userId and sessionId are independent strings; nothing here checks that they belong together
	 * or clears one when the other changes.
	 */
	private String sessionId;
	private String sdkVersion;
	/**
	 * net and screen are free-form text; no format is applied, so whatever string is set is what
	 * is returned.
	 */
	private String net;
	private String screen;

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getXingeToken() {
		return xingeToken;
	}

	public void setXingeToken(String xingeToken) {
		this.xingeToken = xingeToken;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getShopToken() {
		return shopToken;
	}

	public void setShopToken(String shopToken) {
		this.shopToken = shopToken;
	}

	public String getAgeGroup() {
		return ageGroup;
	}

	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getNet() {
		return net;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public String getScreen() {
		return screen;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}
}
