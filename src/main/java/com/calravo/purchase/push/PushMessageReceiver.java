/*
 * Receives XG pass-through text messages and hands each message's content string to a new
 * PushNotifier for handling.
 */
package com.calravo.purchase.push;

import android.content.Context;

import com.calravo.core.utils.log.Logger;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽(XG)透传消息的接收者: 消息内容(JSON)交给PushNotifier处理
 */
public class PushMessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // A null message is dropped before logging, so getContent() is never called on null.
        if (message == null) {
            return;
        }
        Logger.debug("PushMessageReceiver", "push message: " + message.getContent());
        new PushNotifier().handlePushMessage(context, message.getContent());
    }
}
