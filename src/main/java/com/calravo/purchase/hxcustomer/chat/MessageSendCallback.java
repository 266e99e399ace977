/*
 * Easemob send callback for one message. On success, progress and error alike, it writes the
 * message back into the adapter's list at its current index. It then posts notifyDataSetChanged to
 * the UI thread so the row redraws with the latest status.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.app.Activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class MessageSendCallback implements EMCallBack {
    final ChatMessageAdapter adapter;
    final EMMessage message;

    MessageSendCallback(ChatMessageAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    private void refreshOnUiThread() {
        // The refresh is skipped when the context is null or is not an Activity, since only an
        // Activity offers runOnUiThread.
        if (adapter.context != null && adapter.context instanceof Activity) {
            ((Activity) adapter.context).runOnUiThread(new NotifyDataSetChangedRunnable(this));
        }
    }

    @Override
    public void onSuccess() {
        updateMessageInList();
        refreshOnUiThread();
    }

    @Override
    public void onProgress(int arg0, String arg1) {
        updateMessageInList();
        refreshOnUiThread();
    }

    @Override
    public void onError(int arg0, String arg1) {
        updateMessageInList();
        refreshOnUiThread();
    }

    private void updateMessageInList() {
        try {
            // If the message is no longer in the list, indexOf gives -1 and set throws; the
            // exception is caught and printed so the refresh still runs.
            adapter.messages.set(adapter.messages.indexOf(message), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
