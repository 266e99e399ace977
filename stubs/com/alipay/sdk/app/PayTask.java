// Stand-in for the Alipay SDK (com.alipay): a payment that is never made. pay() answers what Alipay answers
// when the user leaves the payment without paying (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Alipay's result status of a payment the user cancelled. */
    public static final String RESULT_STATUS_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo is never read and the answer comes back at once. Alipay's pay instead opens its
     * payment screen and blocks the calling thread until the user is done.
     */
    public String pay(String orderInfo) {
        return "resultStatus={" + RESULT_STATUS_CANCELLED + "};memo={用户中途取消};result={}";
    }
}
