/*
 * Serializable photo tag with a type, name, id, server tag id, position and side, plus an optional
 * list of FeedTagModel entries. When that list has entries, the type and both tag labels come from
 * it rather than from the item's own fields, so an item built from a list needs no type of its
 * own. Coordinates start at -1 and read back as 0.05 until set.
 */
package com.calravo.purchase.social.photoprocess.model;

import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.FeedTagModel;

import java.io.Serializable;
import java.util.ArrayList;

public class TagItem implements Serializable {

    private static final long serialVersionUID = 2685507991821634905L;
    
    private String type;
    private String name;
    private long id;
    private String tagOid;

    /**
     * -1 means unset; the getters replace any negative value with 0.05.
     */
    private double x = -1;
    private double y = -1;

    /**
     * New tags default to the left side.
     */
    private boolean left = true;

    private int recordCount;

    private ArrayList<FeedTagModel> taglists;

    public TagItem() {
    }

    public TagItem(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public TagItem(String type, String name, String tagOid) {
        this.type = type;
        this.name = name;
        this.tagOid = tagOid;
    }

    public TagItem(ArrayList<FeedTagModel> taglists) {
        super();
        this.taglists = taglists;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public ArrayList<FeedTagModel> getTaglists() {
        return taglists;
    }

    public void setTaglists(ArrayList<FeedTagModel> taglists) {
        this.taglists = taglists;
    }

    public String getTagOid() {
        return tagOid;
    }

    public void setTagOid(String tagOid) {
        this.tagOid = tagOid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        // Uses the first list entry's type when the list has entries, otherwise the stored field,
        // so setType has no visible effect while the list is non-empty.
        return AppUtils.isListEmpty(taglists) ? type : taglists.get(0).getType();
    }

    public void setType(String type) {
        this.type = type;
    }

	public String getFirstTag() {
		// Empty string when there is no list; otherwise the first entry's real name.
		return AppUtils.isListEmpty(taglists) ? "" : taglists.get(0)
				.getRealName();
	}

	public String getSecondTag() {
		// Needs at least two entries; with zero or one it returns an empty string.
		return AppUtils.isListEmpty(taglists) || 1 == taglists.size() ? "" : taglists.get(1)
    		.getRealName();
	}

    
    public void setName(String name) {
		this.name = name;
	}

	public double getX() {
        // Any negative value, not just -1, maps to 0.05, while 0 itself passes through.
        return x < 0 ? 0.05 : x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y < 0 ? 0.05 : y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
