/*
 * Sets up the app's process-wide services once, when the Android runtime creates the application
 * object. attachBaseContext installs multidex support, and onCreate then runs each init step in a
 * fixed order: crash handler, chat client, logger, session, preference and database stores, the
 * shared HTTPS client, social-share platforms and the QR scanner. The static instance gives the
 * rest of the app access to this object. The per-user managers are left to initModules, which
 * onCreate does not call.
 */
package com.mitalin.moneysocial;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.mitalin.moneysocial.api.BlogManager;
import com.mitalin.moneysocial.api.ConversationMoneyManager;
import com.mitalin.moneysocial.api.MessageManager;
import com.mitalin.moneysocial.api.PreferenceStore;
import com.mitalin.moneysocial.api.UserListManager;
import com.mitalin.moneysocial.api.UserSession;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.https.HttpsUtils;

import db.cache.DbManager;
import emchat.ChatHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class App extends Application {
    /**
     * Shared static nickname, empty until some caller assigns it.
     */
    public static String currentUserNick = "";
    /**
     * Assigned at the start of onCreate, so getInstance returns null before then.
     */
    private static App instance;

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install must run here, before onCreate, so classes in secondary dex files can
        // load during initialisation.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before any other init step. The CrashHandler constructor reads the current default
        // handler before this call replaces it, so the previous handler is the one kept for
        // delegation.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        initChat();
        initLogger();
        initServices();
        initHttps();
        initShare();
        initScanner();
    }

    private void initShare() {
        // Builds the share API with this application context before the platform keys are
        // registered.
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Loads the session, the preferences and the local database so that later steps and screens
     * can read them.
     */
    private void initServices() {
        UserSession.getInstance().init(this);
        PreferenceStore.getInstance().init(this);
        DbManager.initAll(this);
    }

    private void initLogger() {
        Logger.init("MoneySocial");
    }

    private void initChat() {
        //注册环信客户端
        ChatHelper.getInstance().init(this);
    }

    /**
     * Builds one OkHttpClient and registers it globally through OkHttpUtils, so later requests
     * made through that library share it. The client uses 20-second connect and read timeouts and
     * an SSL factory built from the certificate bundled in assets.
     */
    private void initHttps() {
        InputStream is = null;
        try {
            is = getAssets().open("aaaaa.cer");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The bundled certificate stream is passed as the trusted-certificate input.
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(new InputStream[]{is}, null, null);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .build();

        OkHttpUtils.initClient(okHttpClient);
    }


    public static App getInstance() {
        return instance;
    }


    /**
     * Initialises the user list, blog, conversation and message managers together. onCreate does
     * not call this, so these managers stay uninitialised until a caller does.
     */
    public void initModules() {
        UserListManager.getInstance().init(this);
        BlogManager.getInstance().init(this);
        ConversationMoneyManager.getInstance().initialize(this);
        MessageManager.getInstance().init(this);
    }

    private void initScanner() {
        ZXingLibrary.initDisplayOpinion(getApplicationContext());
    }

    /**
     * Inner class that wraps whatever handler was the process default when it was constructed.
     */
    public class CrashHandler implements Thread.UncaughtExceptionHandler {
        private Thread.UncaughtExceptionHandler defaultHandler;

        public CrashHandler() {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // Forwards every uncaught exception unchanged to the earlier handler.
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
