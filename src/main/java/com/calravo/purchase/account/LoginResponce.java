/*
 * Adds the answer's UserInfo to the status and info that BaseResponse carries.
 */
package com.calravo.purchase.account;

import com.calravo.purchase.account.bean.UserInfo;
import com.calravo.purchase.account.bind.BaseResponse;

/**
 * Answer of get_user_info_by_token: the profile of the user the token names.
 */
public class LoginResponce extends BaseResponse {

    /**
     * Changing this id makes earlier serialised forms of the class unreadable.
     */
    private static final long serialVersionUID = -1871727862452434325L;

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
