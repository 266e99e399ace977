/*
 * Adds a BindResponseData payload to the inherited status and info, and keeps its own
 * serialVersionUID.
 */
package com.calravo.purchase.account.bind;

import com.calravo.purchase.account.bean.BindResponseData;

/**
 * Answer of bind_phone and edit_info: the token and the user's profile as the server now holds it.
 */
public class BindResponse extends BaseResponse {

    private static final long serialVersionUID = -4650380930826455513L;

    private BindResponseData data;

    public BindResponseData getData() {
        return data;
    }

    public void setData(BindResponseData data) {
        this.data = data;
    }
}
