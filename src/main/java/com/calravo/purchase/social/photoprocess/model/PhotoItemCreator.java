/*
 * Parcelable.Creator behind PhotoItem.CREATOR; createFromParcel and newArray delegate to helpers
 * that call the Parcel constructor or allocate an empty array.
 */
package com.calravo.purchase.social.photoprocess.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoItemCreator implements Parcelable.Creator {
	public PhotoItem createFromParcel(Parcel in) {
		return newPhotoItem(in);
	}

	public PhotoItem[] newArray(int size) {
		return newPhotoItemArray(size);
	}

	public PhotoItem[] newPhotoItemArray(int size) {
		return new PhotoItem[size];
	}

	public PhotoItem newPhotoItem(Parcel in) {
		return new PhotoItem(in);
	}
}
