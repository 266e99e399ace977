/*
 * Carries out a page's local-notification request on the UI thread: the JSON string is parsed into
 * a PushRecord, and the record is then either scheduled or cancelled through AlarmScheduler.
 */
package com.calravo.purchase.webview;

import com.alibaba.fastjson.JSONObject;
import com.calravo.purchase.push.PushRecord;
import com.calravo.purchase.service.AlarmScheduler;

class PushNotificationTask implements Runnable {
    final JsBridge bridge;
    final String message;

    PushNotificationTask(JsBridge bridge, String message) {
        this.bridge = bridge;
        this.message = message;
    }

    @Override
    public void run() {
        PushRecord pushRecord = JSONObject.parseObject(message, PushRecord.class);
        // A null parse result does nothing.
        if (pushRecord != null) {
            // A switch value of 1 saves and schedules the record; any other value cancels the
            // alarm identified by ad type and notification id.
            if (pushRecord.getNotificationSwitch().intValue() == 1) {
                AlarmScheduler.saveAndSchedule(bridge.webViewHost.getActivity(), pushRecord);
            } else {
                AlarmScheduler.cancelById(bridge.webViewHost.getActivity(), pushRecord.getAdType().intValue(), pushRecord.getNotificationId());
            }
        }
    }
}
