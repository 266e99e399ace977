/*
 * Parcelable photo record of a path and a millisecond timestamp; PhotoItemCreator rebuilds it
 * through the Parcel constructor, which must read fields in the order writeToParcel writes them.
 */
package com.calravo.purchase.social.photoprocess.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoItem implements Parcelable, Comparable {

	public static final Parcelable.Creator<PhotoItem> CREATOR = new PhotoItemCreator();

	private String path;

	private long timestamp;

	public long getTimestamp() {
		return timestamp;
	}
	
	/**
	 * A positive result when this item is older means sorting puts newest first; items with
	 * equal timestamps compare equal.
	 */
	public int compareTo(Object another) {
		PhotoItem p = (PhotoItem) another;
		// A null argument makes this item sort after it.
		if (p == null) {
			return 1;
		}
		return p.getTimestamp() > timestamp ? 1 : (p.getTimestamp() < timestamp ? -1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(path);
		dest.writeLong(timestamp);
	}
	
	/**
	 * Reads path, then timestamp, mirroring writeToParcel; changing one order without the other
	 * misreads the parcel.
	 */
	public PhotoItem(Parcel in) {
		path = in.readString();
		timestamp = in.readLong();
	}
	
	public int secondsSince(PhotoItem p) {
		// Gives the other item's timestamp minus this one in whole seconds, truncated: 5500 ms
		// apart gives 5; a null argument gives 1.
		return p == null ? 1 : (int) ((p.getTimestamp() - this.timestamp) / 1000);
	}
}
