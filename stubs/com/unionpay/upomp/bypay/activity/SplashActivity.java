// Stand-in for the UnionPay UPOMP plug-in (com.unionpay): its payment screen. No payment is made: it answers
// at once what the plug-in answers when the user leaves it unpaid (respCode 9001) and closes.
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {

    /** UPOMP's response code of a payment the user left. */
    public static final String RESP_CODE_EXIT = "9001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle result = new Bundle();
        result.putString("xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Rsp\">"
                + "<respCode>" + RESP_CODE_EXIT + "</respCode><respDesc>用户退出支付</respDesc></upomp>");
        Intent data = new Intent();
        data.putExtras(result);
        setResult(RESULT_OK, data);
        finish();
    }
}
