/*
 * Wraps the list of integer ids the server reports as handled. The list is null until set.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A list of ids the server handled.
 */
public class IntListBean implements Serializable {

    private List<Integer> result;

    public List<Integer> getResult() {
        return result;
    }

    public void setResult(List<Integer> result) {
        this.result = result;
    }
}
