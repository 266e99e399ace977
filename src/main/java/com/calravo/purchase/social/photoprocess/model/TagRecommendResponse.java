/*
 * Server response wrapper for recommended tags, whose Data carries a list of FeedTagModel entries.
 */
package com.calravo.purchase.social.photoprocess.model;

import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.FeedTagModel;

import java.io.Serializable;
import java.util.ArrayList;

public class TagRecommendResponse extends BaseInfo implements Serializable {

    private static final long serialVersionUID = 1019855757583462958L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public boolean hasData() {
        // Unlike StickerGroupResponse.hasData, this never checks the request status; it is true
        // whenever the list has entries.
        return this.data != null && !AppUtils.isListEmpty(this.data.getTagList());
    }

    /**
     * Non-static inner class, so each Data holds a reference to its enclosing response.
     */
    public class Data implements Serializable {
        private static final long serialVersionUID = 2836070780804849660L;
        private ArrayList<FeedTagModel> tagList;

        public ArrayList<FeedTagModel> getTagList() {
            return tagList;
        }

        public void setTagList(ArrayList<FeedTagModel> tagList) {
            this.tagList = tagList;
        }
    }
}
