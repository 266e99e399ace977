/*
 * Builds the code-request URL from phone, image code and type through MicroShopApi.sendSmsCode.
 */
package com.calravo.purchase.account.model;

import com.calravo.purchase.microshop.api.MicroShopApi;

public class PlainCodeRequest extends AccountValidator {

    @Override
    public String buildRequestUrl(SmsCountdown.SendParams params) {
        return MicroShopApi.sendSmsCode(params.phone, params.code, params.type);
    }

}
