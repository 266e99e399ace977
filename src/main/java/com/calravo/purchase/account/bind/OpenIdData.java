/*
 * A Serializable pair of strings for one sign-in, listed in OpenIdResponse's data; neither field
 * is checked or normalised here.
 */
package com.calravo.purchase.account.bind;

import java.io.Serializable;

/**
 * One third-party sign-in of the account: its type ("QQ", "WEIXIN", ...) and open id.
 */
public class OpenIdData implements Serializable {

    private static final long serialVersionUID = -1364960410405938839L;

    private String login_type;

    private String open_id;

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }
}
