// Stand-in for the easemob chat SDK (com.easemob): the messages exchanged with one user, kept in time order,
// with the count of unread received messages.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String userName;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadMsgCount = 0;

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Up to pageSize messages older than startMsgId, oldest first. Every message is held in memory and
     * getAllMessages hands out all of them, so this finds only messages before the oldest one a caller has.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> result = new ArrayList<EMMessage>();
        int end = messages.size();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(startMsgId)) {
                end = i;
                break;
            }
        }
        if (end == messages.size()) {
            return result;
        }
        int start = Math.max(0, end - pageSize);
        result.addAll(messages.subList(start, end));
        return result;
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public synchronized void resetUnreadMsgCount() {
        unreadMsgCount = 0;
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    synchronized void addMessage(EMMessage message) {
        if (getMessage(message.getMsgId()) != null) {
            return;
        }
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
        if (message.direct == EMMessage.Direct.RECEIVE && message.unread) {
            unreadMsgCount++;
        }
    }

    synchronized void clear() {
        messages.clear();
        unreadMsgCount = 0;
    }
}
