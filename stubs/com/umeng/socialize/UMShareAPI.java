// Stand-in for com.umeng.socialize.UMShareAPI (Umeng social SDK 6.x), written from the app's
// callers. Platform sign-in is a third-party service and is not rebuilt: since no sign-in service
// stands behind it, getPlatformInfo reports failure through UMAuthListener.onError on the main
// thread, so the app's login and binding code runs its error path.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action reported with getPlatformInfo (Umeng's "get profile"). */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new IllegalStateException(platform + " sign-in is not available in this build"));
                }
            }
        });
    }

    /** Results of a platform's sign-in screen; the stand-in never starts one. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
