// Stands in for the Hyphenate IM SDK (3.x): com.hyphenate.chat.EMOptions. The IM server is not
// rebuilt; see EMClient for the local replacement.
package com.hyphenate.chat;

/**
 * Passed to EMClient.init as with the SDK. The local stand-in has no options to set.
 */
public class EMOptions {
}
