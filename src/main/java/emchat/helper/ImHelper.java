package emchat.helper;

import com.hyphenate.chat.EMClient;

import emchat.ImManager;

public class ImHelper {

    private static final ImHelper instance = new ImHelper();

    public static ImHelper getInstance() {
        return instance;
    }

    private ImHelper() {
    }

    /**
     * Clears what a previous account left before a new IM sign-in: a still signed-in IM account
     * and the current chat user.
     */
    public void reset() {
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true);
        }
        ImManager.getInstance().setCurrentUser(null);
    }
}
