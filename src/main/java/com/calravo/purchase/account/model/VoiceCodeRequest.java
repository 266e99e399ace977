/*
 * Builds the code-request URL through sendSmsCodeForReg with final argument 1, the same call
 * ResetCodeRequest makes.
 */
package com.calravo.purchase.account.model;

import com.calravo.purchase.microshop.api.MicroShopApi;

public class VoiceCodeRequest extends AccountValidator {

    @Override
    public String buildRequestUrl(SmsCountdown.SendParams params) {
        String url = MicroShopApi.sendSmsCodeForReg(params.phone, params.code, params.type,
                1);
        return url;
    }

}
