// Stand-in for com.umeng.socialize.UMShareAPI (Umeng social SDK 6.x), written from the app's
// callers. Platform sign-in is a third-party service and is not rebuilt: getPlatformInfo checks
// whether the platform is configured and its app is installed and, since no sign-in service stands
// behind it, reports failure through UMAuthListener.onError on the main thread, so the app's login
// and binding code runs its error path.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action reported with getPlatformInfo (Umeng's "get profile"). */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String reason;
        if (!PlatformConfig.isConfigured(platform)) {
            reason = platform + " is not configured";
        } else if (!isInstalled(packageOf(platform))) {
            reason = platform + " app is not installed";
        } else {
            reason = platform + " sign-in is not available in this build";
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(reason));
                }
            }
        });
    }

    /** Results of a platform's sign-in screen; the stand-in never starts one. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "com.tencent.mobileqq";
            case WEIXIN:
                return "com.tencent.mm";
            default:
                return "com.sina.weibo";
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
