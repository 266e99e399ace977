/*
 * Supplies the content of notifications for incoming chat messages; HXIMManager.registerListeners
 * installs it on the message notifier. Title and small icon return null and 0. Tapping opens
 * ChatActivity for the sender. The summary and the body text are built the same way: the SDK's
 * total unread count is placed into one string resource.
 */
package com.calravo.purchase.hxcustomer.manager;

import android.content.Intent;
import android.os.Bundle;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.hxcustomer.activity.ChatActivity;
import com.calravo.purchase.hxcustomer.notification.MessageNotifier;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

class ChatNotificationProvider implements MessageNotifier.NotificationProvider {
    final HXIMManager owner;

    ChatNotificationProvider(HXIMManager owner) {
        this.owner = owner;
    }

    @Override
    public String getNotificationTitle(EMMessage message) {
        return null;
    }

    @Override
    public int getSmallIconRes(EMMessage message) {
        return 0;
    }

    @Override
    public Intent getLaunchIntent(EMMessage message) {
        // The intent stays null for a null message, so no launch intent is produced.
        Intent intent = null;
        if (null != message) {
            intent = new Intent(CalravoApplication.getAppContext(), ChatActivity.class);
            Bundle bundle = new Bundle();
            String fromUser = message.getFrom();
            // The sender's id is passed as userId, and from_push marks the launch as coming from a
            // notification.
            bundle.putString("userId", fromUser);
            bundle.putBoolean("from_push", true);
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public String getSummaryText(EMMessage message, int unreadCount, int conversationCount) {
        // The message and the counts passed in are ignored; the text depends only on the SDK's
        // global unread count.
        return buildNotificationText();
    }

    @Override
    public String getNotificationText(EMMessage message) {
        return buildNotificationText();
    }

    private String buildNotificationText() {
        String result;
        int unreadQty = EMChatManager.getInstance().getUnreadMsgsCount();

        // The resource text holds a '*' placeholder, which is replaced by the count: 5 unread
        // gives the text with 5 in place of '*'. When the SDK reports 0, 1 is used instead, so the
        // number shown is at least 1.
        if (unreadQty > 0) {
            result = CalravoApplication.getAppContext().getResources().getString(R.string.new_message_notification_text).replace("*", unreadQty + "");
        } else {
            result = CalravoApplication.getAppContext().getResources().getString(R.string.new_message_notification_text).replace("*", "1");
        }

        return result;
    }
}
