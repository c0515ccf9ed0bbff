// Stands in for the Hyphenate IM SDK (3.x): com.hyphenate.EMConnectionListener. The IM server is
// not rebuilt; see com.hyphenate.chat.EMClient for the local replacement.
package com.hyphenate;

/**
 * Connection state of the signed-in account. Called on a background thread, as the SDK does.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
