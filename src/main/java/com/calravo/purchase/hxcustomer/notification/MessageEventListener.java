/*
 * Receives chat SDK events and routes four kinds to handlers: new messages, delivery receipts,
 * read receipts and offline message batches; any other event is ignored. New and offline messages
 * are posted on the default EventBus for screens to handle and passed to the shared notifier for
 * an alert. After that, the SDK's total unread count is stored in preferences under the
 * hxNewMessageCount key. Receipt events change no UI; they only set a flag on the message copy
 * held in the sender's conversation.
 */
package com.calravo.purchase.hxcustomer.notification;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.hxcustomer.manager.HXIMManager;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MessageEventListener implements  EMEventListener{

    @Override
    public void onEvent(EMNotifierEvent event) {

		/**
		 * 以下是消息接收，各种状态处理
		 */
        switch (event.getEvent()) {
            case EventNewMessage: { // 接收新消息
                onNewMessage(event);
                break;
            }

            case EventDeliveryAck: { //收到送达回执
                onDeliveryAck(event);
                break;
            }

            case EventReadAck: { //收到已读回执
                onReadAck(event);
                break;
            }
            case EventOfflineMessage: { //收到离线消息
                onOfflineMessages(event);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void onOfflineMessages(EMNotifierEvent event) {
        // The offline batch is posted as one List event, not message by message, so subscribers
        // receive a list. A null batch is skipped entirely.
        List<EMMessage> messages = (List<EMMessage>) event.getData();
        if(messages != null){
            //将离线消息抛出页面处理
            EventBus.getDefault().post(messages);
            for(EMMessage message : messages){
                // 通知栏提醒一下
                HXIMManager.getInstance().getNotifier().notifyNewMessage(message);
            }
            // 统计一下现在的未读消息
            long unreadCount = EMChatManager.getInstance().getUnreadMsgsCount();
            // The unread total is read after the notifier runs and overwrites any earlier stored
            // value rather than adding to it.
            PrefsUtils.putLong(CalravoApplication.getAppContext(), "hxNewMessageCount", unreadCount);
        }
    }

    private void onReadAck(EMNotifierEvent event) {
        EMMessage message = (EMMessage) event.getData();
        String nick = message.getFrom();
        // The conversation is looked up by the receipt's sender name. The flag is set only when
        // both the conversation and a message with the same id exist there.
        EMConversation conversation = EMChatManager.getInstance().getConversation(nick);
        if (conversation != null) {
            // 把message设为已读
            EMMessage msg = conversation.getMessage(message.getMsgId());
            if (msg != null) {
                msg.isAcked = true;
            }
        }
    }

    private void onDeliveryAck(EMNotifierEvent event) {
        EMMessage message = (EMMessage) event.getData();
        String nick = message.getFrom();
        EMConversation conversation = EMChatManager.getInstance().getConversation(nick);
        if (conversation != null) {
            EMMessage msg = conversation.getMessage(message.getMsgId());
            if (msg != null) {
                msg.isDelivered = true;
            }
        }
    }

    private void onNewMessage(EMNotifierEvent event) {

        EMMessage message = (EMMessage) event.getData();
        // 抛出新消息事件
        EventBus.getDefault().post(message);
        // 通知栏消息提醒
        HXIMManager.getInstance().getNotifier().notifyNewMessage(message);
        // 统计一下现在的未读消息
        long unreadCount = EMChatManager.getInstance().getUnreadMsgsCount();
        PrefsUtils.putLong(CalravoApplication.getAppContext(), "hxNewMessageCount", unreadCount);

    }
}
