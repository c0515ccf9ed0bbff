// Stands in for the Hyphenate IM SDK (3.x): com.hyphenate.chat.EMChatManager. The IM server is not
// rebuilt; see EMClient for the local replacement.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in account's conversations, keyed by the other account, loaded from the device store.
 */
public class EMChatManager {

    private final EMClient client;
    private final Map<String, EMConversation> conversations = Collections.synchronizedMap(new HashMap<String, EMConversation>());
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Stores the message in the sender's conversation (SEND, SUCCESS) and in the recipient's
     * (RECEIVE, unread). When the recipient is the signed-in account (a message built with
     * setFrom(otherAccount), standing in for the server delivering it), the registered listeners
     * get it through onMessageReceived on a background thread. Without a sender or recipient (not
     * signed in) the message is not stored and its status is FAIL.
     */
    public synchronized void sendMessage(EMMessage message) {
        EMLocalStore store = client.store();
        if (store == null || TextUtils.isEmpty(message.from) || TextUtils.isEmpty(message.to)) {
            message.status = EMMessage.Status.FAIL;
            return;
        }
        message.direct = EMMessage.Direct.SEND;
        message.status = EMMessage.Status.SUCCESS;
        message.unread = false;
        store.insertMessage(message.from, message);

        EMMessage received = null;
        if (!message.from.equals(message.to)) {
            received = new EMMessage();
            received.msgId = message.msgId;
            received.from = message.from;
            received.to = message.to;
            received.msgTime = message.msgTime;
            received.direct = EMMessage.Direct.RECEIVE;
            received.status = EMMessage.Status.SUCCESS;
            received.body = message.body;
            received.unread = true;
            store.insertMessage(message.to, received);
        }

        String user = client.getCurrentUser();
        if (message.from.equals(user)) {
            addToConversation(user, message);
        }
        if (received != null && received.to.equals(user)) {
            addToConversation(user, received);
            final List<EMMessage> list = Collections.singletonList(received);
            client.execute(new Runnable() {
                @Override
                public void run() {
                    for (EMMessageListener listener : messageListeners) {
                        listener.onMessageReceived(list);
                    }
                }
            });
        }
    }

    private void addToConversation(String user, EMMessage message) {
        EMConversation conversation = conversations.get(message.getUserName());
        if (conversation == null) {
            // Loaded from the store, which already holds the message.
            getConversation(message.getUserName());
        } else {
            conversation.appendMessage(message);
        }
    }

    /**
     * (Re)loads the signed-in account's conversations from the store; listed conversation objects
     * are kept and refilled.
     */
    public synchronized void loadAllConversations() {
        String user = client.getCurrentUser();
        EMLocalStore store = client.store();
        if (user == null || store == null) {
            conversations.clear();
            return;
        }
        for (String peer : store.loadPeers(user)) {
            EMConversation conversation = conversations.get(peer);
            if (conversation == null) {
                conversation = new EMConversation(user, peer);
                conversations.put(peer, conversation);
            }
            conversation.setMessages(store.loadMessages(user, peer));
        }
    }

    /**
     * Drops the conversations of the previous account and loads the current one's.
     */
    synchronized void switchUser() {
        conversations.clear();
        loadAllConversations();
    }

    /**
     * The live map (synchronize on it while iterating).
     */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /**
     * The conversation with username, or null when there are no messages with that account.
     */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        String user = client.getCurrentUser();
        EMLocalStore store = client.store();
        if (conversation == null && user != null && store != null) {
            List<EMMessage> messages = store.loadMessages(user, username);
            if (!messages.isEmpty()) {
                conversation = new EMConversation(user, username);
                conversation.setMessages(messages);
                conversations.put(username, conversation);
            }
        }
        return conversation;
    }

    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = getConversation(username);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(client.getCurrentUser(), username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /**
     * Removes the conversation from the list; with deleteMessages its messages leave the store too
     * (otherwise it comes back with the next load).
     */
    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        conversations.remove(username);
        String user = client.getCurrentUser();
        EMLocalStore store = client.store();
        if (deleteMessages && user != null && store != null) {
            store.deleteMessages(user, username);
        }
        return true;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
