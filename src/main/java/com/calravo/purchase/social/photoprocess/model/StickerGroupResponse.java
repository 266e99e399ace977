/*
 * Server response wrapper for sticker groups: BaseInfo supplies the request-status check and Data
 * holds the group list, so hasData gives callers one test before reading it.
 */
package com.calravo.purchase.social.photoprocess.model;

import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerGroupResponse extends BaseInfo implements Serializable {

    private static final long serialVersionUID = -3015866423862719726L;
    private StickerGroupResponse.Data data;

    public StickerGroupResponse.Data getData() {
        return this.data;
    }

    public void setData(StickerGroupResponse.Data data) {
        this.data = data;
    }

    public boolean hasData() {
        // True only when the request succeeded, data exists and the list has entries; a successful
        // response with an empty list counts as no data.
        return this.isRequestSuccess() && this.data != null && !AppUtils.isListEmpty(this.data.getStickerList());
    }

    /**
     * Non-static inner class, so each Data keeps a reference to its enclosing response.
     */
    public class Data implements Serializable {

        private static final long serialVersionUID = 1090886035945813625L;
        private ArrayList<StickerGroup> stickerList;

        public Data() {
        }

        public ArrayList<StickerGroup> getStickerList() {
            return this.stickerList;
        }

        public void setStickerList(ArrayList<StickerGroup> stickerList) {
            this.stickerList = stickerList;
        }
    }
}
