/*
 * A Serializable bean with four string fields: status code, result text, memo and pay type, each
 * with a getter and a setter. It holds no logic and does not turn resultStatus into success or
 * failure.
 */
package com.calravo.purchase.pay.alipay;

import java.io.Serializable;

/**
 * Alipay's result, as its SDK reports it.
 */
public class AliPayResult implements Serializable {

    private String resultStatus;
    private String result;
    private String memo;
    private String paytype;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
