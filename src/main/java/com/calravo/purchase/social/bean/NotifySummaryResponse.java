/*
 * Wraps NotifySummaryData in the shared BaseInfo reply shape; unlike the paged responses, it
 * implements no paging interface and has no hasData check.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.model.BaseInfo;

import java.io.Serializable;

public class NotifySummaryResponse extends BaseInfo implements Serializable {

    private static final long serialVersionUID = 5675449014849470017L;
    private NotifySummaryData data;

    public NotifySummaryData getData() {
        return data;
    }

    public void setData(NotifySummaryData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NotifySummaryResponse{" +
                "data=" + data +
                '}';
    }
}
