package emchat;

import com.mitalin.moneysocial.api.ConversationMoneyManager;

/**
 * The current chat user (whose local chat data ChatLocalStore holds) and the conversation list's
 * refresh.
 */
public class ImManager {

    private static final ImManager instance = new ImManager();

    public static ImManager getInstance() {
        return instance;
    }

    private ImManager() {
    }

    private String currentUser;
    private final ChatManager chatManager = new ChatManager();

    public void setCurrentUser(String userId) {
        currentUser = userId;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public ChatManager getChatManager() {
        return chatManager;
    }

    public static class ChatManager {

        /**
         * Reloads the conversation list from the IM client (ConversationMoneyManager). Runs on the
         * caller's thread, which must not be the main thread; ConversationMoneyManager runs one
         * refresh at a time.
         */
        public void refresh() {
            ConversationMoneyManager.getInstance().refreshConversations();
        }
    }
}
