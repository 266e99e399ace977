/*
 * Serializable album record of a title, a URI and a list of photo items whose identity rests on
 * the URI alone: two albums with the same URI are equal whatever their titles or photos.
 */
package com.calravo.purchase.social.photoprocess.model;

import com.calravo.purchase.social.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Album implements Serializable {

	private static final long serialVersionUID = 5702699517846159671L;

	private String title;

	private String albumUri;

	private ArrayList<PhotoItem> photos;

	public Album(String title, String albumUri, ArrayList<PhotoItem> photos) {
		this.title = title;
		this.albumUri = albumUri;
		this.photos = photos;
	}

	public String getAlbumUri() {
		return this.albumUri;
	}

	public void setAlbumUri(String albumUri) {
		this.albumUri = albumUri;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the held list itself, so a caller's changes to it show up in the album.
	 */
	public ArrayList<PhotoItem> getPhotos() {
		return this.photos;
	}

	public void setPhotos(ArrayList<PhotoItem> photos) {
		this.photos = photos;
	}

	@Override
	public int hashCode() {
		// Hashes by URI so it agrees with equals; a null URI falls back to Object's identity hash.
		return albumUri == null ? super.hashCode() : albumUri.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof Album)) {
			return false;
		}

		return StringUtils.equalsNullSafe(albumUri, ((Album) o).getAlbumUri());
	}
}
