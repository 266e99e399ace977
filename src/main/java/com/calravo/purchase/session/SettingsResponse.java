/*
 * The type that RequestManager parses the settings reply into; the payload sits in data, and the
 * success status comes from BaseResponse.
 */
package com.calravo.purchase.session;

import com.calravo.purchase.app.model.BaseResponse;
import com.calravo.purchase.app.model.Settings;

/**
 * 服务器设置的回包
 */
public class SettingsResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private Settings data;

    public Settings getData() {
        return data;
    }

    public void setData(Settings data) {
        this.data = data;
    }
}
