/*
 * Keeps a process-wide snapshot of the Easemob conversations and serves it in pages of 20.
 * loadConversations must run first: it rebuilds the snapshot from the SDK and signals its
 * Callback. loadPage then slices that snapshot. For a non-empty slice it asks the server for
 * service info on the slice's user names and answers asynchronously through
 * ConversationListListener. An empty slice is answered at once with the loader's own serviceInfos
 * list.
 */
package com.calravo.purchase.hxcustomer.manager;

import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.hxcustomer.callback.ConversationListCallback;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.rcustomer.callback.Callback;
import com.calravo.purchase.rcustomer.domain.ConversationListResponse;
import com.calravo.purchase.rcustomer.domain.CustomerServiceInfo;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConversationLoader {
    private int count = 0;
    private static ConversationLoader instance;
    private List<EMConversation> conversations = new ArrayList<>();
    private List<CustomerServiceInfo> serviceInfos = new ArrayList<>();
    private Callback listener;

    /**
     * Created on first use and shared by all later callers.
     */
    public static ConversationLoader getInstance() {
        if (instance == null) {
            instance = new ConversationLoader();
        }
        return instance;
    }

    /**
     * Pages are 1-based and hold 20 conversations each; the callback may fire synchronously or
     * after a network round trip.
     */
    public void loadPage(int page, ConversationListCallback callback) {
        int total = conversations.size();
        boolean moreAvailable = false;

        // More pages exist when this page ends before the last item. With 45 conversations, page 2
        // covers 20..40 and 40 < 45 sets the flag. Page 3 (60 > 45) takes the tail 40..45 with the
        // flag off.
        if (page * 20 < total) {
            moreAvailable = true;
        }

        List<EMConversation> displayConversations = new ArrayList<>();
        // With no conversations the slice stays empty, so the callback below fires immediately
        // with no server request.
        if (0 == total || (page - 1) * 20 > total) {
            displayConversations.addAll(conversations);
        } else if (moreAvailable) {
            displayConversations.addAll(conversations.subList((page - 1) * 20, page * 20));
        } else {
            displayConversations.addAll(conversations.subList((page - 1) * 20, conversations.size()));
        }

        if (displayConversations != null && displayConversations.size() > 0) {
            requestServiceInfo(displayConversations, moreAvailable, callback);
        } else {
            callback.onConversationsLoaded(displayConversations, serviceInfos, moreAvailable);
        }
    }

    public void loadConversations(Callback callback) {
        listener = callback;
        // The list is cleared and refilled on each call; the contains check skips a conversation
        // object that is already listed.
        conversations.clear();
        // 获取所有会话
        for (Map.Entry<String, EMConversation> entry : EMChatManager.getInstance().getAllConversations().entrySet()) {
            EMConversation conversation = entry.getValue();
            if (!conversations.contains(conversation)) {
                conversations.add(conversation);
            }
        }
        listener.onLoaded();
    }

    /**
     * 获取消息会话信息
     */
    private void requestServiceInfo(final List<EMConversation> conversations, final boolean moreAvailable, final ConversationListCallback callback) {
        List<String> unameList = new ArrayList<>();
        for (EMConversation conversation : conversations) {
            unameList.add(conversation.getUserName());
        }

        // User names are sent in slice order, and the listener carries the same slice and flag on
        // to the callback.
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.getImInfo(unameList),
                ConversationListResponse.class, new ConversationListListener(this, callback, conversations, moreAvailable));
    }
}
