// Stands in for the Hyphenate IM SDK (3.x): com.hyphenate.chat.EMClient. The IM server is not
// rebuilt. This is a small local replacement: one store on this device for every account
// (EMLocalStore, SQLite), kept across starts. login accepts any account the app's own backend has
// already authenticated and remembers it (isLoggedInBefore) until logout. Messages only travel
// between accounts held in this store (EMChatManager.sendMessage). Callbacks and listeners run on
// one background thread, as the SDK's do.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMClient {

    /** Error codes as the SDK's EMError: GENERAL_ERROR, INVALID_USER_NAME, INVALID_PASSWORD. */
    private static final int GENERAL_ERROR = 1;
    private static final int INVALID_USER_NAME = 101;
    private static final int INVALID_PASSWORD = 102;

    private static final EMClient instance = new EMClient();

    public static EMClient getInstance() {
        return instance;
    }

    private final EMChatManager chatManager = new EMChatManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "EMClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    private volatile EMLocalStore store;
    private volatile String currentUser;

    private EMClient() {
    }

    /**
     * Opens the device store and signs the remembered account back in (as the SDK's auto-login).
     */
    public synchronized void init(Context context, EMOptions options) {
        if (store != null) {
            store.close();
        }
        store = new EMLocalStore(context.getApplicationContext());
        currentUser = store.getValue(EMLocalStore.KEY_CURRENT_USER);
        chatManager.switchUser();
    }

    /**
     * Signs username in on the background thread; onSuccess, then the connection listeners'
     * onConnected. The password is not checked: the IM server is not rebuilt, and the app signs in
     * here only after its own backend accepted the account.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(username)) {
                    callback.onError(INVALID_USER_NAME, "Invalid user name");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    callback.onError(INVALID_PASSWORD, "Invalid password");
                    return;
                }
                synchronized (EMClient.this) {
                    if (store == null) {
                        callback.onError(GENERAL_ERROR, "EMClient is not initialized");
                        return;
                    }
                    currentUser = username;
                    store.putValue(EMLocalStore.KEY_CURRENT_USER, username);
                    chatManager.switchUser();
                }
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    /**
     * Forgets the signed-in account; its messages stay in the store. Returns 0 (EMError.EM_NO_ERROR).
     */
    public synchronized int logout(boolean unbindToken) {
        currentUser = null;
        if (store != null) {
            store.putValue(EMLocalStore.KEY_CURRENT_USER, null);
        }
        chatManager.switchUser();
        return 0;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** The nick lives on the IM server, which is not rebuilt: only whether one could be set. */
    public synchronized boolean updateCurrentUserNick(String nickname) {
        return currentUser != null && store != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /**
     * A signed-in account counts as connected, so a listener added then hears onConnected.
     */
    public void addConnectionListener(final EMConnectionListener listener) {
        if (listener == null || connectionListeners.contains(listener)) {
            return;
        }
        connectionListeners.add(listener);
        if (currentUser != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected();
                }
            });
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    EMLocalStore store() {
        return store;
    }

    void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
