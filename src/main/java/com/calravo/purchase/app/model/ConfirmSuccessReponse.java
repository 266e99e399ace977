/*
 * Carries the payment-success answer as the inherited BaseInfo fields plus a nested Data payload.
 * Data and each of its fields stay null or false when the answer omits them.
 */
package com.calravo.purchase.app.model;

import com.calravo.purchase.microshop.bean.response.MsProduct;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of order_paid_result: tips for the success page and products recommended after it.
 */
public class ConfirmSuccessReponse extends BaseInfo {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Elements are MsProduct from the microshop beans, not this package's product types; the
         * list is returned by reference.
         */
        private ArrayList<MsProduct> recommand_list;
        /**
         * Tip text is kept as given; nothing trims or checks it.
         */
        private String msg_tips;
        /**
         * Defaults to false, so an answer without this flag reads as no order waiting for
         * evaluation.
         */
        private boolean order_to_be_evaluated;

        public ArrayList<MsProduct> getRecommand_list() {
            return recommand_list;
        }

        public void setRecommand_list(ArrayList<MsProduct> recommand_list) {
            this.recommand_list = recommand_list;
        }

        public String getMsg_tips() {
            return msg_tips;
        }

        public void setMsg_tips(String msg_tips) {
            this.msg_tips = msg_tips;
        }

        public boolean isOrder_to_be_evaluated() {
            return order_to_be_evaluated;
        }

        public void setOrder_to_be_evaluated(boolean order_to_be_evaluated) {
            this.order_to_be_evaluated = order_to_be_evaluated;
        }
    }
}
