// Stands in for the Hyphenate IM SDK (3.x): com.hyphenate.chat.EMMessageBody. The IM server is not
// rebuilt; see EMClient for the local replacement.
package com.hyphenate.chat;

/**
 * Content of a message. The local stand-in has one kind: EMTextMessageBody.
 */
public abstract class EMMessageBody {
}
