// Stand-in for the Hyphenate IM SDK (com.hyphenate): one chat message, kept in memory by the local chat manager.
// Attributes set as JSON objects are kept as their JSON text, so getStringAttribute returns that text. A message that
// arrives from the other side (through EMRelay) is unread until its conversation is marked read.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    /** A one-to-one chat, a group's chat or a chat room's; a group or room message is addressed to the group. */
    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private long msgTime;
    private boolean unread;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    private EMMessage(Type type) {
        this.type = type;
        this.msgTime = System.currentTimeMillis();
    }

    /** A text message from the logged-in user to {@code username}; it is stored once sent through EMChatManager. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Type.TXT);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /**
     * A text message that arrived from {@code from} for the logged-in user, unread, with its attributes' texts; with a
     * {@code group} (a group's or room's message) it is addressed to that group.
     */
    static EMMessage createReceivedTxt(String from, String content, long time, Map<String, String> attributes,
                                       String group, ChatType chatType) {
        EMMessage message = new EMMessage(Type.TXT);
        message.from = from;
        message.to = group != null && group.length() > 0 ? group : EMClient.getInstance().getCurrentUser();
        message.chatType = group != null && group.length() > 0 ? chatType : ChatType.Chat;
        message.body = new EMTextMessageBody(content);
        message.msgTime = time;
        message.unread = true;
        message.attributes.putAll(attributes);
        return message;
    }

    /** The attributes' texts, as EMRelay hands them on. */
    Map<String, String> attributeTexts() {
        Map<String, String> texts = new HashMap<String, String>();
        for (Map.Entry<String, Object> e : attributes.entrySet()) {
            if (e.getValue() != null) {
                texts.put(e.getKey(), e.getValue().toString());
            }
        }
        return texts;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /** The conversation this message belongs to: the group for a group's or room's message, else the other side. */
    public String conversationId() {
        return chatType == ChatType.Chat ? getUserName() : to;
    }

    /** The other side of the conversation this message belongs to. */
    public String getUserName() {
        String me = EMClient.getInstance().getCurrentUser();
        if (from != null && !from.equals(me)) {
            return from;
        }
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String name, JSONObject value) {
        attributes.put(name, value == null ? null : value.toString());
    }

    public String getStringAttribute(String name) throws HyphenateException {
        if (!attributes.containsKey(name)) {
            throw new HyphenateException("attribute " + name + " not found");
        }
        Object value = attributes.get(name);
        return value == null ? null : value.toString();
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return defaultValue;
    }

    boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    void setFrom(String from) {
        this.from = from;
    }
}
