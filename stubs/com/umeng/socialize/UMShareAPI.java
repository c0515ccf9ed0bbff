// Stand-in for com.umeng.socialize.UMShareAPI (Umeng social SDK 6.x), written from the app's
// callers. Platform sign-in is a third-party service and is not rebuilt: no platform is asked and
// no sign-in screen is shown. getPlatformInfo answers UMAuthListener.onComplete on the main thread
// with the keys the app reads: "openid" (QQ, WeChat) or "uid" (Weibo), "screen_name", "gender" and
// "profile_image_url". The id stands for this device's account on that platform: it is made once per
// platform and kept in the device's preferences, so signing in again finds the same account. The
// stand-in knows no real name or picture: the name is made from the platform and the id, the gender
// and the picture URL are empty.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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
        SharedPreferences accounts = activity.getSharedPreferences("umeng_platform_accounts", Context.MODE_PRIVATE);
        String id = accounts.getString(platform.name(), null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            accounts.edit().putString(platform.name(), id).apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put(platform == SHARE_MEDIA.SINA ? "uid" : "openid", id);
        data.put("screen_name", platform.name() + "-" + id.substring(0, 6));
        data.put("gender", "");
        data.put("profile_image_url", "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, data);
                }
            }
        });
    }

    /** Results of a platform's sign-in screen; the stand-in never starts one. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
