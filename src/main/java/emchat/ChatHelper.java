package emchat;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * Starts the IM client once per process (App.onCreate).
 */
public class ChatHelper {

    private static final ChatHelper instance = new ChatHelper();

    public static ChatHelper getInstance() {
        return instance;
    }

    private ChatHelper() {
    }

    /**
     * Opens the IM client, which signs the remembered account back in, and makes that account the
     * current chat user.
     */
    public void init(Context context) {
        EMClient.getInstance().init(context, new EMOptions());
        ImManager.getInstance().setCurrentUser(EMClient.getInstance().getCurrentUser());
    }
}
