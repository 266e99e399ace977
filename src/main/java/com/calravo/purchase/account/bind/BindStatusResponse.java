/*
 * Carries the bound types as a plain list of strings inside the Serializable BindStatusData,
 * beside the inherited status and info.
 */
package com.calravo.purchase.account.bind;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getbind_status: the sign-in types bound to the account ("QQ", "WEIXIN",
 * "WEIXIN_UNION", "TAOBAO", "PHONE").
 */
public class BindStatusResponse extends BaseResponse {

    private static final long serialVersionUID = 2871036126386434087L;

    private BindStatusData data;

    public BindStatusData getData() {
        return data;
    }

    public void setData(BindStatusData data) {
        this.data = data;
    }

    public static class BindStatusData implements Serializable {

        private static final long serialVersionUID = -2405950683001573624L;

        /**
         * Null until set; a type that isn't bound is simply absent from the list, as there is no
         * per-type flag.
         */
        private List<String> bind_status;

        public List<String> getBind_status() {
            return bind_status;
        }

        public void setBind_status(List<String> bind_status) {
            this.bind_status = bind_status;
        }
    }
}
