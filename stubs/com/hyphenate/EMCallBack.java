// Stands in for the Hyphenate IM SDK (3.x): com.hyphenate.EMCallBack. The IM server is not rebuilt;
// see com.hyphenate.chat.EMClient for the local replacement.
package com.hyphenate;

/**
 * Result of an asynchronous IM call. Called on a background thread, as the SDK does.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
