/*
 * Exposes the answer through data.result, an int inside the Serializable RandomPasswordData;
 * getData stays null when the answer carried no data.
 */
package com.calravo.purchase.account.bind;

import java.io.Serializable;

/**
 * Answer of exam_rand_pwd: result 1 when the account still has the random password it was given
 * (so one must be set), 0 when the user set one.
 */
public class RandomPasswordResponse extends BaseResponse {

    private static final long serialVersionUID = -5120306151244735337L;

    private RandomPasswordData data;

    public RandomPasswordData getData() {
        return data;
    }

    public void setData(RandomPasswordData data) {
        this.data = data;
    }

    public static class RandomPasswordData implements Serializable {

        private static final long serialVersionUID = 5427407585431212404L;

        /**
         * A plain int, so a missing value reads as 0, the same as a password the user set.
         */
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
