/*
 * Handles the notification-click broadcast by passing the intent's extras, whole, to
 * TemplateUtils.startTemplate, which opens the page named by their "template" entry.
 */
package com.calravo.purchase.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.template.TemplateUtils;

/**
 * 通知点击(com.calravo.purchase.action.click，见PushNotifier)的接收者: 打开推送的模板页
 */
public class PushClickReceiver extends BroadcastReceiver {

    public static final String ACTION_CLICK = "com.calravo.purchase.action.click";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A click without extras carries no template, so nothing is opened and nothing is logged.
        if (bundle == null) {
            return;
        }
        Logger.debug("PushClickReceiver", "open template " + bundle.getString("template"));
        TemplateUtils.startTemplate(context, 0, bundle);
    }
}
