// Stands in for the Hyphenate IM SDK (3.x): com.hyphenate.chat.EMMessage. The IM server is not
// rebuilt; see EMClient for the local replacement. Only text messages between two accounts.
package com.hyphenate.chat;

import java.util.UUID;

/**
 * One chat message as one account holds it: the sender's copy is SEND, the recipient's copy is
 * RECEIVE (unread until its conversation is marked read).
 */
public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, CREATE
    }

    private static long lastTime;

    String msgId;
    String from;
    String to;
    long msgTime;
    Direct direct;
    Status status;
    EMMessageBody body;
    boolean unread;

    EMMessage() {
    }

    /**
     * A text message from the signed-in account to username. To stand in for the server delivering
     * a message to the signed-in account, build one addressed to it, setFrom(otherAccount) and
     * hand it to EMChatManager.sendMessage.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.msgTime = nextTime();
        message.direct = Direct.SEND;
        message.status = Status.CREATE;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /**
     * Message times on this device only go up, so the order of sending is the order of time even
     * within one millisecond.
     */
    private static synchronized long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * The other account of the chat: the recipient of a sent message, the sender of a received one.
     */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
