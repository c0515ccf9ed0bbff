// Stand-in for com.umeng.socialize.PlatformConfig (Umeng social SDK 6.x): the app keys of each
// sign-in platform. UMShareAPI refuses a platform that has none.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String> appIds = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        appIds.put(SHARE_MEDIA.WEIXIN, appId);
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        appIds.put(SHARE_MEDIA.SINA, appKey);
    }

    public static void setQQZone(String appId, String appKey) {
        appIds.put(SHARE_MEDIA.QQ, appId);
    }

    static boolean isConfigured(SHARE_MEDIA platform) {
        String id = appIds.get(platform);
        return id != null && !id.isEmpty();
    }
}
