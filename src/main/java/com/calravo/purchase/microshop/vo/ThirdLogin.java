/*
 * Wraps the answer's data in a nested holder that carries the token and a ThirdUserInfo, while
 * status fields come from BaseInfo. Any level may be null until set, so readers should check data
 * and user_info before going deeper.
 */
package com.calravo.purchase.microshop.vo;

import com.calravo.purchase.app.model.BaseInfo;
import java.io.Serializable;

/**
 * Answer of reg_user_by_3rd: the session token and the user.
 */
public class ThirdLogin extends BaseInfo implements Serializable {

    private ThirdLoginData data;

    public ThirdLoginData getData() {
        return data;
    }

    public void setData(ThirdLoginData data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an outer ThirdLogin.
     */
    public static class ThirdLoginData implements Serializable {

        private String token;
        private ThirdUserInfo user_info;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public ThirdUserInfo getUser_info() {
            return user_info;
        }

        public void setUser_info(ThirdUserInfo user_info) {
            this.user_info = user_info;
        }
    }
}
