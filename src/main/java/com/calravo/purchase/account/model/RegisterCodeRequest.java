/*
 * Builds the registration code-request URL through sendSmsCodeForReg, passing 0 as the final
 * argument.
 */
package com.calravo.purchase.account.model;

import com.calravo.purchase.microshop.api.MicroShopApi;

public class RegisterCodeRequest extends AccountValidator  {

    @Override
    public String buildRequestUrl(SmsCountdown.SendParams params) {
        String url = MicroShopApi.sendSmsCodeForReg(params.phone, params.code, params.type,
                0);
        return url;
    }

}
