/*
 * Models the answer in three Serializable layers, from the response to UpdateAvatarData to
 * PointsData, so the whole answer serialises as one object graph. Each layer is a plain bean with
 * one getter and one setter per field, and nothing is checked or derived.
 */
package com.calravo.purchase.account.bean;

import com.calravo.purchase.account.bind.BaseResponse;

import java.io.Serializable;

/**
 * Answer of edit_info for a new avatar: points_data is there when the change earned points, with
 * the points centre and points shop pages.
 */
public class UpdateAvatarResponse extends BaseResponse {

    private static final long serialVersionUID = 8805106212357785405L;

    private UpdateAvatarData data;

    public UpdateAvatarData getData() {
        return data;
    }

    public void setData(UpdateAvatarData data) {
        this.data = data;
    }

    public static class UpdateAvatarData implements Serializable {

        private static final long serialVersionUID = 3533417302913637016L;

        /**
         * Stays null when nothing sets it, so callers check it before reading the points texts.
         */
        private PointsData points_data;

        public PointsData getPoints_data() {
            return points_data;
        }

        public void setPoints_data(PointsData points_data) {
            this.points_data = points_data;
        }
    }

    /**
     * Four independent strings; none of them is filled in or validated here, so any may be null.
     */
    public static class PointsData implements Serializable {

        private static final long serialVersionUID = -5934264651808101536L;

        private String title;

        private String sub_title;

        private String point_center;

        private String point_shop_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getPoint_center() {
            return point_center;
        }

        public void setPoint_center(String point_center) {
            this.point_center = point_center;
        }

        public String getPoint_shop_url() {
            return point_shop_url;
        }

        public void setPoint_shop_url(String point_shop_url) {
            this.point_shop_url = point_shop_url;
        }
    }
}
