/*
 * Places the sign-ins directly in data as a list of OpenIdData, with no nested data class, next to
 * the inherited status and info.
 */
package com.calravo.purchase.account.bind;

import java.util.List;

/**
 * Answer of get_openid: the account's third-party sign-ins.
 */
public class OpenIdResponse extends BaseResponse {

    private static final long serialVersionUID = 6306935806401311431L;

    private List<OpenIdData> data;

    public List<OpenIdData> getData() {
        return data;
    }

    public void setData(List<OpenIdData> data) {
        this.data = data;
    }
}
