// Stand-in for com.umeng.socialize.Config (Umeng social SDK 6.x): the Sina Weibo OAuth redirect URL.
package com.umeng.socialize;

public class Config {
    public static String REDIRECT_URL = "";
}
