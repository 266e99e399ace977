/*
 * A response bean that nests the order counts two levels deep: getData().getSummary() reaches the
 * OrderSummary, and both getters return null until their field is set. Both levels are
 * Serializable with fixed serialVersionUIDs, so serialized copies stay readable as long as the
 * fields are unchanged.
 */
package com.calravo.purchase.personal;

import com.calravo.purchase.account.bind.BaseResponse;

import java.io.Serializable;

/**
 * Answer of order_summary: the user's order counts by state.
 */
public class OrderSummaryResponse extends BaseResponse {

    private static final long serialVersionUID = 2309455003417460417L;

    private SummaryData data;

    public SummaryData getData() {
        return data;
    }

    public void setData(SummaryData data) {
        this.data = data;
    }

    public static class SummaryData implements Serializable {

        private static final long serialVersionUID = -7719218542004606593L;

        private OrderSummary summary;

        public OrderSummary getSummary() {
            return summary;
        }

        public void setSummary(OrderSummary summary) {
            this.summary = summary;
        }
    }
}
