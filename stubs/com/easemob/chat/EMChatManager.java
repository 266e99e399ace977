// Stand-in for the easemob chat SDK (com.easemob): an in-process chat store. It keeps the conversations and
// messages of each chat user, signs a user in and out, sends messages (they are stored and reported sent;
// no agent answers on the other end), counts unread messages, and hands incoming messages to the event
// listeners the app registered, as the SDK does when its server pushes one (receiveMessage).
package com.easemob.chat;

import com.calravo.core.utils.log.Logger;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMChatManager {

    /** Error code of a call that needs a signed-in user. */
    public static final int ERROR_NOT_LOGGED_IN = -1001;
    /** Error code of a sign-in with an empty name or password. */
    public static final int ERROR_INVALID_PASSWORD = -1005;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, Map<String, EMConversation>> store = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private EMChatOptions chatOptions = new EMChatOptions();
    private String currentUser;
    /**
     * Only signIn and signOut change this here, and no connection listener is ever told
     * onDisconnected; the SDK drops the connection when its link to the server is lost and tells
     * the listeners.
     */
    private boolean connected;

    /** Callbacks run on one worker thread, as the SDK's do. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "easemob-chat");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (signIn(username, password)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onError(ERROR_INVALID_PASSWORD, "invalid user or password");
                }
            }
        });
    }

    /**
     * Signs the user in at once; false for an empty name or password. The chat accounts are made by the
     * app's server, which hands out the name and password, so any such pair is taken.
     */
    synchronized boolean signIn(String username, String password) {
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            return false;
        }
        currentUser = username;
        connected = true;
        if (!store.containsKey(username)) {
            store.put(username, new Hashtable<String, EMConversation>());
        }
        Logger.debug("EMChat", "signed in: " + username);
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
            listener.onConnected();
        }
        return true;
    }

    public void logout() {
        signOut();
    }

    public void logout(final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                signOut();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private synchronized void signOut() {
        currentUser = null;
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public synchronized void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, Arrays.asList(events));
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        if (options != null) {
            chatOptions = options;
        }
    }

    /** The store is in memory: once a user is signed in, all of the conversations are there. */
    public synchronized boolean areAllConversationsLoaded() {
        return currentUser != null;
    }

    public void asyncLoadAllConversations(final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (getCurrentUser() != null) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }

    /** The signed-in user's conversations by the other user's name (empty when nobody is signed in). */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        Hashtable<String, EMConversation> result = new Hashtable<String, EMConversation>();
        Map<String, EMConversation> conversations = currentConversations();
        if (conversations != null) {
            result.putAll(conversations);
        }
        return result;
    }

    public EMConversation getConversation(String username) {
        return getConversation(username, false);
    }

    /** The conversation with username, made (empty) when there is none yet. */
    public synchronized EMConversation getConversation(String username, boolean isGroup) {
        Map<String, EMConversation> conversations = currentConversations();
        if (conversations == null) {
            return new EMConversation(username);
        }
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /** Empties the conversation's messages; the conversation stays in the list. */
    public synchronized boolean clearConversation(String username) {
        Map<String, EMConversation> conversations = currentConversations();
        EMConversation conversation = conversations == null ? null : conversations.get(username);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    public synchronized boolean deleteConversation(String username) {
        Map<String, EMConversation> conversations = currentConversations();
        return conversations != null && conversations.remove(username) != null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        Map<String, EMConversation> conversations = currentConversations();
        if (conversations != null) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /** A message that asks not to be notified carries the attribute em_ignore_notification = true. */
    public boolean isSlientMessage(EMMessage message) {
        return message != null && message.getBooleanAttribute("em_ignore_notification", false);
    }

    /**
     * Stores the message in the conversation with its receiver and reports it sent (status SUCCESS); with
     * the connection lost it is stored as failed, and with nobody signed in it fails unstored (status FAIL,
     * onError). Nobody answers on the other end.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        synchronized (this) {
            message.direct = EMMessage.Direct.SEND;
            if (currentUser != null) {
                message.setFrom(currentUser);
                message.setMsgTime(System.currentTimeMillis());
                message.status = connected ? EMMessage.Status.INPROGRESS : EMMessage.Status.FAIL;
                getConversation(message.getTo(), false).addMessage(message);
            } else {
                message.status = EMMessage.Status.FAIL;
            }
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (message.status == EMMessage.Status.INPROGRESS) {
                    message.status = EMMessage.Status.SUCCESS;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    message.status = EMMessage.Status.FAIL;
                    if (callback != null) {
                        callback.onError(ERROR_NOT_LOGGED_IN, "not connected to the chat server");
                    }
                }
            }
        });
    }

    /**
     * A message pushed to the signed-in user: it is stored in the conversation with its sender as unread and
     * handed to the listeners registered for EventNewMessage, as the SDK does. Returns false when nobody is
     * signed in or the connection is lost (the SDK gets no pushes then).
     */
    public boolean receiveMessage(EMMessage message) {
        List<EMEventListener> listeners = new ArrayList<EMEventListener>();
        synchronized (this) {
            if (currentUser == null || !connected) {
                return false;
            }
            message.direct = EMMessage.Direct.RECEIVE;
            message.unread = true;
            message.status = EMMessage.Status.SUCCESS;
            getConversation(message.getFrom(), false).addMessage(message);
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
                if (entry.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) {
                    listeners.add(entry.getKey());
                }
            }
        }
        EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
        for (EMEventListener listener : listeners) {
            listener.onEvent(event);
        }
        return true;
    }

    private Map<String, EMConversation> currentConversations() {
        return currentUser == null ? null : store.get(currentUser);
    }
}
