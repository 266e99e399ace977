/*
 * Holds one ActivityTag on its own plus a list of them, and getTagInfo searches only that list by
 * type. The standalone activityTag is never consulted by getTagInfo. ActivityTag is a nested
 * serializable record of type, label, description and price.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Tags of a product line: its activity price and tips by type (1 coupon back, 2 red packet, 3 low stock).
 */
public class MessageTag implements Serializable {

    private ActivityTag activityTag;
    private ArrayList<ActivityTag> tag_list;

    public ActivityTag getActivityTag() {
        return activityTag;
    }

    public void setActivityTag(ActivityTag activityTag) {
        this.activityTag = activityTag;
    }

    public ArrayList<ActivityTag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(ArrayList<ActivityTag> tag_list) {
        this.tag_list = tag_list;
    }

    /** The tip of the given type, or null. */
    public ActivityTag getTagInfo(int type) {
        // Scans in list order and returns the first match, so with two tips of type 2 the earlier
        // one wins; a null list or null entries are skipped rather than throwing.
        if (tag_list != null) {
            for (ActivityTag tag : tag_list) {
                if (tag != null && tag.getType() == type) {
                    return tag;
                }
            }
        }
        return null;
    }

    public static class ActivityTag implements Serializable {

        /**
         * A plain int compared with ==; it is 0 when never set, so asking for type 0 can match
         * tags whose type was not filled in.
         */
        private int type;
        private String tag;
        private String description;
        private String price;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
