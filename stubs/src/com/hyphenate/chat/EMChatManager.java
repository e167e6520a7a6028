// Stand-in for the Hyphenate IM SDK (com.hyphenate): a local, in-memory chat manager. A sent message is stored in the
// conversation with its receiver, handed to the relay (EMRelay, the backend stand-in's im/ endpoints) and the message
// listeners are told through onMessageChanged. Messages from the other side arrive through the relay while logged in:
// they are stored unread in the conversation with their sender (a group's or room's message: with the group) and the listeners get onMessageReceived.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations =
            Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    /** The conversation with {@code username}, or null when nothing was exchanged with that user yet. */
    public EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    /** All conversations by user name. Callers iterate it while holding the map's own lock. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /** Removes the conversation (and so its messages). Returns whether there was one. */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations.remove(username) != null;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Stores the message in the conversation with its receiver and tells the message listeners. */
    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(EMClient.getInstance().getCurrentUser());
        }
        String username = message.conversationId();
        EMConversation conversation;
        synchronized (conversations) {
            conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username);
                conversations.put(username, conversation);
            }
        }
        conversation.appendMessage(message);
        EMRelay.send(message);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageChanged(message, null);
        }
    }

    /** Stores messages that arrived from the other side in their senders' conversations and tells the listeners. */
    void receive(List<EMMessage> received) {
        for (EMMessage message : received) {
            EMConversation conversation;
            String id = message.conversationId();
            synchronized (conversations) {
                conversation = conversations.get(id);
                if (conversation == null) {
                    conversation = new EMConversation(id);
                    conversations.put(id, conversation);
                }
            }
            conversation.appendMessage(message);
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(received);
        }
    }
}
