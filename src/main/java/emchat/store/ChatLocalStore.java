package emchat.store;

import android.content.Context;
import android.content.SharedPreferences;

import emchat.ImManager;

/**
 * The current chat user's local data per peer: the chat price the pre-send call (PreSendApi.preSend)
 * was accepted with. Kept in shared preferences, one file per user.
 */
public class ChatLocalStore {

    private final SharedPreferences preferences;

    public ChatLocalStore(Context context) {
        preferences = context.getSharedPreferences("chat_local_" + ImManager.getInstance().getCurrentUser(),
                Context.MODE_PRIVATE);
    }

    public String getGrantedPrice(String userName) {
        return preferences.getString(userName, null);
    }

    public void putGrantedPrice(String userName, String price) {
        preferences.edit().putString(userName, price).apply();
    }

    public void remove(String userName) {
        preferences.edit().remove(userName).apply();
    }
}
