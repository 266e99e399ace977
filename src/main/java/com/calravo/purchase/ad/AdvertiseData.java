/*
 * Serializable holder for the list of AdvertiseInfo entries; the list stays null until it is set,
 * so callers check it for null and for being empty.
 */
package com.calravo.purchase.ad;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能：广告数据
 */
public class AdvertiseData implements Serializable {
	private static final long serialVersionUID = -5312665126256138691L;
	ArrayList<AdvertiseInfo> animationList;

	public ArrayList<AdvertiseInfo> getAnimationList() {
		return animationList;
	}

	public void setAnimationList(ArrayList<AdvertiseInfo> animationList) {
		this.animationList = animationList;
	}
}
