// Stands in for the Hyphenate IM SDK (3.x): com.hyphenate.EMMessageListener. The IM server is not
// rebuilt; see com.hyphenate.chat.EMClient for the local replacement.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Messages reaching the signed-in account. Called on a background thread, as the SDK does. The
 * local stand-in delivers only onMessageReceived; it has no cmd messages, read or delivery acks.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
