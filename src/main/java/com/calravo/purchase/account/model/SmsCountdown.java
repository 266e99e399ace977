/*
 * Drives a send-code button's countdown on a TextView and sends the verification-code request.
 * requestSmsCode validates phone and image code with the given validator. On success it resets the
 * count to 120, starts one-second tick messages and requests the URL from
 * validator.buildRequestUrl. Each tick disables the button and shows the remaining seconds, and
 * the reset message re-enables it. The TextView is held weakly, so once it is collected, messages
 * do nothing. The no-argument Handler binds to the constructing thread's Looper, so the object
 * must be created on a thread that has one.
 */
package com.calravo.purchase.account.model;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.account.bind.BaseResponse;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.RequestManager;

import java.lang.ref.WeakReference;

public class SmsCountdown {

    /**
     * Holds the seconds left. It is set to countdownSeconds before ticking starts and again on
     * every reset.
     */
    private int countdown;
    private int countdownSeconds = 120;

    /**
     * The fields are package-private so that buildRequestUrl overrides can read them.
     */
    public static class SendParams {
        String phone;
        String code;
        String type;

        public SendParams(String phone, String code, String type) {
            this.phone = phone;
            this.code = code;
            this.type = type;
        }

    }

    private WeakReference<TextView> textViewRef;
    private CountdownHandler handler;

    public SmsCountdown(TextView view) {
        this.textViewRef = new WeakReference<TextView>(view);
        this.handler = new CountdownHandler();
    }

    class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (textViewRef.get() != null) {
                switch (msg.what) {
                    // one second tick of the countdown
                    case 8193: {
                        textViewRef.get().setEnabled(false);
                        // The count is decremented before it is shown, so the first tick after a
                        // request displays 119. When it reaches 0 it shows "(0)" and then posts
                        // the reset instead of another tick.
                        countdown--;
                        textViewRef.get().setText("重新发送(" + countdown + ")");
                        if (countdown <= 0) {
                            // 取消计时任务, 重置按钮状态
                            sendEmptyMessage(8194);
                        } else {
                            sendEmptyMessageDelayed(8193, 1000);
                        }
                        break;
                    }

                    // reset of the button
                    case 8194: {
                        textViewRef.get().setEnabled(true);
                        countdown = countdownSeconds;
                        textViewRef.get().setText(R.string.send_code);
                        // Removing any pending tick is what makes a reset, including
                        // stopCountdown, halt a countdown already in progress.
                        removeMessages(8193);
                        break;
                    }
                }
            }
        }
    }

    public String requestSmsCode(AccountValidator validator, SendParams params, HttpCallback<BaseResponse> callback) {

        // If the view is gone, this returns null, the same value as a passing validation, and
        // sends nothing.
        if (this.textViewRef.get() == null) {
            return null;
        }

        this.textViewRef.get().getContext();
        String info = validator.validatePhoneAndImageCode(params.phone, params.code);

        // The countdown and request start only when validation returned no message.
        if (TextUtils.isEmpty(info)) {
            countdown = countdownSeconds;
            handler.sendEmptyMessage(8193);

            String url = validator.buildRequestUrl(params);
            RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, url, BaseResponse.class, callback);
        }

        return info;

    }

    public void stopCountdown() {
        // Posts the reset message: the button is re-enabled, its text restored and the count set
        // back to 120.
        handler.sendEmptyMessage(8194);
    }
}
