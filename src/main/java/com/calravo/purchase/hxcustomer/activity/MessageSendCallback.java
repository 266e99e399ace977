/*
 * Reports the outcome of sending one chat message. Success and failure each set the delivered flag
 * on both the sent message and the copy stored in the activity's conversation, then ask the
 * activity to refresh its adapter. Progress is only logged.
 */
package com.calravo.purchase.hxcustomer.activity;

import com.calravo.core.utils.log.Logger;
import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * 消息发送的回调
 */
class MessageSendCallback implements EMCallBack {

    final ChatActivity activity;
    final EMMessage message;

    MessageSendCallback(ChatActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        Logger.info("ChatActivity", "消息发送成功");
        try {
            // The conversation copy is found by message id. If that lookup yields null, the
            // resulting exception is caught and printed, and the adapter is still notified.
            message.setDelivered(true);
            activity.conversation.getMessage(message.getMsgId()).setDelivered(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.notifyAdapter();
    }

    @Override
    public void onProgress(int progress, String status) {
        Logger.info("ChatActivity", "消息发送中：进度：" + progress + ", status:" + status);
    }

    @Override
    public void onError(int code, String message) {
        Logger.error("ChatActivity", "消息发送失败：code：" + code + ", message:" + message);
        try {
            this.message.setDelivered(false);
            activity.conversation.getMessage(this.message.getMsgId()).setDelivered(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.notifyAdapter();
    }
}
