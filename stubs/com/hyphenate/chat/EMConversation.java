// Stands in for the Hyphenate IM SDK (3.x): com.hyphenate.chat.EMConversation. The IM server is
// not rebuilt; see EMClient for the local replacement.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account's one-to-one chat with one other account, messages oldest first.
 */
public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat
    }

    private final String owner;
    private final String userName;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String owner, String userName) {
        this.owner = owner;
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * This stub always answers Chat, even for a group conversation. The SDK returns the
     * conversation's real type.
     */
    public EMConversationType getType() {
        return EMConversationType.Chat;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
        EMLocalStore store = EMClient.getInstance().store();
        if (store != null && owner != null) {
            store.markRead(owner, userName);
        }
    }

    synchronized void setMessages(List<EMMessage> list) {
        messages.clear();
        messages.addAll(list);
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
