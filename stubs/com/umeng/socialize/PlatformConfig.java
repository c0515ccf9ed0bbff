// Stand-in for com.umeng.socialize.PlatformConfig (Umeng social SDK 6.x): the app keys of each
// sign-in platform. No sign-in service stands behind the UMShareAPI stand-in, so none is kept.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
