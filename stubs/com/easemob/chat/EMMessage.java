// Stand-in for the easemob chat SDK (com.easemob): one chat message (sent or received) with its body,
// attributes, time and delivery state.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public Direct direct;
    public Status status = Status.CREATE;
    public boolean isAcked = false;
    public boolean isDelivered = false;
    public boolean unread = false;

    private final Type type;
    private MessageBody body;
    private String msgId;
    private long msgTime;
    private String from;
    private String to;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = UUID.randomUUID().toString();
        this.msgTime = System.currentTimeMillis();
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMChatManager.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    public Type getType() {
        return type;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** The receiver of a message to send. */
    public void setReceipt(String username) {
        this.to = username;
    }

    public void setDelivered(boolean delivered) {
        isDelivered = delivered;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /**
     * Only boolean and JSONObject values can be set here; the SDK also takes String and int
     * attributes.
     */
    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key) throws EaseMobException {
        Object value = requireAttribute(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return Boolean.parseBoolean(value.toString());
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        try {
            return attributes.containsKey(key) ? getBooleanAttribute(key) : defaultValue;
        } catch (EaseMobException e) {
            return defaultValue;
        }
    }

    public JSONObject getJSONObjectAttribute(String key) throws EaseMobException {
        Object value = requireAttribute(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        try {
            return new JSONObject(value.toString());
        } catch (Exception e) {
            throw new EaseMobException("attribute " + key + " is not a JSON object");
        }
    }

    private Object requireAttribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        return value;
    }

    @Override
    public String toString() {
        return "EMMessage{id=" + msgId + ", type=" + type + ", from=" + from + ", to=" + to + ", status=" + status + "}";
    }
}
