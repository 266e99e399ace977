// Stand-in for Tencent XG push (com.tencent.android.tpush): the receiver XG delivers pass-through messages
// to. A broadcast of ACTION_PUSH_MESSAGE (extra content), as the XG service sends,
// becomes onTextMessage. No push service reaches this app here, so only such a broadcast does.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            return;
        }
        onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("content")));
    }

    /**
     * Only onTextMessage is abstract here; XG's receiver also declares callbacks for registration,
     * tag and notification results, which this class never calls.
     */
    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
