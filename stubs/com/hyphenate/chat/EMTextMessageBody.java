// Stands in for the Hyphenate IM SDK (3.x): com.hyphenate.chat.EMTextMessageBody. The IM server is
// not rebuilt; see EMClient for the local replacement.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
