/*
 * Wraps the answer's data in a nested class holding one text, desc, beside the status and info
 * inherited from BaseResponse.
 */
package com.calravo.purchase.account.bean;

import com.calravo.purchase.account.bind.BaseResponse;

import java.io.Serializable;

/**
 * Answer of check_got_profile_points: desc tells the points a first avatar upload still earns.
 */
public class CheckPointResponse extends BaseResponse {

    private static final long serialVersionUID = 1956021187720633713L;

    private CheckPointData data;

    public CheckPointData getData() {
        return data;
    }

    public void setData(CheckPointData data) {
        this.data = data;
    }

    /**
     * Must be Serializable for the enclosing response to serialise together with its data.
     */
    public static class CheckPointData implements Serializable {

        private static final long serialVersionUID = -6630990245963307790L;

        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
